/*
 * Starts MainActivity through AppTest's helpers and checks what the ad config download stores and
 * shows. The first test covers the first start and three later ones, the second a server that is
 * down.
 */
package com.base;

import android.widget.LinearLayout;

import com.banglaappsgarden.bdsong.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

import java.util.Set;

import base.ads.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTest {

    @Test
    public void eachStartFetchesTheConfigAndShowsTheAdsOnce() {
        LinearLayout banners = (LinearLayout) startMain().findViewById(R.id.adLayout);
        // settle has to report the condition met: a banner in the layout and an interstitial made.
        assertTrue(settle(() -> banners.getChildCount() > 0 && AppSettings.adManager.interstitialAd != null));
        AppSettings settings = AppSettings.getInstance(app);
        assertEquals("banner-default", settings.getBFlipperApp());
        // Count 3, with banner-c under index 2, means the three units are stored in list order.
        assertEquals(3, settings.getCount());
        assertEquals("banner-c", settings.getString(AppSettings.bannerLockKey + 2));
        assertEquals(5, settings.getPercent());
        // The first open is not a percent-th one, so a stored unit is picked.
        assertTrue(Set.of("banner-a", "banner-b", "banner-c").contains(((AdView) banners.getChildAt(0)).adUnitId));
        assertEquals("interstitial-main", AppSettings.adManager.interstitialAd.adUnitId);
        assertTrue(AppSettings.adManager.interstitialAd.shown);
        // Waiting longer and still finding one child checks that no second banner is added.
        settleFor(300);
        assertEquals(1, banners.getChildCount());

        // Later starts fetch the updated config, which shows one banner from its units.
        for (int start = 2; start <= 4; start++) {
            LinearLayout later = (LinearLayout) startMain().findViewById(R.id.adLayout);
            assertTrue(settle(() -> later.getChildCount() > 0 && AppSettings.adManager.interstitialAd != null));
            assertEquals("banner-up-default", settings.getBFlipperApp());
            assertTrue(Set.of("banner-up-a", "banner-up-b").contains(((AdView) later.getChildAt(0)).adUnitId));
            assertEquals("interstitial-up", AppSettings.adManager.interstitialAd.adUnitId);
            assertTrue(AppSettings.adManager.interstitialAd.shown);
            settleFor(300);
            assertEquals(1, later.getChildCount());
            // The open count rises by one each start: 3 after the second start, 5 after the
            // fourth.
            assertEquals(start + 1, settings.getOpenCount());
        }
    }

    @Test
    public void serverDownEndsInRetriesAndNoBanner() {
        serverDown();
        LinearLayout banners = (LinearLayout) startMain().findViewById(R.id.adLayout);
        // With the server down the run has to reach 10 retries.
        assertTrue(settle(() -> AppSettings.getInstance(app).retries == 10));
        settleFor(300);
        // A fetch that never succeeds adds no banner.
        assertEquals(0, banners.getChildCount());
    }
}
