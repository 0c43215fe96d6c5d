package com.base.utils;

import android.util.Log;

/**
 * Debug log lines tagged with the class of the object that writes them.
 */
public final class Logger {

	public static void log(Object source, String message) {
		// Pass the writing object, not a string; a String source would tag every line String.
		Log.d(source.getClass().getSimpleName(), message);
	}
}
