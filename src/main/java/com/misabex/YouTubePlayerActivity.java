/*
 * onCreate reads the extras, sets the orientation and builds a player view that reports back to
 * this activity; on success the player gets the style and loads the video, and on failure a toast
 * may show. Volume keys and the closing animation are handled here too.
 */
package com.misabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.misabex.util.ImmersiveHelper;
import com.misabex.util.VolumeHelper;

/**
 * Full-screen player for the video_id extra. The other extras (player_style, orientation,
 * show_audio_ui, handle_error, anim_enter, anim_exit) are optional.
 */
public class YouTubePlayerActivity extends Activity implements YouTubePlayer.OnInitializedListener {

    private String videoId;
    private YouTubePlayer.PlayerStyle playerStyle;
    private boolean showAudioUi;
    private boolean handleError;
    private int animEnter;
    private int animExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        videoId = intent.getStringExtra("video_id");
        playerStyle = (YouTubePlayer.PlayerStyle) intent.getSerializableExtra("player_style");
        // A missing player_style extra means the default style.
        if (playerStyle == null) {
            playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;
        }
        Orientation orientation = (Orientation) intent.getSerializableExtra("orientation");
        // Without an orientation extra the screen follows the sensor.
        setRequestedOrientation((orientation == null ? Orientation.AUTO : orientation).requestedOrientation);
        showAudioUi = intent.getBooleanExtra("show_audio_ui", true);
        handleError = intent.getBooleanExtra("handle_error", true);
        // 0 for either animation means none is played when the activity closes.
        animEnter = intent.getIntExtra("anim_enter", 0);
        animExit = intent.getIntExtra("anim_exit", 0);

        YouTubePlayerView playerView = new YouTubePlayerView(this);
        setContentView(playerView);
        playerView.initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the system bars are hidden again each time the activity comes
        // back to the front.
        ImmersiveHelper.hideSystemUi(this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer player) {
        player.setPlayerStyle(playerStyle);
        player.loadVideo(videoId);
    }

    @Override
    public void onInitializationFailure(YouTubeInitializationResult result) {
        // With handle_error false a failed start shows nothing.
        if (handleError) {
            Toast.makeText(this, "The player could not start (" + result + ")", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            VolumeHelper.adjustVolume(this, keyCode == KeyEvent.KEYCODE_VOLUME_UP, showAudioUi);
            // Returning true keeps the system from handling the volume key as well; show_audio_ui
            // is passed along to the helper.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the transition applies to this closing.
        overridePendingTransition(animEnter, animExit);
    }
}
