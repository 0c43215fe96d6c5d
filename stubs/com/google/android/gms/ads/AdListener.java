/*
 * Plain stand-in for the ad network's listener (Play Services ads are not served here), under the
 * short names the app calls: a() reports a loaded ad.
 */
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
