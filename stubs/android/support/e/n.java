// Stand-in for the support library's Transition.TransitionListener (android.support.e.n).
package android.support.e;

public interface n {

    /** The transition has ended. */
    void a(m transition);
}
