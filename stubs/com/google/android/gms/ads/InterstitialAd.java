// Stand-in for the ad SDK's InterstitialAd: loading makes one ready at once, with no network; showing it
// uses it up until the next load.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; with no network there is nothing to ask for it. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad. */
    public void loadAd(AdRequest request) {
        // Needs no ad unit id; the SDK throws without one.
        loaded = true;
    }

    /** Sets the listener; this stand-in has no ad events to tell it. */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ready ad. */
    public void show() {
        loaded = false;
    }
}
