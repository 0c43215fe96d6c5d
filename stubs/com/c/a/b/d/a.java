/* Stand-in under the short name the app uses: universal-image-loader's BaseImageDownloader. */
package com.c.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class a extends BaseImageDownloader {
    public a(Context context) {
        super(context);
    }
}
