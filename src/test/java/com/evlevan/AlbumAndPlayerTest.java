/*
 * Tests the album list and the player activity under Robolectric, using one small file, Anna.mp3,
 * written to the app's external files folder before each test. The album test reads the rendered
 * row and the intent that a tap starts. The player tests first register media info with
 * ShadowMediaPlayer, so play, seek and stop can be checked without real audio. The share test
 * reads the file back through the content URI that the player sends.
 */
package com.evlevan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlbumAndPlayerTest {

    private static final byte[] SONG = "song bytes".getBytes();
    private File song;

    @Before
    public void writeSong() throws Exception {
        // The album test expects exactly one row for this folder, reading Anna without the
        // extension.
        song = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Anna.mp3");
        Files.write(song.toPath(), SONG);
    }

    private PlayMediaFile startPlayer(boolean isList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMediaFile.class)
                .putExtra("path", song.getPath()).putExtra("name", "Anna").putExtra("isList", isList);
        return Robolectric.buildActivity(PlayMediaFile.class, intent).setup().get();
    }

    private static int iconOf(PlayMediaFile player) {
        // Returns the drawable resource that the play button's image was created from, so a test
        // can tell the play icon from the pause icon.
        return shadowOf(player.playButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void albumListsEachSongAndOpensThePlayerOnATap() {
        AlbumList album = Robolectric.buildActivity(AlbumList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = album.findViewById(R.id.recycler);
        assertEquals(1, list.getChildCount());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Anna", row.getText().toString());

        row.performClick();
        Intent player = shadowOf(album).getNextStartedActivity();
        assertEquals(PlayMediaFile.class.getName(), player.getComponent().getClassName());
        assertEquals(song.getPath(), player.getStringExtra("path"));
        assertEquals("Anna", player.getStringExtra("name"));
        // Falling back to true makes this fail if the extra is missing, not just if it is true.
        assertFalse(player.getBooleanExtra("isList", true));
    }

    @Test
    public void playerPlaysSeeksAndStops() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. The 42000
        // ms duration shows up as the seek bar's max once playing starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(42000, 0));
        PlayMediaFile player = startPlayer(false);
        TextView label = player.findViewById(R.id.textView);

        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(42000, player.seekBar.getMax());
        assertEquals(R.drawable.ic_pause, iconOf(player));

        player.seekBar.setProgress(12345);
        assertEquals(View.VISIBLE, label.getVisibility());
        // The label reads 0:13 for 12345 ms, so whole seconds are not simply cut off, which would
        // give 0:12.
        assertEquals("0:13", label.getText().toString());
        // The test fires onStopTrackingTouch by hand and drains the main looper before it checks
        // that playback moved to 12345 ms.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(player.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12345, player.mediaPlayer.getCurrentPosition());

        player.playButton.performClick();
        // A second tap stops playback: the player field becomes null, the bar goes back to 0 and
        // the play icon returns.
        assertNull(player.mediaPlayer);
        assertEquals(0, player.seekBar.getProgress());
        assertEquals(R.drawable.ic_play_round, iconOf(player));
    }

    @Test
    public void playerOpenedAsFromTheListPlaysTheSongToo() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(42000, 0));
        // With isList true, the same file still plays.
        PlayMediaFile player = startPlayer(true);

        player.playButton.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(42000, player.seekBar.getMax());
    }

    @Test
    public void playerSharesTheSongThroughTheFileProvider() throws Exception {
        PlayMediaFile player = startPlayer(false);
        player.shareButton.performClick();

        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Sound File", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.evlevan.fileprovider", stream.getAuthority());
        try (InputStream in = player.getContentResolver().openInputStream(stream)) {
            // Reading through the ContentResolver checks that the shared URI resolves to exactly
            // the bytes written in writeSong.
            assertArrayEquals(SONG, in.readAllBytes());
        }
    }
}
