package com.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.banglaappsgarden.bdsong.R;
import com.base.common.CommonApplication;

/**
 * Addresses of the app's server, from the server_url setting. The auth, promo and config requests
 * all go to that one server; each caller asks for it under its own name.
 */
public final class ServerUrls {

	public static String getBaseUrl() {
		// Reads the resource on every call, so CommonApplication's context must already be set.
		return CommonApplication.getAppContext().getString(R.string.server_url);
	}

	public static String getUrl() {
		return getBaseUrl();
	}

	public static String getGpadUrl() {
		return getBaseUrl();
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
