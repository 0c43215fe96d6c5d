/*
 * Stand-in for the support library's NotificationCompat (the served support-v4 r7 lacks the members
 * called here): the platform's Notification.Builder and BigPictureStyle under the support names.
 */
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public final class NotificationCompat {

    public static class Builder extends Notification.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder setSmallIcon(int icon) {
            super.setSmallIcon(icon);
            return this;
        }

        @Override
        public Builder setTicker(CharSequence tickerText) {
            super.setTicker(tickerText);
            return this;
        }

        @Override
        public Builder setAutoCancel(boolean autoCancel) {
            super.setAutoCancel(autoCancel);
            return this;
        }
    }

    public static class BigPictureStyle extends Notification.BigPictureStyle {
    }
}
