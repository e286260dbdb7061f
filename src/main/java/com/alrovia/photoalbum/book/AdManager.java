/*
 * Loads one interstitial ad as soon as the manager is built and shows it the moment loading
 * finishes. showIfLoaded can also be called directly, and does nothing until an ad has finished
 * loading.
 */
package com.alrovia.photoalbum.book;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdManager {

    private InterstitialAd interstitialAd;
    AdRequest adRequest = new AdRequest.Builder().build();

    public AdManager(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_unit_id));
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Shows the ad as soon as it arrives, so no separate show call is needed once
                // loading completes.
                showIfLoaded();
            }
        });
    }

    public void showIfLoaded() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

}
