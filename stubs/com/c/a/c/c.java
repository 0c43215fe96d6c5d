/* Stand-in under the short name the app uses: universal-image-loader's log (L). */
package com.c.a.c;

import com.nostra13.universalimageloader.utils.L;

public final class c {
    public static void c(String message) {
        L.w(message);
    }
}
