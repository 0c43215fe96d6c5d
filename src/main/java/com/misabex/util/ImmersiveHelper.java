/*
 * Hides the status bar of a given activity, using the API level to choose between two deprecated
 * mechanisms.
 */
package com.misabex.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public final class ImmersiveHelper
{

    @SuppressWarnings("deprecation")
    public static void hideSystemUi(Activity activity)
    {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            // Overwrites any other system UI visibility flags on the decor view, leaving only
            // fullscreen set.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
