package com.zenmevo.ads;

import android.content.Context;

import com.base.common.AppPreferences;
import com.zenmevo.retrofit.api.NetworkMessenger;
import com.zenmevo.retrofit.network.ServerCommunicator;

/**
 * Downloads a folder's promos from the server into table_gpad, then turns the gp-ad-call
 * preference on.
 */
public final class FolderCreator {

	public void createFolder(final Context context, String baseUrl, String folder) {
		// A null newerThan stores only promos newer than the newest one already stored.
		ServerCommunicator.getInstance(context).request(new NetworkMessenger() {
			@Override
			public void onSuccess(Object result) {
				// Set only on success; a failed download leaves the preference unchanged.
				AppPreferences.getInstance(context).setGpAdCallToServer(true);
			}

			@Override
			public void onFailure() {
			}
		}, baseUrl, folder, null);
	}
}
