/*
 * Creates a smart banner inside a given layout each time showAd runs and picks its ad unit id from
 * values in AppSettings. The id is either a default unit or one of a numbered set of stored units,
 * chosen by a persisted open counter and a percentage setting. Each call also advances that
 * counter, wrapping it at 100, and records in settings that a banner was requested. AppSettings
 * sets skipNext, and AdManagerListener reads the interstitial field.
 */
package base.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public final class AdManager {
    public Activity activity;
    public AppSettings settings;
    public AdView adView = null;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public long intervalMillis = 0L;
    public long lastShownMillis;
    public boolean enabled;
    /**
     * Set by AppSettings after an update fetch succeeds. While it is true, the next open that
     * would use the default unit takes a stored unit instead, and the flag is then cleared.
     */
    boolean skipNext = false;

    public AdManager(Activity activity, int interstitialAdIntervalSeconds, AppSettings settings) {
        this.activity = activity;
        lastShownMillis = 0;
        intervalMillis = (interstitialAdIntervalSeconds * 1000);
        this.settings = settings;
        enabled = true;

    }



    /**
     * Returns a value from 0 to top inclusive, e.g. top 2 gives 0, 1 or 2; top must be at least 0,
     * because a bound of 0 makes nextInt throw IllegalArgumentException.
     */
    public static int randomUpTo(int top) {
        Random rand = new Random();
        return rand.nextInt(top + 1);

    }

    public final void showAd(LinearLayout linearLayout) {
        // When disabled, nothing is created and the open counter is not advanced.
        if(enabled) {
            adView = new AdView(activity);
            int counter = AppSettings.getInstance(activity).getOpenCount();
            int x = AppSettings.getInstance(activity).getCount();
            String adUnitId;

            // On every "percent"-th open the default banner unit is used, unless a fresh
            // config asked to skip it once; otherwise a random stored unit is picked.
            if(x>0 && AppSettings.getInstance(activity).getPercent()>0){
                int next = randomUpTo(x-1);
                // With the default percent of 5, counter 10 gives offset 0 and so the default unit
                // (unless skipNext is set), while counter 7 gives offset 2 and a stored unit.
                int offset = counter % AppSettings.getInstance(activity).getPercent();
                if(offset == 0){

                    if(skipNext){
                        skipNext = false;

                        adUnitId = AppSettings.getInstance(activity).getString(AppSettings.bannerLockKey+next);

                    }else {
                        adUnitId = AppSettings.getInstance(activity).getBFlipperApp();

                    }
                }else{
                    adUnitId = AppSettings.getInstance(activity).getString(AppSettings.bannerLockKey+next);

                }
            }else {
                adUnitId = AppSettings.getInstance(activity).getBFlipperApp();

            }

            // The counter starts at 1 when unset and runs from 1 to 100: at 100 it is reset to 1,
            // otherwise it goes up by one.
            if(counter>=100){
                AppSettings.getInstance(activity).setOpenCount(1);
            }else{
                AppSettings.getInstance(activity).setOpenCount(counter+1);

            }

            AdRequest adRequest = new AdRequest.Builder().build();


            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(adUnitId);
            linearLayout.addView(adView);
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
                @Override

                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                }
            });
            adView.loadAd(adRequest);
            AppSettings.getInstance(activity).setBState(true);


        }

    }
}
