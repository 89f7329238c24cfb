package com.evlevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.evlevan.listener.ItemClickListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumList extends c implements ItemClickListener {

    RecyclerView recyclerView;
    AlbumAdapter adapter;
    List<String> songNames = new ArrayList<>();
    List<String> songPaths = new ArrayList<>();
    private AdView adView;
    private g interstitialAd;

    @Override
    public void onItemClick(View view, int position, String name) {

        // The interstitial is shown only when a() reports true; the click is handled either way.
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
        // The literal "share" does not open the player; any other name opens the song at this
        // position.
        if (!name.equals("share")) {
            Intent intent = new Intent(this, PlayMediaFile.class);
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
        adapter = new AlbumAdapter(AlbumList.this, songNames);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // songNames and songPaths are filled at the same index, so an adapter position picks the
        // matching path.
        File directory = getExternalFilesDir(null);
        File[] files = directory.listFiles();
        Log.d("Files", "Size: " + files.length);
        for (int i = 0; i < files.length; i++) {
            Log.e("Files", "FileName:" + files[i].getName());
            // Only the ".mp3" text is stripped for display, e.g. "Anna.mp3" shows as "Anna".
            songNames.add(i, files[i].getName().replace(".mp3", ""));
            songPaths.add(i, files[i].getPath());
        }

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

    }
}
