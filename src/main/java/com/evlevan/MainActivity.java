package com.evlevan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;

public class MainActivity extends c {

    AppCompatButton startButton;
    AppCompatButton albumButton;
    AppCompatButton shareButton;
    AppCompatTextView privacyPolicyText;
    private AdView adView;
    private g interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Called before the banner and interstitial requests below.
        h.a(this, getResources().getString(R.string.admonAppId));
        adView = findViewById(R.id.adView);
        c_2 adRequest = new c_2.a().a();

        // Start loading the ad.
        adView.a(adRequest);

        interstitialAd = new g(this);

        // set the ad unit ID
        interstitialAd.a(getResources().getString(R.string.interstitialId));

        c_2 adRequestIntersitial = new c_2.a().a();

        // Load ads into Interstitial Ad
        interstitialAd.a(adRequestIntersitial);

        // Every callback is empty, so ad events change nothing here.
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(int errorCode) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }
        });

        startButton = findViewById(R.id.btn_start);
        albumButton = findViewById(R.id.btn_album);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        shareButton = findViewById(R.id.btn_share);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad is shown only when a() reports true; navigation goes ahead regardless, as
                // in every handler below.
                if (interstitialAd.a()) {
                    interstitialAd.b();
                }

                Intent intent = new Intent(MainActivity.this, EnterNameActivity.class);
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.a()) {
                    interstitialAd.b();
                }

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Plain text with a store link, handed to whichever app the user picks.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out EvleVan App at: https://play.google.com/store/apps/details?id=com.evlevan");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.a()) {
                    interstitialAd.b();
                }

                // Opens the privacy policy in any app that handles ACTION_VIEW for the URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.a()) {
                    interstitialAd.b();
                }

                Intent intent = new Intent(MainActivity.this, AlbumList.class);
                startActivity(intent);
            }
        });

    }
}
