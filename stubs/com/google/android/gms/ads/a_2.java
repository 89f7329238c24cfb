// Stand-in for the ad SDK's AdListener (com.google.android.gms.ads.a_2); this stand-in never calls it.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
