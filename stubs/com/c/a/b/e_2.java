/* Stand-in under the short name the app uses: universal-image-loader's ImageLoaderConfiguration and its builder, handed on to them. The
 * builder's fields are filled by the caller; those left null get the library's defaults. */
package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public final class e_2 {
    final ImageLoaderConfiguration a;

    public e_2(a builder, byte unused) {
        a = new ImageLoaderConfiguration.Builder(builder.b)
                .taskExecutor(builder.c).taskExecutorForCachedImages(builder.d)
                .memoryCache(builder.n).diskCache(builder.o)
                .imageDownloader(builder.q).imageDecoder(builder.r)
                .defaultDisplayImageOptions(builder.s.a).build();
    }

    public static final class a {
        public Context b;
        /** executors for loading and for cached images, and whether each was given */
        public Executor c, d;
        public boolean e, f;
        /** thread pool size and priority */
        public int g_3 = 3, h = Thread.NORM_PRIORITY - 2;
        /** deny caching several sizes of one image in memory */
        public boolean i;
        public QueueProcessingType j = QueueProcessingType.FIFO;
        /** memory cache size in bytes, disk cache size in bytes, disk cache file count */
        public int k;
        public long l;
        public int m;
        public MemoryCache n;
        public DiskCache o;
        public FileNameGenerator p;
        public ImageDownloader q;
        public ImageDecoder r;
        public c_2 s;
        /** write decoding logs */
        public boolean t;

        public a(Context context) {
            b = context.getApplicationContext();
        }
    }
}
