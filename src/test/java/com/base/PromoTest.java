/*
 * Checks the promotional app listings the app downloads from promo/gpad.json and how it shows
 * them: storing them in the database through either communicator, the banners in the entry list,
 * the list in the dialog shown on back, and the notifications raised when the scheduled
 * StatusReceiver alarm downloads new listings. Direct requests report to messenger, which counts
 * successes and failures in replies, and settle polls those counts. Serving NEW_PROMOS adds two
 * listings to the next download.
 */
package com.base;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.common.AppPreferences;
import com.base.components.StatusReceiver;
import com.base.utils.ServerUrls;
import com.zenmevo.ads.GooglePlayAdBanner;
import com.zenmevo.retrofit.api.NetworkMessenger;
import com.zenmevo.retrofit.network.GpadCommunicator;
import com.zenmevo.retrofit.network.ServerCommunicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PromoTest extends AppTest {
    /**
     * Two listings that are not in the stub file; their time values are also the notification ids
     * asserted later, and the last test swaps one time for a larger value to make that listing new
     * again.
     */
    private static final String NEW_PROMOS = "[{\"time\": 1700000400, \"breaking\": 0, \"priority\": 0, \"style\": 0, \"gallery\": 0, "
            + "\"size\": \"1 MB\", \"appName\": \"Plant Diary\", \"message\": \"Water on time\", \"packageName\": \"com.example.plants\", "
            + "\"iconUrl\": \"assets://icon.png\"}, {\"time\": 1700000500, \"breaking\": 0, \"priority\": 0, \"style\": 2, \"gallery\": 0, "
            + "\"size\": \"2 MB\", \"appName\": \"Star Map\", \"message\": \"Name the stars\", \"packageName\": \"com.example.stars\", "
            + "\"iconUrl\": \"assets://icon.png\"}]";

    /**
     * Index 0 counts successes and index 1 failures; JUnit makes a new test instance per test, so
     * both start at 0.
     */
    private final int[] replies = new int[2];
    private final NetworkMessenger messenger = new NetworkMessenger() {
        @Override
        public void onSuccess(Object result) {
            replies[0]++;
        }

        @Override
        public void onFailure() {
            replies[1]++;
        }
    };

    @Test
    public void downloadsStoreEveryPromoThenOnlyNewerOnes() throws Exception {
        // The first download stores all three served listings, and the priority-zero one is
        // recipebox.
        GpadCommunicator.getInstance().request(messenger, ServerUrls.getGpadUrl(), "promo");
        assertTrue(settle(() -> replies[0] == 1));
        assertEquals(3, database.countGpads());
        assertEquals("com.example.recipebox", database.getPriorityZeroGpads().get(0).packageName);

        // Downloading the same file again through ServerCommunicator adds nothing; after
        // NEW_PROMOS is served the count goes from 3 to 5, so only listings not yet stored are
        // inserted.
        ServerCommunicator.getInstance(app).request(messenger, ServerUrls.getGpadUrl(), "promo", null);
        assertTrue(settle(() -> replies[0] == 2));
        assertEquals(3, database.countGpads());
        serve("promo/gpad.json", NEW_PROMOS);
        ServerCommunicator.getInstance(app).request(messenger, ServerUrls.getGpadUrl(), "promo", null);
        assertTrue(settle(() -> replies[0] == 3));
        assertEquals(5, database.countGpads());

        // A request that fails before it is sent still reports the failure.
        GpadCommunicator.getInstance().request(messenger, ServerUrls.getGpadUrl(), null);
        assertTrue(settle(() -> replies[1] == 1));
        // With the server stopped the request fails and the stored listings stay at 5.
        serverDown();
        GpadCommunicator.getInstance().request(messenger, ServerUrls.getGpadUrl(), "promo");
        assertTrue(settle(() -> replies[1] == 2));
        assertEquals(5, database.countGpads());
    }

    @Test
    public void listShowsDownloadedBannersThatOpenTheStore() {
        publish();
        AppPreferences preferences = AppPreferences.getInstance(app);
        rows(startMain());
        // The call-to-server flag is set when the list requests promos, so the test waits for it
        // before checking that 3 listings are stored.
        assertTrue(settle(() -> preferences.sharedPreferences.getBoolean(AppPreferences.PACKAGE_NAME + preferences.gpAdCallToServerKey, false)));
        assertEquals(3, database.countGpads());

        // A second start lays out rows with the stored listings: row 0 shows a top banner and no
        // bottom banner, and row 1 shows a bottom banner.
        ListView list = rows(startMain());
        View top = list.getChildAt(0).findViewById(R.id.gp_ad_container_top);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals("Quiz Master", text(top, R.id.tvGpAppName));
        View bottom = list.getChildAt(1).findViewById(R.id.gp_ad_container_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.gp_ad_container_bottom).getVisibility());
        // The banner under rows prefers the priority-one promo that is not breaking.
        GooglePlayAdBanner banner = new GooglePlayAdBanner(main.get(), (LinearLayout) bottom.findViewById(R.id.gpAdd));
        // Repeated calls keep showing the same listing rather than cycling: all six calls give
        // Night Radio.
        for (int call = 0; call < 6; call++) {
            banner.showNextAd(database);
            assertEquals("Night Radio", text(bottom, R.id.tvGpAppName));
        }

        // The banner click opens the store's market uri; once only a browser resolves the web
        // store link, the same click falls back to that link.
        top.findViewById(R.id.gpAdd).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.quizmaster"), shadowOf(app).getNextStartedActivity().getData());
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.quizmaster");
        onlyBrowserOpens(web);
        top.findViewById(R.id.gpAdd).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void backShowsEveryPromoAndExitLeaves() {
        publish();
        // The listings are stored before the activity starts, so the back dialog has all three to
        // list.
        GpadCommunicator.getInstance().request(messenger, ServerUrls.getGpadUrl(), "promo");
        assertTrue(settle(() -> replies[0] == 1));
        MainActivity activity = startMain();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is a ListView; names are collected into a set so their order is
        // not checked.
        ListView promos = (ListView) shadowOf(dialog).getView();
        Set<String> names = new HashSet<>();
        for (int position = 0; position < promos.getAdapter().getCount(); position++) {
            names.add(text(promos.getAdapter().getView(position, null, promos), R.id.tvGpAppName));
        }
        assertEquals(Set.of("Quiz Master", "Night Radio", "Recipe Box"), names);
        // The positive button is exit, and the activity finishes after the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(activity::isFinishing));
    }

    @Test
    public void broadcastsNotifyJustTheNewPromos() throws Exception {
        startMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Starting main schedules an alarm whose PendingIntent targets StatusReceiver.
        assertEquals(StatusReceiver.class.getName(), shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        // The device has a notification sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The first alarm downloads the served listings and sets gp_ad_frist_time_download to 1
        // without posting any notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        assertTrue(settle(() -> database.getRunStatusInt("gp_ad_frist_time_download") == 1));
        assertEquals(0, notifications.size());

        serve("promo/gpad.json", NEW_PROMOS);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The next alarm posts one notification per new listing, with the listing's time as its
        // id; its content intent opens the market uri, and the last time is saved in
        // table_run_status.
        assertTrue(settle(() -> notifications.size() == 2));
        Notification text = notifications.getNotification(1700000400);
        assertEquals("Plant Diary", text.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Water on time", text.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Uri.parse("market://details?id=com.example.plants"), shadowOf(text.contentIntent).getSavedIntent().getData());
        assertNotNull(notifications.getNotification(1700000500));
        assertTrue(settle(() -> "1700000500".equals(lastNotificationTime())));

        // Raising the second listing's time makes it new again, so one more notification is posted
        // for a total of 3.
        serve("promo/gpad.json", NEW_PROMOS.replace("1700000500", "1700000600"));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        assertTrue(settle(() -> notifications.size() == 3));
        assertNotNull(notifications.getNotification(1700000600));
    }

    /**
     * Returns the first row's last_notification_time as a string, or null when the table is empty;
     * try-with-resources closes the cursor.
     */
    private String lastNotificationTime() {
        try (Cursor cursor = database.getReadableDatabase().rawQuery("select last_notification_time from table_run_status", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void broadcastWithoutServerEndsItsRetriesAndTurnsTheCallOff() {
        serverDown();
        // The receiver is called directly, with no alarm: it sets the call flag at once, then once
        // its retries fail against the stopped server the flag turns false and nothing is stored.
        new StatusReceiver().onReceive(app, new Intent(app, StatusReceiver.class));
        AppPreferences preferences = AppPreferences.getInstance(app);
        String callKey = AppPreferences.PACKAGE_NAME + preferences.gpAdCallToServerKey;
        assertTrue(preferences.sharedPreferences.getBoolean(callKey, false));
        assertTrue(settle(() -> !preferences.sharedPreferences.getBoolean(callKey, true)));
        assertEquals(0, database.countGpads());
    }
}
