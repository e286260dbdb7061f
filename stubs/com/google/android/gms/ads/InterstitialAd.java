// Plain stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever
// requested or shown. Written for this app; only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/** Never fills: isLoaded() stays false and the listener is never called. */
public final class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
