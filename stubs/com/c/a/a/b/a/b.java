/* Stand-in under the short name the app uses: universal-image-loader's LruMemoryCache. */
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b extends LruMemoryCache {
    public b(int maxSize) {
        super(maxSize);
    }
}
