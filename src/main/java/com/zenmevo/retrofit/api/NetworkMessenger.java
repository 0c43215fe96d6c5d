package com.zenmevo.retrofit.api;

/**
 * Result of a promo list download.
 */
public interface NetworkMessenger {

    void onSuccess(Object result);

    /**
     * Called when the request fails; nothing is stored then.
     */
    void onFailure();
}
