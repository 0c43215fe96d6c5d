/*
 * Plain stand-in for the ad network's interstitial, under the short name the app uses: a load with
 * a unit id marks it loaded (a.a()) and reports that to the listener; a() shows it, which here only
 * records that it was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class h {
    public final State a = new State();
    public String adUnitId;
    public boolean shown;
    private AdListener listener = new AdListener();

    public h(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        a.loaded = adUnitId != null;
        if (a.loaded) {
            listener.a();
        } else {
            listener.onAdFailedToLoad(AdView.ERROR_CODE_INVALID_REQUEST);
        }
    }

    public void a() {
        shown = a.loaded;
    }

    public static final class State {
        boolean loaded;

        public boolean a() {
            return loaded;
        }
    }
}
