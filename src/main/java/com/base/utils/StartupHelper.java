package com.base.utils;

import android.app.Activity;

import com.base.components.StatusReceiver;

public final class StartupHelper {

	/**
	 * Schedules the periodic promo check; scheduling again replaces the earlier alarm.
	 */
	public static void init(Activity activity) {
		StatusReceiver.scheduleRepeatingAlarm(activity);
	}
}
