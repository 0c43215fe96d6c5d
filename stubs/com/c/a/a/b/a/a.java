/* Stand-in under the short name the app uses: universal-image-loader's FuzzyKeyMemoryCache. */
package com.c.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

public class a extends FuzzyKeyMemoryCache {
    public a(MemoryCache cache, Comparator<String> keyComparator) {
        super(cache, keyComparator);
    }
}
