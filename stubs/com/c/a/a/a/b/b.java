/* Stand-in under the short name the app uses: universal-image-loader's HashCodeFileNameGenerator. */
package com.c.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b extends HashCodeFileNameGenerator {
}
