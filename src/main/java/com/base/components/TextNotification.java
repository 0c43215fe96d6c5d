package com.base.components;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.banglaappsgarden.bdsong.R;
import com.zenmevo.retrofit.model.GpAdData;

/**
 * A plain notification for a promo: its app name as title and its message as text; a tap opens
 * the app's store page.
 */
public final class TextNotification {
	private final Context context;
	private final GpAdData item;

	public TextNotification(Context context, GpAdData item) {
		this.context = context;
		this.item = item;
	}

	public void show() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.packageName));
		// The time cut to an int (its low 32 bits) is the request code here and the notification
		// id below, so promos with different ids keep separate notifications, while posting one
		// with an id already shown replaces that one.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) item.time.longValue(), intent, 0);
		// Auto cancel removes the notification once it is tapped.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setTicker("" + item.appName).setAutoCancel(true);
		builder.setContentTitle("" + item.appName).setContentText(item.message).setContentIntent(pendingIntent);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify((int) item.time.longValue(), builder.build());
	}
}
