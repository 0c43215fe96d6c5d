/* Stand-in under the short name the app uses: universal-image-loader's DisplayImageOptions and its builder, handed on to them. */
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class c_2 {
    final DisplayImageOptions a;

    c_2(DisplayImageOptions options) {
        a = options;
    }

    public static final class a {
        /** reset the view before loading */
        public boolean g;
        /** cache in memory */
        public boolean h;
        boolean i;
        public ImageScaleType j = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public BitmapDisplayer q;

        /** cache on disk */
        public a a() {
            i = true;
            return this;
        }

        public c_2 b() {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(g).cacheInMemory(h).cacheOnDisk(i).imageScaleType(j);
            if (q != null) {
                builder.displayer(q);
            }
            return new c_2(builder.build());
        }
    }
}
