/*
 * Plain stand-in for the YouTube player view: like the real one it needs the YouTube app on the
 * device to start; once started it records the style and the video it was asked to play, and
 * draws and fetches nothing.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer {
    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    public PlayerStyle style;
    public String videoId;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    /**
     * This takes no developer key, unlike the real initialize(String, listener).
     */
    public void initialize(OnInitializedListener listener) {
        try {
            getContext().getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onInitializationFailure(YouTubeInitializationResult.SERVICE_MISSING);
            return;
        }
        listener.onInitializationSuccess(this);
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.style = style;
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
    }
}
