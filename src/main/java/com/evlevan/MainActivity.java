/*
 * Home screen with four controls, which lead to the name entry screen, the saved album list, a
 * text share of the app link and the privacy policy page. onCreate initialises the ads SDK, loads
 * a banner and one interstitial, and then wires the click handlers. Each handler first shows the
 * interstitial if it has finished loading and then carries out its own action. This means the
 * first tap after loading both shows the ad and navigates.
 */
package com.evlevan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    AppCompatButton startButton;
    AppCompatButton albumButton;
    AppCompatButton shareButton;
    AppCompatTextView privacyPolicyText;
    private AdView adView;
    /**
     * Built and loaded once in onCreate; every click handler below reads isLoaded before calling
     * show.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The SDK is initialised with the app id string before any ad request is made.
        MobileAds.initialize(this, getResources().getString(R.string.admonAppId));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        // The interstitial needs its ad unit id set before loadAd is called.
        interstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialId));

        AdRequest adRequestIntersitial = new AdRequest.Builder().build();

        // Load ads into Interstitial Ad
        interstitialAd.loadAd(adRequestIntersitial);

        // None of the callbacks does anything, so ad events do not change this screen.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClicked() {

            }
        });

        startButton = findViewById(R.id.btn_start);
        albumButton = findViewById(R.id.btn_album);
        privacyPolicyText = findViewById(R.id.tv_privacy_policy);
        shareButton = findViewById(R.id.btn_share);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad is shown only when isLoaded() reports true; navigation goes ahead regardless, as
                // in every handler below.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // Opens the screen where a name is typed and its song is found or downloaded.
                Intent intent = new Intent(MainActivity.this, EnterNameActivity.class);
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // An ACTION_SEND intent with type text/plain, so any app that accepts plain text
                // can receive the link. It is started without a chooser.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out EvleVan App at: https://play.google.com/store/apps/details?id=com.evlevan");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // ACTION_VIEW on an https URI opens it in whichever app handles web links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // Opens the list of songs already saved on the device.
                Intent intent = new Intent(MainActivity.this, AlbumList.class);
                startActivity(intent);
            }
        });

    }
}
