// Stand-in for the support library's Transition. It captures the bounds and visibility of a scene
// root's child views; there is no animation engine here, so playing it ends it at once.
package android.support.transition;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class Transition implements Cloneable {

    /** Per child view: left, top, right, bottom, visibility. */
    HashMap<View, int[]> startValues = new HashMap<>();
    HashMap<View, int[]> endValues = new HashMap<>();
    private ArrayList<TransitionListenerAdapter> listeners = new ArrayList<>();

    /** A copy with no captured values and no listeners. */
    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            copy.startValues = new HashMap<>();
            copy.endValues = new HashMap<>();
            copy.listeners = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Captures the child views' values as start (true) or end (false) values. */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        HashMap<View, int[]> values = start ? startValues : endValues;
        values.clear();
        for (int i = 0; i < sceneRoot.getChildCount(); i++) {
            View child = sceneRoot.getChildAt(i);
            values.put(child, new int[]{child.getLeft(), child.getTop(), child.getRight(),
                    child.getBottom(), child.getVisibility()});
        }
    }

    /** Clears the start (true) or end (false) values. */
    public void clearValues(boolean start) {
        (start ? startValues : endValues).clear();
    }

    public Transition addListener(TransitionListenerAdapter listener) {
        listeners.add(listener);
        return this;
    }

    /** Plays the transition on the root; with nothing to animate, it ends at once. */
    public void playTransition(ViewGroup sceneRoot) {
        // Only end is reported; the library calls onTransitionStart first and ends after its
        // animators.
        for (TransitionListenerAdapter listener : new ArrayList<>(listeners)) {
            listener.onTransitionEnd(this);
        }
    }

    /** Pauses the transition; it ends as it plays, so nothing is running to pause. */
    public void pause(ViewGroup sceneRoot) {
    }

    /** Resumes the transition; nothing was paused. */
    public void resume(ViewGroup sceneRoot) {
    }
}
