package com.base.common;

public final class Utils {

	/**
	 * The like and love count of an entry that has none stored.
	 */
	public static int defaultCount() {
		return 0;
	}
}
