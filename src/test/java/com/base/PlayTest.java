/*
 * Checks what tapping an entry row does. While the stored published flag is 0, a tap asks the
 * server for auth/auth.json and toasts "Please wait..."; on a published answer it stores the flag
 * and redraws the real titles without starting anything, and with no network or no server the flag
 * and masked titles stay as they were. Once published, a tap opens the player chosen by the
 * ProjectConfig flags, or an external view intent that falls back to a web link. The player
 * activity is also built directly with the extras the app passes to it.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.activity.StandaloneYoutubeActivity;
import com.base.common.AppPreferences;
import com.base.common.ProjectConfig;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.misabex.Orientation;
import com.misabex.YouTubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends AppTest {

    /** The server answers "not published" until a test changes its auth file. */
    private ListView unpublishedRows() throws Exception {
        serve("auth/auth.json", "{\"is_published\": 0}");
        ListView list = rows(startMain());
        settleFor(300);
        return list;
    }

    @Test
    public void unpublishedTapAsksTheServerAndShowsRealTitles() throws Exception {
        ListView list = unpublishedRows();
        // Only the served file changes; the stored flag stays 0 until a tap asks the server again.
        serve("auth/auth.json", "{\"is_published\": 1}");
        list.getChildAt(0).performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        assertTrue(settle(() -> list.getChildCount() > 0 && "River of Stars".equals(text(list.getChildAt(0), R.id.tvTitle))));
        assertEquals(1, database.getRunStatusInt("is_published"));
        // A tap that publishes only refreshes the list; no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unansweredTapChangesNothing() throws Exception {
        ListView list = unpublishedRows();
        serve("auth/auth.json", "{\"is_published\": 1}");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the tap reports the missing connection instead of asking the
        // server; the saved network info is restored afterwards.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        settleFor(300);
        assertEquals(0, database.getRunStatusInt("is_published"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back but the server stopped, the tap still asks, the request fails, and
        // the flag and the "Play 1" title stay unchanged.
        serverDown();
        list.getChildAt(0).performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        settleFor(300);
        assertEquals(0, database.getRunStatusInt("is_published"));
        assertEquals("Play 1", text(list.getChildAt(0), R.id.tvTitle));
    }

    @Test
    public void publishedTapStartsThePlayerTheConfigPicks() {
        // Installing a package under the player view's service package name lets the player start;
        // without it the player activity fails, as playerActivityAppliesItsExtras shows.
        shadowOf(app.getPackageManager()).installPackage(youTubeApp());
        View row = rows(startMain()).getChildAt(0);
        // While unpublished, the list asks the server on resume.
        assertTrue(settle(() -> database.getRunStatusInt("is_published") == 1));

        // With the default flags a tap opens the standalone player, and building that activity
        // from the captured intent shows its player view received the entry's video id.
        row.performClick();
        Intent standalone = shadowOf(app).getNextStartedActivity();
        assertEquals(StandaloneYoutubeActivity.class.getName(), standalone.getComponent().getClassName());
        assertEquals("aX3kQ9mPz1A", player(Robolectric.buildActivity(StandaloneYoutubeActivity.class, standalone).setup().get()).videoId);

        // With the standalone player off and useDefaultYoutubeApp on, the tap starts the library
        // player activity and passes video id, style, orientation and enter animation as extras.
        ProjectConfig.useStandaloneYoutubePlayer = false;
        ProjectConfig.useDefaultYoutubeApp = true;
        row.performClick();
        Intent inApp = shadowOf(app).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("aX3kQ9mPz1A", inApp.getStringExtra("video_id"));
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, inApp.getSerializableExtra("player_style"));
        assertEquals(Orientation.AUTO, inApp.getSerializableExtra("orientation"));
        assertEquals(R.anim.fadein, inApp.getIntExtra("anim_enter", 0));

        // With both flags off the tap sends a view intent with the app-scheme uri; it is recorded
        // as started because activity checking is still off.
        ProjectConfig.useDefaultYoutubeApp = false;
        row.performClick();
        assertEquals(Uri.parse("vnd.youtube:aX3kQ9mPz1A"), shadowOf(app).getNextStartedActivity().getData());
        Uri web = Uri.parse("http://www.youtube.com/watch?v=aX3kQ9mPz1A");
        // Once only a browser resolves the web uri, the app-scheme intent has no handler and the
        // same tap falls back to the web link.
        onlyBrowserOpens(web);
        row.performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());

        AppPreferences preferences = AppPreferences.getInstance(app);
        // Each tap stored a back-to-main flag under PACKAGE_NAME plus the key; resuming main
        // clears it and sets backFromEntry.
        String backKey = AppPreferences.PACKAGE_NAME + preferences.backToMainActivityKey;
        assertTrue(preferences.sharedPreferences.getBoolean(backKey, false));
        main.pause().resume();
        assertFalse(preferences.sharedPreferences.getBoolean(backKey, false));
        assertTrue(MainActivity.backFromEntry);
    }

    /**
     * A bare PackageInfo with only the package name is enough for the package manager to report
     * that package as installed.
     */
    private static PackageInfo youTubeApp() {
        PackageInfo youTube = new PackageInfo();
        youTube.packageName = YouTubePlayerView.YOUTUBE_PACKAGE;
        return youTube;
    }

    /**
     * Expects the player view as the first child of the content frame; the cast fails if the
     * activity lays out anything else there.
     */
    private static YouTubePlayerView player(YouTubePlayerActivity activity) {
        return (YouTubePlayerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void playerActivityAppliesItsExtras() {
        Intent intent = new Intent(app, YouTubePlayerActivity.class).putExtra("video_id", "aX3kQ9mPz1A")
                .putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT).putExtra("orientation", Orientation.AUTO)
                .putExtra("show_audio_ui", true).putExtra("handle_error", true)
                .putExtra("anim_enter", R.anim.fadein).putExtra("anim_exit", R.anim.fadeout);
        // Without the package installed, the activity toasts a message containing "could not
        // start" and its player never receives the video id.
        YouTubePlayerActivity failed = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("could not start"));
        assertNull(player(failed).videoId);

        shadowOf(app.getPackageManager()).installPackage(youTubeApp());
        YouTubePlayerActivity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        assertEquals("aX3kQ9mPz1A", player(activity).videoId);
        assertEquals(YouTubePlayer.PlayerStyle.DEFAULT, player(activity).style);
        // Orientation.AUTO becomes sensor orientation, and the decor view is set to full screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, activity.getWindow().getDecorView().getSystemUiVisibility());

        // onKeyDown returning true means the activity handles volume up itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        // finish applies the enter and exit animations passed as extras as the pending transition.
        activity.finish();
        assertEquals(R.anim.fadein, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fadeout, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
