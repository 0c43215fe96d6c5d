package com.misabex;

import android.content.pm.ActivityInfo;

/**
 * Screen orientation of the player.
 */
public enum Orientation {
    /** follows the device's sensor */
    AUTO(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    /**
     * The value passed to setRequestedOrientation.
     */
    public final int requestedOrientation;

    Orientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
    }
}
