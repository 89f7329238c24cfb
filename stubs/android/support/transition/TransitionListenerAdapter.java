// Stand-in for the support library's TransitionListenerAdapter.
package android.support.transition;

/**
 * Only onTransitionEnd exists, unlike the library's five callbacks.
 */
public class TransitionListenerAdapter {

    /** The transition has ended. */
    public void onTransitionEnd(Transition transition) {
    }
}
