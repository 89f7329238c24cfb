/*
 * Takes a typed name and plays the matching mp3 from the app's external files directory,
 * downloading it from baseUrl first if it is not there. The button handler checks, in order, for
 * empty input, storage permissions, the network and an existing file, then starts
 * DownloadSongTask. A permission grant calls the handler again through onRequestPermissionsResult.
 * The songFile field is set by checkSongExists and by the download, and onDownloadComplete reads
 * it. Whether that file exists decides between playing the song and showing the "unavailable"
 * toast.
 */
package com.evlevan;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class EnterNameActivity extends AppCompatActivity {

    AppCompatEditText nameInput;
    ImageView createButton;
    /**
     * The download URL is this prefix, then the encoded, capitalised name, then ".mp3".
     */
    String baseUrl = "http://songs.example/files/";
    /**
     * Reassigned by checkSongExists and by downloadSong; onDownloadComplete judges success only by
     * whether this file exists.
     */
    public File songFile;
    private ProgressDialog progressDialog;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Returns true only for an active, connected network. Otherwise it shows the internet toast
     * itself and returns false, so callers add no message of their own.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.internet), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    private boolean checkSongExists() {
        File directory = getExternalFilesDir(null);
        // The local file name uses the trimmed input; the download URL below also capitalises it.
        songFile = new File(directory, nameInput.getText().toString().trim() + ".mp3");
        if (songFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Both the write and the read permission must be granted for this to return true.
     */
    public boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 202 is the request code passed to requestPermissions in the create button handler.
        if (requestCode == 202) {
            // Only the first result is checked. On a grant, performClick reruns the whole handler,
            // including the input and network checks, so the download goes ahead without a second
            // tap.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createButton.performClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_name);
        nameInput = findViewById(R.id.et_name);
        createButton = findViewById(R.id.btn_create);

        // The dialog uses the horizontal style, so it shows the 0 to 100 percent values from
        // publishProgress. It cannot be cancelled and stays up until onDownloadComplete dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Downloading");
        progressDialog.setMessage("Please wait, downloading your song...");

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

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As on the other screens, the ad is shown only if it is already loaded, and the
                // click is handled either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // Input made only of whitespace counts as empty after trim.
                if (nameInput.getText().toString().trim().isEmpty()) {
                    Toast.makeText(EnterNameActivity.this, "Please Enter Name", Toast.LENGTH_LONG).show();
                } else {

                    if (!hasStoragePermissions()) {
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE};
                        // The result arrives in onRequestPermissionsResult with code 202.
                        ActivityCompat.requestPermissions(EnterNameActivity.this, permissions, 202);
                    } else if (isNetworkAvailable(EnterNameActivity.this)) {

                        if (!checkSongExists()) {
                            // Capitalises only the first character, so "anna maria" becomes "Anna
                            // maria". The empty check above guarantees that substring(0, 1) has a
                            // character.
                            String text = nameInput.getText().toString().trim().substring(0, 1).toUpperCase() + nameInput.getText().toString().trim().substring(1);
                            Log.e("text", text);
                            // Uri.encode escapes characters such as spaces, so "Anna maria" gives
                            // "Anna%20maria.mp3" after baseUrl.
                            new DownloadSongTask().execute(baseUrl + Uri.encode(text) + ".mp3");
                        } else {
                            // The song is already on disk, so the player opens without
                            // downloading.
                            Intent intent = new Intent(EnterNameActivity.this, PlayMediaFile.class);
                            intent.putExtra("path", songFile.getAbsolutePath());
                            // The untrimmed input is passed as the display name.
                            intent.putExtra("name", nameInput.getText().toString());
                            intent.putExtra("isList", false);
                            startActivity(intent);
                        }

                    }
                }

            }
        });

    }

    /**
     * Uses String for the URL parameter, for each progress percent and for the result path.
     * onPreExecute, onProgressUpdate and onPostExecute run on the UI thread, and doInBackground
     * runs on a worker thread.
     */
    class DownloadSongTask extends AsyncTask<String, String, String> {

        /**
         * Only the first URL passed to execute is used.
         */
        protected String downloadSong(String... f_url) {

            int count;
            try {

                URL url = new URL(f_url[0]);

                URLConnection connection = url.openConnection();
                connection.connect();

                // get the size of given file url
                int fileLength = connection.getContentLength();

                // opening the stream fails early when the file is not on the server
                new BufferedInputStream(connection.getInputStream(), 8192);

                File directory = getExternalFilesDir(null);
                // Rebuilds songFile from the input's text as it reads at this moment, on the
                // worker thread.
                songFile = new File(directory, nameInput.getText().toString().trim() + ".mp3");

                // Creates any missing parent directories before the output stream opens the file.
                if (!songFile.exists()) {
                    songFile.getParentFile().mkdirs();
                }

                // Output stream to write file
                OutputStream output = new FileOutputStream(songFile);

                InputStream input = connection.getInputStream();

                // Copies in 1024-byte chunks until read returns -1.
                byte data[] = new byte[1024];

                long total = 0;

                int progress = 0;


                while ((count = input.read(data)) != -1) {

                    total += count;

                    // The percent uses long arithmetic: 512000 of 1024000 bytes gives 50. An
                    // update is published only when the whole-number percent changes, so there are
                    // at most about 100. If the length is unknown (-1) or 0, nothing is published
                    // and the dialog stays at 0.
                    if (fileLength > 0 && (int) ((total * 100) / fileLength) != progress) {
                        progress = (int) ((total * 100) / fileLength);
                        publishProgress("" + progress);
                    }

                    // writing data to file
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

            } catch (Exception e) {
                // On any exception the file is deleted, but the path is still returned. This is
                // why onDownloadComplete checks existence rather than the return value.
                Log.e("Error: ", e.getMessage());
                // a partial file would pass as a downloaded song
                songFile.delete();
            }

            return songFile.getAbsolutePath();
        }

        /**
         * Turns the published string back into an int for the dialog's progress bar.
         */
        protected void updateProgress(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
            super.onProgressUpdate(progress);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog only if it is not already showing.
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            return downloadSong(f_url);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(String downloadedSongPath) {
            onDownloadComplete(downloadedSongPath);
        }

        /**
         * Dismisses the dialog before branching. This intent sets no "isList" extra, and
         * Bundle.getBoolean then reads false, so sharing stays enabled in the player.
         */
        protected void onDownloadComplete(String downloadedSongPath) {
            progressDialog.dismiss();
            Log.e("Url", downloadedSongPath + "");
            if (!songFile.exists()) {
                Toast.makeText(EnterNameActivity.this, "Sorry Your Name Is Unavailable", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(EnterNameActivity.this, PlayMediaFile.class);
                intent.putExtra("path", songFile.getAbsolutePath());
                intent.putExtra("name", nameInput.getText().toString());
                startActivity(intent);
            }
        }
    }

}
