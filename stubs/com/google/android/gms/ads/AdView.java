/*
 * Plain stand-in for the ad network's banner view: it fetches and draws no ad. A load with a unit
 * id reports "loaded" to the listener, a load without one reports a failure.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public String adUnitId;
    private AdListener listener = new AdListener();

    public AdView(Context context) {
        super(context);
    }

    /** Draws nothing, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // This reports at once, unlike the real AdView, which loads asynchronously.
        if (adUnitId != null) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
    }
}
