// Stand-in for the support library's Transition (android.support.e.m). It captures the bounds and
// visibility of a scene root's child views; there is no animation engine here, so playing it ends
// it at once.
package android.support.e;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class m implements Cloneable {

    /** Per child view: left, top, right, bottom, visibility. */
    HashMap<View, int[]> startValues = new HashMap<>();
    HashMap<View, int[]> endValues = new HashMap<>();
    private ArrayList<n> listeners = new ArrayList<>();

    /** A copy with no captured values and no listeners. */
    public m o() {
        try {
            m copy = (m) super.clone();
            copy.startValues = new HashMap<>();
            copy.endValues = new HashMap<>();
            copy.listeners = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Captures the child views' values as start (true) or end (false) values. */
    public void a(ViewGroup sceneRoot, boolean start) {
        HashMap<View, int[]> values = start ? startValues : endValues;
        values.clear();
        for (int i = 0; i < sceneRoot.getChildCount(); i++) {
            View child = sceneRoot.getChildAt(i);
            values.put(child, new int[]{child.getLeft(), child.getTop(), child.getRight(),
                    child.getBottom(), child.getVisibility()});
        }
    }

    /** Clears the start (true) or end (false) values. */
    public void a(boolean start) {
        (start ? startValues : endValues).clear();
    }

    public m a(n listener) {
        listeners.add(listener);
        return this;
    }

    /** Plays the transition on the root; with nothing to animate, it ends at once. */
    public void a(ViewGroup sceneRoot) {
        for (n listener : new ArrayList<>(listeners)) {
            listener.a(this);
        }
    }

    /** Pauses the transition; it ends as it plays, so nothing is running to pause. */
    public void d(ViewGroup sceneRoot) {
    }

    /** Resumes the transition; nothing was paused. */
    public void e(ViewGroup sceneRoot) {
    }
}
