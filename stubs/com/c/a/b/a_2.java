/* Stand-in under the short name the app uses: universal-image-loader's DefaultConfigurationFactory, handed on to it. */
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public final class a_2 {

    public static Executor a(int threadPoolSize, int threadPriority, QueueProcessingType type) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, type);
    }

    public static DiskCache a(Context context, FileNameGenerator generator, long size, int fileCount) {
        return DefaultConfigurationFactory.createDiskCache(context, generator, size, fileCount);
    }
}
