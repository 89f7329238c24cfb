// Stand-in for the ad SDK's InterstitialAd (com.google.android.gms.ads.g): loading makes one ready at
// once, with no network; showing it uses it up until the next load.
package com.google.android.gms.ads;

import android.content.Context;

public class g {

    private boolean loaded;

    public g(Context context) {
    }

    /** Sets the ad unit id; with no network there is nothing to ask for it. */
    public void a(String adUnitId) {
    }

    /** Loads an ad. */
    public void a(c_2 request) {
        loaded = true;
    }

    /** Sets the listener; this stand-in has no ad events to tell it. */
    public void a(a_2 listener) {
    }

    /** Whether an ad is ready to show. */
    public boolean a() {
        return loaded;
    }

    /** Shows the ready ad. */
    public void b() {
        loaded = false;
    }
}
