// Stand-in for the support library's Scene (android.support.e.l): a scene root's current scene.
package android.support.e;

import android.view.ViewGroup;

import java.util.WeakHashMap;

public class l {

    private static final WeakHashMap<ViewGroup, l> currentScenes = new WeakHashMap<>();
    private final ViewGroup sceneRoot;

    public l(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    /** Sets the root's current scene; null clears it. */
    public static void a(ViewGroup sceneRoot, l scene) {
        if (scene == null) {
            currentScenes.remove(sceneRoot);
        } else {
            currentScenes.put(sceneRoot, scene);
        }
    }

    public static l a(ViewGroup sceneRoot) {
        return currentScenes.get(sceneRoot);
    }

    /** Exits the scene: it is no longer its root's current scene. */
    public void a() {
        if (a(sceneRoot) == this) {
            a(sceneRoot, null);
        }
    }
}
