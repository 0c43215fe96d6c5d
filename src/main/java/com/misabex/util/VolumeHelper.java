/*
 * Raises or lowers the music stream volume by one step through an AudioManager fetched once and
 * cached in a static field shared by all callers.
 */
package com.misabex.util;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeHelper
{
    private static AudioManager audioManager;

    private static final Object lock = new Object();

    /**
     * Under the lock, the first non-null service found is kept and later contexts are ignored;
     * returns null while nothing is cached and the context is null.
     */
    private static AudioManager getAudioManager(Context context)
    {
        synchronized (lock)
        {
            if (audioManager != null)
            {
                return audioManager;
            }

            if (context != null)
            {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }

            return audioManager;

        }
    }

    public static void adjustVolume(Context context, boolean up, boolean showUi)
    {
        final int direction = up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        final int flags = (showUi ? AudioManager.FLAG_SHOW_UI : 0) | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE ;

        getAudioManager(context).adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, flags);
    }
}
