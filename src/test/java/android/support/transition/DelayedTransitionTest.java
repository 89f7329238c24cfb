/*
 * Checks TransitionManager.beginDelayedTransition under Robolectric. The start waits for the next
 * pre-draw and runs on a clone, not on the caller's transition. A second request for a root that
 * is already pending is dropped. A root that detaches before drawing runs nothing and leaves the
 * pending list. Recording logs each call TransitionManager makes on it.
 */
package android.support.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelayedTransitionTest {

    private final List<String> log = new ArrayList<>();
    /**
     * Each instance that captured values, in order, so a test can tell the caller's object from
     * its clone.
     */
    private final List<Transition> acting = new ArrayList<>();
    private ViewGroup root;

    /** Logs what TransitionManager asks of it, and which copies act. */
    private class Recording extends Transition {

        @Override
        public void captureValues(ViewGroup sceneRoot, boolean start) {
            acting.add(this);
            log.add(start ? "start values" : "end values");
            super.captureValues(sceneRoot, start);
        }

        @Override
        public void clearValues(boolean start) {
            log.add(start ? "clear start" : "clear end");
            super.clearValues(start);
        }

        @Override
        public void playTransition(ViewGroup sceneRoot) {
            log.add("play");
            super.playTransition(sceneRoot);
        }
    }

    @Before
    public void layOutRoot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        root.addView(new View(activity));
        activity.setContentView(root);
        // Draining the looper runs the layout pass, so ViewCompat.isLaidOut(root) is true;
        // beginDelayedTransition skips a root that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsOnACopyAtTheNextPreDrawAndLeavesTheRunningListWhenItEnds() {
        ArrayMap<ViewGroup, ArrayList<Transition>> running = TransitionManager.getRunningTransitions();
        Recording transition = new Recording();
        TransitionManager.beginDelayedTransition(root, transition);
        // The root is already pending, so this call does nothing and the log keeps a single start
        // capture.
        TransitionManager.beginDelayedTransition(root, new Recording());
        assertEquals(Arrays.asList("start values"), log);
        assertFalse(acting.contains(transition));

        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(Arrays.asList("start values", "end values", "play"), log);
        // The same clone captured both the start and end values. The stub ends a transition as it
        // plays, so its end listener has already emptied the running list.
        assertEquals(acting.get(0), acting.get(1));
        assertTrue(running.get(root).isEmpty());
        assertFalse(TransitionManager.sPendingTransitions.contains(root));
    }

    @Test
    public void aRootThatDetachesFirstStartsNothing() {
        TransitionManager.beginDelayedTransition(root, new Recording());
        ((ViewGroup) root.getParent()).removeView(root);
        root.getViewTreeObserver().dispatchOnPreDraw();

        // Detaching fires onViewDetachedFromWindow, which removes the listeners and clears the
        // start values, so the later pre-draw adds no end capture or play.
        assertEquals(Arrays.asList("start values", "clear start"), log);
        assertFalse(TransitionManager.sPendingTransitions.contains(root));
    }
}
