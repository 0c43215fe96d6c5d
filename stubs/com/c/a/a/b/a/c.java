/* Stand-in under the short name the app uses: universal-image-loader's WeakMemoryCache. */
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class c extends WeakMemoryCache {
}
