/* Stand-in under the short name the app uses: universal-image-loader's BaseImageDecoder. */
package com.c.a.b.b;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

public class a extends BaseImageDecoder {
    public a(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
