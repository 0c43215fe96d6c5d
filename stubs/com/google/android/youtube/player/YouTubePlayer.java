/*
 * Plain stand-in for the YouTube player API (not served here): the members the player activities
 * call. It plays nothing and loads nothing from the network.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle { DEFAULT }

    void setPlayerStyle(PlayerStyle style);

    void loadVideo(String videoId);

    interface OnInitializedListener {
        void onInitializationSuccess(YouTubePlayer player);

        void onInitializationFailure(YouTubeInitializationResult result);
    }
}
