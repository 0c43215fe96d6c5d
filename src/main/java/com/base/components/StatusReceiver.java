/*
 * Polls for ad notification items on a timer and shows the new ones. scheduleRepeatingAlarm sets
 * an inexact repeating wake-up alarm that broadcasts to this receiver every twelve hours. When
 * online, onReceive requests items through GpadCommunicator if the local gpad table is empty,
 * otherwise through ServerCommunicator, and each path makes at most five attempts. On success the
 * callback either records a baseline time or queries stored rows newer than
 * last_notification_time. Those rows go to NotificationQueueThread, which posts them one at a time
 * and saves the newest time.
 */
package com.base.components;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.banglaappsgarden.bdsong.R;
import com.base.common.AppPreferences;
import com.base.utils.Logger;
import com.base.utils.NetworkUtils;
import com.base.utils.ServerUrls;
import com.zenmevo.retrofit.api.NetworkMessenger;
import com.zenmevo.retrofit.db.GpadDatabase;
import com.zenmevo.retrofit.model.GpAdData;
import com.zenmevo.retrofit.network.GpadCommunicator;
import com.zenmevo.retrofit.network.ServerCommunicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A BroadcastReceiver to interact with GPAD on periodic interval
 * 
 */
public class StatusReceiver extends BroadcastReceiver {

	/**
	 * Static so the counts carry across the repeated fetch calls made from the failure callbacks.
	 * Every receiver instance in the process shares them.
	 */
	private static int serverRetries = 0;
	private static int gpadRetries = 0;
	/**
	 * 12 × 60 × 60 × 1000 = 43,200,000 ms, which is twelve hours and fits in an int.
	 */
	private static int repeatIntervalMs = 12 * 60 * 60 * 1000;
	private static int initialDelayMs = 12 * 60 * 60 * 1000;

	@Override
	public void onReceive(Context context, Intent intent) {
		fetchNotifications(context);
	}

	/**
	 * check for network and get the notification list
	 * 
	 * @param context
	 */
	public final void fetchNotifications(final Context context) {
		// Both retry counters are reset per broadcast.
		serverRetries = 0;
		gpadRetries = 0;

		if (NetworkUtils.isOnline(context)) {
			GpadDatabase dbHelper = new GpadDatabase(context);
			// An empty local gpad table selects the GpadCommunicator path, and any stored row
			// selects the ServerCommunicator path. Both paths get the same URL and folder.
			if (dbHelper.countGpads() <= 0) {
				// no gpads stored yet
				fetchFromGpad(context, ServerUrls.getGpadUrl(),
						context.getString(R.string.container_folder));
			} else {
				// gpads already stored
				fetchFromServer(context, ServerUrls.getGpadUrl(),
						context.getString(R.string.container_folder));
			}

			// Set to true once the request call returns. Only the onFailure branches that have run
			// out of retries set it back to false.
			AppPreferences.getInstance(context).setGpAdCallToServer(true);
		}
	}

