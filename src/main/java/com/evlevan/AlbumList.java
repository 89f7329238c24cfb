/*
 * Lists every file in the app's external files directory as a song and opens the player for the
 * one tapped. Banner and interstitial ads are loaded when the screen is created. onCreate attaches
 * the adapter and then fills songNames and songPaths in the same order. onItemClick uses the
 * clicked position to read from both lists.
 */
package com.evlevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlevan.listener.ItemClickListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumList extends AppCompatActivity implements ItemClickListener {

    RecyclerView recyclerView;
    AlbumAdapter adapter;
    /**
     * songNames and songPaths are kept in step, so entry i of each comes from the same file; a
     * position is only valid while both lists hold it.
     */
    List<String> songNames = new ArrayList<>();
    List<String> songPaths = new ArrayList<>();
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    public void onItemClick(View view, int position, String name) {

        // The interstitial is shown only when isLoaded() reports true; the click is handled either way.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        // A click reported with the name "share" only gets the interstitial check; any other name
        // opens the player for that position.
        if (!name.equals("share")) {
            Intent intent = new Intent(this, PlayMediaFile.class);
            // The position indexes songPaths and songNames directly, so it must be below the
            // number of files found in onCreate.
            intent.putExtra("path", songPaths.get(position));
            intent.putExtra("name", songNames.get(position));
            // isList false lets PlayMediaFile share the song.
            intent.putExtra("isList", false);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list);

        recyclerView = findViewById(R.id.recycler);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives songNames while the list is still empty; the loop below adds the
        // file names afterwards.
        adapter = new AlbumAdapter(AlbumList.this, songNames);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        File directory = getExternalFilesDir(null);
        // Every entry in the directory is listed, whatever its extension, in the order listFiles
        // returns.
        File[] files = directory.listFiles();
        Log.d("Files", "Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            Log.e("Files", "FileName:" + files[i].getName());
            // replace removes each ".mp3" in the name, so "Anna.mp3" is shown as "Anna".
            songNames.add(i, files[i].getName().replace(".mp3", ""));
            songPaths.add(i, files[i].getPath());
        }

        // The SDK is initialised with the app id before either ad request is built.
        MobileAds.initialize(this, getResources().getString(R.string.admonAppId));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialId));

        AdRequest adRequestIntersitial = new AdRequest.Builder().build();

        // Load ads into Interstitial Ad
        interstitialAd.loadAd(adRequestIntersitial);

        // Each listener callback is empty, so ad events have no effect on this screen.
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

    }
}
