/*
 * Fetches a folder's promo list through the Retrofit APIs and inserts the new items into
 * table_gpad. request and ServerCommunicator both go through download, which differs only in the
 * lower time limit it is given.
 */
package com.zenmevo.retrofit.network;

import android.content.Context;

import com.base.common.CommonApplication;
import com.zenmevo.retrofit.api.NetworkMessenger;
import com.zenmevo.retrofit.api.RetrofitApiFactory;
import com.zenmevo.retrofit.db.GpadDatabase;
import com.zenmevo.retrofit.model.GpAdData;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * First download of a folder's promo list: every item is stored.
 */
public final class GpadCommunicator {
    /**
     * Made once on first use; it holds no state.
     */
    private static GpadCommunicator instance;

    public static GpadCommunicator getInstance() {
        if (instance == null) {
            instance = new GpadCommunicator();
        }
        return instance;
    }

    public void request(NetworkMessenger messenger, String url, String folder) {
        // Long.MIN_VALUE as the limit lets any item with a later time through.
        download(CommonApplication.getAppContext(), messenger, url, folder, Long.MIN_VALUE);
    }

    /**
     * Stores the items newer than newerThan; with null, newer than the newest stored time when the
     * reply arrives, so downloads that overlap store no item twice. Then tells the messenger.
     */
    static void download(final Context context, final NetworkMessenger messenger, String url, String folder, final Long newerThan) {
        RetrofitApiFactory.getApis(url).getGpads(folder, new Callback<List<GpAdData>>() {
            @Override
            public void success(List<GpAdData> items, Response response) {
                GpadDatabase database = new GpadDatabase(context);
                String latest = database.getLatestGpadTime();
                // Example with newerThan null and newest stored time "1500": since is 1500, so of
                // items timed 1400, 1500 and 1600 only 1600 is stored. With nothing stored, since
                // is Long.MIN_VALUE.
                long since = newerThan != null ? newerThan : latest == null ? Long.MIN_VALUE : Long.valueOf(latest);
                for (GpAdData item : items) {
                    if (item.time > since) {
                        database.insertGpad(String.valueOf(item.time), item.breaking, item.priority, item.style, item.size,
                                item.appName, item.message, item.packageName, item.iconUrl, item.gallery);
                    }
                }
                // The messenger gets the whole list, including items that were not stored.
                messenger.onSuccess(items);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure nothing is stored.
                messenger.onFailure();
            }
        });
    }
}
