/*
 * Starts the app the way the launcher does and checks, in one pass, the main screen's labels and
 * what each control starts: the name entry screen, the album list, a plain-text share of the store
 * link, and a view of the privacy policy page.
 */
package com.evlevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheMainScreenAndEachControlStartsItsJob() {
        // Resolving the launch intent through the package manager checks that the manifest makes
        // MainActivity the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evlevan");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("Start", text(activity.startButton));
        assertEquals("Album", text(activity.albumButton));
        assertEquals("Share", text(activity.shareButton));
        assertEquals("Ad", text(activity.findViewById(R.id.adView)));
        ShadowActivity shadow = shadowOf(activity);

        activity.startButton.performClick();
        // getNextStartedActivity consumes each intent, so every check below sees only the intent
        // from the tap just before it.
        assertEquals(EnterNameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.albumButton.performClick();
        assertEquals(AlbumList.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.shareButton.performClick();
        Intent share = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the ending is checked, so any text may come before the store link.
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.evlevan"));

        activity.privacyPolicyText.performClick();
        Intent policy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://privacy.example/policy", policy.getDataString());
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
