/* Plain stand-in for the ad network's listener (Play Services ads are not served here). */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
