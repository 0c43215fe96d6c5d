/*
 * Shows the manager's interstitial as soon as a load callback arrives and the interstitial reports
 * loaded; that interstitial must already be set.
 */
package base.ads;

import com.google.android.gms.ads.AdListener;

public final class AdManagerListener extends AdListener {
    final AdManager manager;

    public AdManagerListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdLoaded() {
        if(this.manager.interstitialAd.isLoaded()) {
            this.manager.interstitialAd.show();
        }

    }
}
