// Stand-in for the support library's Scene: a scene root's current scene.
package android.support.transition;

import android.view.ViewGroup;

import java.util.WeakHashMap;

public class Scene {

    private static final WeakHashMap<ViewGroup, Scene> currentScenes = new WeakHashMap<>();
    private final ViewGroup sceneRoot;

    public Scene(ViewGroup sceneRoot) {
        this.sceneRoot = sceneRoot;
    }

    /** Sets the root's current scene; null clears it. */
    public static void setCurrentScene(ViewGroup sceneRoot, Scene scene) {
        if (scene == null) {
            currentScenes.remove(sceneRoot);
        } else {
            currentScenes.put(sceneRoot, scene);
        }
    }

    public static Scene getCurrentScene(ViewGroup sceneRoot) {
        return currentScenes.get(sceneRoot);
    }

    /** Exits the scene: it is no longer its root's current scene. */
    public void exit() {
        // Only clears the scene; the library's exit also runs the exit action.
        if (getCurrentScene(sceneRoot) == this) {
            setCurrentScene(sceneRoot, null);
        }
    }
}