	/**
	 * fetch notification items through the server communicator, retrying up
	 * to five times
	 * 
	 * @param context
	 * @param gpadCallBackUrl
	 */
	private void fetchFromServer(final Context context, final String gpadCallBackUrl, final String folder) {
		ServerCommunicator communicator = ServerCommunicator.getInstance(context);
		NetworkMessenger networkMessenger = new NetworkMessenger() {

			@Override
			public void onSuccess(Object result) {
				GpadDatabase dbHelper = new GpadDatabase(context);
				boolean isNotificationEnabled = AppPreferences
						.getInstance(context).isNotificationEnabled();

				// Items are shown only when notifications are enabled and the first download has
				// already been marked. Otherwise the else branch records a baseline instead.
				if (isNotificationEnabled
						&& dbHelper.getRunStatusInt("gp_ad_frist_time_download") == 1) {
					// from run status table
					String sql = "select * from table_run_status limit 1";
					Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
							sql, null);
					// The query has limit 1, so at most one value is read. An empty run-status
					// table leaves lastNotificationTime null, and nothing is shown.
					cursor.moveToFirst();

					String lastNotificationTime = null;
					while (!cursor.isAfterLast()) {
						lastNotificationTime = cursor.getString(cursor
								.getColumnIndex("last_notification_time"));
						cursor.moveToNext();
					}
					cursor.close();

					if (lastNotificationTime != null) {
						ArrayList<GpAdData> items = new ArrayList<GpAdData>();
						String sql2 = "select * from table_gpad WHERE time > "
								+ lastNotificationTime;

						Cursor cursor2 = dbHelper.getReadableDatabase()
								.rawQuery(sql2, null);

						cursor2.moveToFirst();

						while (!cursor2.isAfterLast()) {
							GpAdData item = new GpAdData();
							item.time = Long.valueOf(cursor2
									.getString(cursor2.getColumnIndex("time")));
							item.breaking = cursor2.getInt(cursor2
									.getColumnIndex("breaking"));
							item.priority = cursor2.getInt(cursor2
									.getColumnIndex("priority"));
							item.style = cursor2
									.getInt(cursor2.getColumnIndex("style"));
							item.size = cursor2.getString(cursor2
									.getColumnIndex("size"));
							item.message = cursor2.getString(cursor2
									.getColumnIndex("message"));
							item.appName = cursor2.getString(cursor2
									.getColumnIndex("app_name"));
							item.iconUrl = cursor2.getString(cursor2
									.getColumnIndex("icon_url"));
							item.gallery = cursor2.getInt(cursor2
									.getColumnIndex("gallery"));
							item.packageName = cursor2.getString(cursor2
									.getColumnIndex("pakage"));

							items.add(item);
							cursor2.moveToNext();
						}
						cursor2.close();
						Logger.log(StatusReceiver.this, "result size:" + items.size());
						// The thread starts only when some row is newer, so an empty result leaves
						// last_notification_time unchanged.
						if (items.size() > 0) {
							NotificationQueueThread thread = new NotificationQueueThread(context, items, dbHelper);
							thread.start();
						}
					}
				} else {
					// Storing the newest stored gpad time as the baseline means the first
					// download, and items that arrive while notifications are off, are never shown
					// later.
					dbHelper.setRunStatusString("last_notification_time",
							dbHelper.getLatestGpadTime());
					dbHelper.setRunStatusInt("gp_ad_frist_time_download", 1);
				}
			}

			@Override
			public void onFailure() {
				// Trace: failures one to four raise the count to 1–4 and request again. The fifth
				// failure raises it to 5 and stops, so at most five requests are made per
				// broadcast.
				serverRetries++; // increase retry count
				if (serverRetries < 5) {
					fetchFromServer(context, gpadCallBackUrl, folder);
				} else {
					AppPreferences.getInstance(context).setGpAdCallToServer(
							false);
				}
			}

		};
		communicator.request(networkMessenger, gpadCallBackUrl, folder, null);
	}

	/**
	 * fetch notification items through the gpad communicator, retrying up to
	 * five times
	 * 
	 * @param context
	 * @param gpadCallBackUrl
	 */
	private void fetchFromGpad(final Context context, final String gpadCallBackUrl, final String folder) {
		GpadCommunicator communicator = GpadCommunicator.getInstance();
		NetworkMessenger networkMessenger = new NetworkMessenger() {

			@Override
			public void onSuccess(Object result) {
				GpadDatabase dbHelper = new GpadDatabase(context);
				boolean isNotificationEnabled = AppPreferences
						.getInstance(context).isNotificationEnabled();

				// Same handling as the fetchFromServer callback: a baseline on the first run or
				// when notifications are off, otherwise rows newer than last_notification_time.
				if (isNotificationEnabled
						&& dbHelper.getRunStatusInt("gp_ad_frist_time_download") == 1) {
					// from run status table
					String sql = "select * from table_run_status limit 1";
					Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
							sql, null);
					cursor.moveToFirst();

					String lastNotificationTime = null;
					while (!cursor.isAfterLast()) {
						lastNotificationTime = cursor.getString(cursor
								.getColumnIndex("last_notification_time"));
						cursor.moveToNext();
					}
					cursor.close();

					if (lastNotificationTime != null) {
						ArrayList<GpAdData> items = new ArrayList<GpAdData>();
						String sql2 = "select * from table_gpad WHERE time > "
								+ lastNotificationTime;

						Cursor cursor2 = dbHelper.getReadableDatabase()
								.rawQuery(sql2, null);

						cursor2.moveToFirst();

						while (!cursor2.isAfterLast()) {
							GpAdData item = new GpAdData();
							item.time = Long.valueOf(cursor2
									.getString(cursor2.getColumnIndex("time")));
							item.breaking = cursor2.getInt(cursor2
									.getColumnIndex("breaking"));
							item.priority = cursor2.getInt(cursor2
									.getColumnIndex("priority"));
							item.style = cursor2
									.getInt(cursor2.getColumnIndex("style"));
							item.size = cursor2.getString(cursor2
									.getColumnIndex("size"));
							item.message = cursor2.getString(cursor2
									.getColumnIndex("message"));
							item.appName = cursor2.getString(cursor2
									.getColumnIndex("app_name"));
							item.iconUrl = cursor2.getString(cursor2
									.getColumnIndex("icon_url"));
							item.gallery = cursor2.getInt(cursor2
									.getColumnIndex("gallery"));
							item.packageName = cursor2.getString(cursor2
									.getColumnIndex("pakage"));

							items.add(item);
							cursor2.moveToNext();
						}
						cursor2.close();
						Logger.log(StatusReceiver.this, "result size:" + items.size());
						if (items.size() > 0) {
							NotificationQueueThread thread = new NotificationQueueThread(
									context, items, dbHelper);
							thread.start();
						}
					}
				} else {
					dbHelper.setRunStatusString("last_notification_time",
							dbHelper.getLatestGpadTime());
					dbHelper.setRunStatusInt("gp_ad_frist_time_download", 1);
				}
			}

			@Override
			public void onFailure() {
				// Uses its own counter but counts the same way as serverRetries, so at most five
				// gpad requests are made per broadcast.
				gpadRetries++; // increase retry count
				if (gpadRetries < 5) {
					fetchFromGpad(context, gpadCallBackUrl, folder);
				} else {
					AppPreferences.getInstance(context).setGpAdCallToServer(
							false);
				}
			}

		};
		communicator.request(networkMessenger, gpadCallBackUrl, folder);
	}

	/**
	 * Schedule the AlarmManager interval to broadcast
	 * 
	 * @param context
	 */
	public static void scheduleRepeatingAlarm(Context context) {
		// Request code 0 and the same intent give the same PendingIntent on every call. With
		// FLAG_UPDATE_CURRENT, a repeated call replaces the earlier alarm instead of adding
		// another.
		Intent intent = new Intent(context, StatusReceiver.class);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP takes a wall-clock time, so the first broadcast comes initialDelayMs from now.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + initialDelayMs, repeatIntervalMs, alarmIntent);
	}

	/**
	 * A class to process each notification item with some safe delay on new
	 * thread
	 * 
	 * 
	 */
	final class NotificationQueueThread extends Thread {
		/**
		 * Set to false at the end of the first pass, or on interrupt, so the loop body runs only
		 * once.
		 */
		public boolean running = false;
		public long delayMs = 2500;
		List<GpAdData> items;
		Context context;
		GpadDatabase dbHelper;

		// constructor
		public NotificationQueueThread(Context context, List<GpAdData> items,
				GpadDatabase dbHelper) {
			this.items = items;
			this.context = context;
			this.dbHelper = dbHelper;
		}

		@Override
		public final void run() {
			super.run();
			running = true;
			while (running) {
				try {

					if (items.size() > 0) {
						// Starts at the first item's time and keeps the largest time seen,
						// whatever the order of the list.
						Long latestTime = items.get(0).time; // set
																// lasttime
																// manually
						for (GpAdData item : items) {
							// An item with a non-zero style gets an image notification on API 16
							// and up; every other item gets a plain TextNotification.
							if (item.style != 0
									&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								// use image according to gpad `style`
								ImageNotificationTask task = new ImageNotificationTask(
										context, item);
								task.execute("");
							} else {
								TextNotification notice = new TextNotification(context, item);
								notice.show();
							}
							// sleep for some delay
							Thread.sleep(delayMs);

							// Each item is followed by a 2500 ms pause, so four items take about
							// ten seconds before the newest time is saved.
							if (latestTime < item.time) {
								latestTime = item.time;
							}
						}

						// Saving the newest time means the next poll's "time >" query skips these
						// items. If the thread is interrupted, this write is skipped, and the same
						// rows match again next time.
						dbHelper.setRunStatusString("last_notification_time",
								String.valueOf(latestTime));
					}

					running = false;

				} catch (InterruptedException e) {
					e.printStackTrace();
					running = false;
				}
			}
		}
	}

}
