// Stand-in for the support library's AutoTransition, the default transition.
package android.support.transition;

/**
 * A plain Transition here, unlike the library's fades and bounds change.
 */
public class AutoTransition extends Transition {
}
