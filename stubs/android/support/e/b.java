// Stand-in for the support library's AutoTransition (android.support.e.b), the default transition.
package android.support.e;

public class b extends m {
}
