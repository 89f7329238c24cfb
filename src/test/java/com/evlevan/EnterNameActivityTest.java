/*
 * Runs EnterNameActivity's create flow against a local SongServer that serves one file, Anna.mp3,
 * from a temp folder. The JVM's HTTP proxy properties point at that server, so the activity's HTTP
 * requests reach it whatever host they name. The tests cover the checks that stop a tap (blank
 * name, storage permission, no network), a successful download that opens the player, a name the
 * server lacks, a response cut off midway, and a name already on disk.
 */
package com.evlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import songserver.SongServer;

@RunWith(RobolectricTestRunner.class)
public class EnterNameActivityTest {

    private static final byte[] SONG = "server song bytes".getBytes();
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static HttpServer server;
    private EnterNameActivity activity;

    @BeforeClass
    public static void startSongServer() throws Exception {
        File folder = Files.createTempDirectory("songs").toFile();
        Files.write(new File(folder, "Anna.mp3").toPath(), SONG);
        // Port 0 lets the system choose a free port, which is then read back for the proxy
        // setting.
        server = SongServer.start(folder, 0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopSongServer() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(EnterNameActivity.class).setup().get();
        // the download runs in the tap, and its results reach the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void tapCreate(String name) {
        activity.nameInput.setText(name);
        activity.createButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blankNameMissingPermissionAndNoNetworkStopTheTap() {
        tapCreate("  ");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());

        tapCreate("anna");
        // Permissions are not yet granted, so the tap requests them with code 202 instead of
        // downloading.
        assertEquals(202, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).clearNextStartedActivities();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The permission result is delivered by hand after granting. With no active network, the
        // internet toast is shown and no activity starts.
        activity.onRequestPermissionsResult(202, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadsTheCapitalisedNameAndOpensThePlayer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tapCreate("anna");

        // The file is saved under the name as typed, anna.mp3, though the server's file is
        // Anna.mp3.
        File song = new File(activity.getExternalFilesDir(null), "anna.mp3");
        assertArrayEquals(SONG, Files.readAllBytes(song.toPath()));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMediaFile.class.getName(), player.getComponent().getClassName());
        assertEquals(song.getAbsolutePath(), player.getStringExtra("path"));
        assertEquals("anna", player.getStringExtra("name"));
    }

    @Test
    public void aNameTheServerLacksIsUnavailable() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        tapCreate("zed");

        // The server has no file for zed, so no zed.mp3 is left behind and no player starts.
        assertEquals("Sorry Your Name Is Unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getExternalFilesDir(null), "zed.mp3").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDownloadCutOffPartwayLeavesNoSong() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // A throwaway server on a loopback port acts as the proxy for this one tap. It reads each
        // request up to the blank line that ends the headers, then replies.
        try (ServerSocket cutOff = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (true) {
                    try (Socket client = cutOff.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        while (!request.readLine().isEmpty()) {
                        }
                        // the connection closes inside the first chunk
                        client.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\npart".getBytes());
                    } catch (Exception closed) {
                        // accept throws once try-with-resources closes the socket, which ends this
                        // thread.
                        return;
                    }
                }
            }).start();
            System.setProperty("http.proxyPort", String.valueOf(cutOff.getLocalPort()));
            tapCreate("anna");
        } finally {
            // Restored in finally, so later tests use the real song server even if the tap throws.
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }

        assertEquals("Sorry Your Name Is Unavailable", ShadowToast.getTextOfLatestToast());
        // A body cut off partway must not leave a partial anna.mp3 behind.
        assertFalse(new File(activity.getExternalFilesDir(null), "anna.mp3").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDownloadedNameOpensThePlayerWithoutDownloading() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        File song = new File(activity.getExternalFilesDir(null), "anna.mp3");
        Files.write(song.toPath(), "kept".getBytes());
        activity.nameInput.setText("anna");
        // With anna.mp3 already present, the player starts right away without a looper idle. The
        // content is still kept afterwards, so no download replaced it.
        activity.createButton.performClick();

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayMediaFile.class.getName(), player.getComponent().getClassName());
        assertEquals(song.getAbsolutePath(), player.getStringExtra("path"));
        assertEquals("kept", new String(Files.readAllBytes(song.toPath())));
    }
}
