/* Stand-in under the short name the app uses: universal-image-loader's ImageScaleType values. */
package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public final class d {
    /** exact scaling */
    public static final ImageScaleType e = ImageScaleType.EXACTLY;
}
