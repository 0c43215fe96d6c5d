package com.base.activity;

import com.misabex.YouTubePlayerActivity;

/**
 * The standalone player: the full-screen player with its default settings, for the video_id extra.
 */
public final class StandaloneYoutubeActivity extends YouTubePlayerActivity {
}
