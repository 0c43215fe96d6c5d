/* Stand-in under the short name the app uses: universal-image-loader's fuzzy memory-cache key comparator, handed on to
 * MemoryCacheUtils. */
package com.c.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public final class d$1 implements Comparator<String> {
    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return comparator.compare(key1, key2);
    }
}
