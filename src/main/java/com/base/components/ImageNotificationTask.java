/*
 * Downloads an ad item's icon on a background thread and then posts a big-picture notification
 * that opens the item's market page. doInBackground calls downloadBitmap, whose bitmap, or null on
 * failure, is handed to onPostExecute on the main thread. onPostExecute builds the notification,
 * plays the default notification ringtone and posts the notification.
 */
package com.base.components;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.banglaappsgarden.bdsong.R;
import com.zenmevo.retrofit.model.GpAdData;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * A image loader async task and perform showing notification
 * 
 */
public final class ImageNotificationTask extends AsyncTask<String, String, Bitmap> {
	private Context context;
	GpAdData item;

	// constructor
	public ImageNotificationTask(Context context, GpAdData item) {
		super();

		this.context = context;
		this.item = item;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// The params passed to execute are ignored; the image URL comes from item.iconUrl.
		return downloadBitmap();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setTicker("" + item.appName).setAutoCancel(true);

		// on click app opens the market
		PendingIntent pendingIntent = null;
		Intent intent = null;
		Uri uri = Uri.parse("market://details?id=" + item.packageName);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

		pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		builder.setContentIntent(pendingIntent);
		builder.setContentTitle("" + item.appName)
				.setContentText(item.message)
				.setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(bitmap)
				.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
				.setPriority(Notification.PRIORITY_HIGH)
				.setGroup(context.getString(R.string.app_name));

		// Sound for notification
		builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// The default ringtone is played here directly, in addition to being set as the builder's
		// sound. The notification id further down is item.time cast to int, which keeps only the
		// low 32 bits. So two items with the same time replace one another.
		Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
		ringtone.play();

		((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
				(int) item.time.longValue(), builder.build());
	}

	/**
	 * Running in AsyncTask. Download image from url and return bitmap
	 * 
	 * @return
	 */
	private Bitmap downloadBitmap() {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(item.iconUrl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			// decodeStream gives null when the response cannot be decoded as an image. The
			// notification is then built with a null large icon and picture.
			Bitmap bitmap = BitmapFactory.decodeStream(connection
					.getInputStream());
			return bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Disconnecting also closes the input stream.
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached only after a malformed URL or an I/O error, once the finally block has
		// disconnected.
		return null;
	}
}
