// Stand-in for the ad SDK's AdRequest (com.google.android.gms.ads.c_2) and its builder.
package com.google.android.gms.ads;

public class c_2 {

    public static class a {

        public c_2 a() {
            return new c_2();
        }
    }
}
