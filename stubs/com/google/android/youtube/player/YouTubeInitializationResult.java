/* Plain stand-in for the YouTube player API's start-up result: the YouTube app is missing. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult { SERVICE_MISSING }
