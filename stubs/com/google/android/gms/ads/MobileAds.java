// Stand-in for the ad SDK's MobileAds: no network, no ads served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Starts the SDK for the app id; with no network there is nothing to start. */
    public static void initialize(Context context, String appId) {
    }
}
