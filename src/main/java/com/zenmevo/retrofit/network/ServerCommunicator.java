package com.zenmevo.retrofit.network;

import android.content.Context;

import com.zenmevo.retrofit.api.NetworkMessenger;

/**
 * Later downloads of a folder's promo list: only items newer than newerThan are stored, or, when it
 * is null, newer than the newest stored one.
 */
public final class ServerCommunicator {
    private static ServerCommunicator instance;
    private final Context context;

    private ServerCommunicator(Context context) {
        // Application context, since the singleton keeps it for the life of the process.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept; later arguments are ignored.
     */
    public static ServerCommunicator getInstance(Context context) {
        if (instance == null) {
            instance = new ServerCommunicator(context);
        }
        return instance;
    }

    public void request(NetworkMessenger messenger, String url, String folder, Long newerThan) {
        // Uses GpadCommunicator's storing rules; only the newerThan value differs.
        GpadCommunicator.download(context, messenger, url, folder, newerThan);
    }
}
