/*
 * Plays one audio file named by the "path" extra and shows its "name", with a seek bar that
 * follows playback and a share button. togglePlayback starts playback by preparing mediaPlayer and
 * starting a polling thread, or stops it through releasePlayer, which nulls the field. The polling
 * run method moves the seek bar once a second. The seek bar listener positions the time label and
 * stops a player that is not playing when progress moves above 0. mediaPlayer is read by both the
 * UI thread and the polling thread.
 */
package com.evlevan;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class PlayMediaFile extends AppCompatActivity implements Runnable {

    /**
     * togglePlayback uses this initial player the first time; after releasePlayer nulls the field,
     * a new one is created.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    ImageView playButton;
    String filePath;
    /**
     * Set true only while togglePlayback runs after stopping playback, so the same tap does not
     * restart it. It is cleared at the end of that call.
     */
    boolean stoppedByUser = false;
    SeekBar seekBar;
    ImageView shareButton;
    /**
     * Read from the "isList" extra; the share button acts only when it is false, which is also
     * what an absent key gives.
     */
    boolean fromList;
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_media_file);
        playButton = findViewById(R.id.button);
        TextView duration = findViewById(R.id.textView);
        TextView songName = findViewById(R.id.tv_song);
        shareButton = findViewById(R.id.img_share);
        // The extras bundle must be present; the "name" and "path" values come from it.
        songName.setText(getIntent().getExtras().getString("name"));
        filePath = getIntent().getExtras().getString("path");
        fromList = getIntent().getExtras().getBoolean("isList");

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                togglePlayback();
            }
        });

        seekBar = findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                duration.setVisibility(View.VISIBLE);

                // Converts milliseconds to whole seconds, rounding up: 2500 becomes 3, shown as
                // "0:03", and 15000 becomes "0:15". The minutes are always written as 0.
                int ceiling = (int) Math.ceil((float) progress / 1000);
                if (ceiling < 10)
                    duration.setText("0:0" + ceiling);
                else
                    duration.setText("0:" + ceiling);

                // keep the time label centred above the thumb
                double percent = progress / (double) seekBar.getMax();
                int offset = seekBar.getThumbOffset();
                int seekWidth = seekBar.getWidth();
                // Example with a width of 500, an offset of 20, a max of 10000 and progress 5000:
                // percent is 0.5 and val is 230. A label 40 wide then gets x equal to
                // seekBar.getX() + 20 + 230 − 10 − 10.
                int val = (int) Math.round(percent * (seekWidth - 2 * offset));
                int labelWidth = duration.getWidth();
                duration.setX(offset + seekBar.getX() + val
                        - Math.round(percent * offset)
                        - Math.round(percent * labelWidth / 2));

                // Dragging above 0 while nothing plays releases the player and resets to the
                // start. setProgress(0) calls this listener again, but the progress-above-0 test
                // skips this block.
                if (progress > 0 && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    releasePlayer();
                    playButton.setImageDrawable(ContextCompat.getDrawable(PlayMediaFile.this, R.drawable.ic_play_round));
                    seekBar.setProgress(0);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                duration.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only during playback; the seek bar is in milliseconds, so it maps straight
                // to seekTo.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        //AdMob Initialisation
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


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // Sharing is done only when the screen was not opened with isList true.
                if (!fromList) {
                    Uri fileUri;
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and above, the file is shared as a content URI from
                        // FileProvider, using the authority package name + ".fileprovider".
                        fileUri = FileProvider.getUriForFile(
                                PlayMediaFile.this,
                                PlayMediaFile.this.getPackageName() + ".fileprovider",
                                new File(filePath));
                        intent = new Intent(Intent.ACTION_SEND);
                    } else {
                        // Below API 24 a file:// URI of the path is sent.
                        fileUri = Uri.fromFile(new File(filePath));
                        intent = new Intent(Intent.ACTION_SEND);
                    }
                    intent.setType("audio/*");
                    // The audio URI goes in EXTRA_STREAM, and the chooser lets the user pick the
                    // receiving app.
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(intent, "Share Sound File"));
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed, so playback and its resources do not
        // outlive the activity.
        releasePlayer();
    }

    /**
     * The null check makes repeat calls harmless. Nulling the field is what togglePlayback, the
     * seek bar listener and run test to see that the player is gone.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * If something is playing, the first block stops it and sets stoppedByUser, so the second
     * block is skipped. Otherwise the second block loads filePath into a player, sizes the seek
     * bar and starts a polling thread. A failure anywhere resets the button to the play icon.
     */
    public void togglePlayback() {

        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                releasePlayer();
                seekBar.setProgress(0);
                stoppedByUser = true;
                playButton.setImageDrawable(ContextCompat.getDrawable(PlayMediaFile.this, R.drawable.ic_play_round));
            }

            if (!stoppedByUser) {

                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                playButton.setImageDrawable(ContextCompat.getDrawable(PlayMediaFile.this, R.drawable.ic_pause));
                mediaPlayer.setDataSource(filePath);
                // prepare is synchronous, so the file is read on the UI thread before start.
                mediaPlayer.prepare();
                // Both channels are set to half volume.
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
                // The seek bar max is the duration in milliseconds, the same unit that
                // getCurrentPosition and seekTo use.
                seekBar.setMax(mediaPlayer.getDuration());
                mediaPlayer.start();
                // Each start begins its own polling thread running run below.
                new Thread(this).start();
            }

            stoppedByUser = false;

        } catch (Exception e) {
            e.printStackTrace();
            // nothing plays, so the button offers play again
            playButton.setImageDrawable(ContextCompat.getDrawable(PlayMediaFile.this, R.drawable.ic_play_round));
        }

    }

    @Override
    public void run() {
        // Polls once a second until playback stops, the player is released, or it reaches the end.
        // The UI thread may release and null the player between these calls, which ends the polling.
        try {
            // The position and duration are read once before the loop; a null player here throws a
            // RuntimeException, which the outer catch ends quietly.
            int currentPosition = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();

            while (mediaPlayer != null && mediaPlayer.isPlaying() && currentPosition < total) {
                try {
                    // Sleeps first, so the seek bar's first update comes about one second after
                    // start.
                    Thread.sleep(1000);
                    currentPosition = mediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                // The progress set here comes from the latest getCurrentPosition, in milliseconds.
                seekBar.setProgress(currentPosition);
            }
        } catch (RuntimeException e) {
            return;
        }
    }
}
