package com.zenmevo.ads;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zenmevo.retrofit.api.RetrofitApiFactory;
import com.zenmevo.retrofit.db.GpadDatabase;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Asks the server whether the app is published and stores the answer as run status is_published.
 */
public final class AuthLoader {
	private final Context context;

	public AuthLoader(Context context) {
		// Application context, since the reply may arrive after the caller is gone.
		this.context = context.getApplicationContext();
	}

	/**
	 * Reads the auth file in folder from the server at url; once the answer is stored, callback (when
	 * given) is told. A failed request changes nothing.
	 */
	public void authenticate(String url, final AuthCallback callback, String folder) {
		RetrofitApiFactory.getApis(url).getAuth(folder, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject auth, Response response) {
				// The reply must hold a numeric is_published; it is stored as sent.
				new GpadDatabase(context).setRunStatusInt("is_published", auth.get("is_published").getAsInt());
				if (callback != null) {
					callback.onComplete();
				}
			}

			// callback is not called on failure.
			@Override
			public void failure(RetrofitError error) {
			}
		});
	}
}
