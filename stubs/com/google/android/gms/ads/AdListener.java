// Plain stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever
// requested or shown. Written for this app; only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
