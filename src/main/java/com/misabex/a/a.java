package com.misabex.a;

import android.content.pm.ActivityInfo;

/**
 * Screen orientation of the player.
 */
public enum a {
    /** follows the device's sensor */
    AUTO(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    public final int requestedOrientation;

    a(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
    }
}
