package com.zenmevo.ads;

/**
 * Called once the publish status from the server has been stored.
 */
public interface AuthCallback {

	/**
	 * Not called when the request fails.
	 */
	void onComplete();
}
