// Stand-in for the ad SDK's MobileAds (com.google.android.gms.ads.h): no network, no ads served.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    /** Starts the SDK for the app id; with no network there is nothing to start. */
    public static void a(Context context, String appId) {
    }
}
