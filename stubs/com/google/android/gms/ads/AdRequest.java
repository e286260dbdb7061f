// Plain stand-in for the Google Mobile Ads SDK, which is not served here: no ad is ever
// requested or shown. Written for this app; only the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
