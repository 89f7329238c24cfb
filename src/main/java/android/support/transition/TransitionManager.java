package android.support.transition;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state for starting transitions on scene roots. sPendingTransitions holds roots whose start
 * is waiting for the next pre-draw. The per-thread map holds, for each root, the transitions
 * currently running on it.
 */
public class TransitionManager
{
  // one map per thread, held weakly
  private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> sRunningTransitions = new ThreadLocal<>();
  /**
   * Never captured into or played itself: beginDelayedTransition always clones it before use.
   */
  private static Transition sDefaultTransition = new AutoTransition();
  /**
   * A root is listed at most once, because it is added only when contains returns false.
   */
  static ArrayList<ViewGroup> sPendingTransitions = new ArrayList<>();
  
  /**
   * Returns this thread's map. It creates and stores a new empty one when nothing is stored or the
   * weak reference has been cleared, so entries can vanish between calls once nothing else holds
   * the map.
   */
  static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
  	
  	WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitionsRef = sRunningTransitions.get();
  	
  	if (runningTransitionsRef != null){
  		
  		ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = runningTransitionsRef.get();
  		if (runningTransitions != null){
  			return runningTransitions;
  		}
  	}
  	
  	ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = new ArrayMap<>();
  	sRunningTransitions.set(new WeakReference<>(runningTransitions));
  	return runningTransitions;
  	
  	
  }
  
  /**
   * Starts a transition from the root's current layout to its layout at the next pre-draw. A root
   * that ViewCompat.isLaidOut reports as not laid out is ignored: nothing is captured and no
   * listener is added.
   */
  public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
  	
  	// A root already waiting is skipped, so repeated calls before its next pre-draw start only the
  	// first transition.
  	if(  ( !sPendingTransitions.contains(sceneRoot) ) && ( ViewCompat.isLaidOut(sceneRoot) )  ){
  		
  		// Added before the listeners are registered. onPreDraw returns early when the root is no
  		// longer in this list, so removing it here cancels a pending start.
  		sPendingTransitions.add(sceneRoot);
  		if(transition == null){
  			// A null argument falls back to the shared default transition.
  			transition = sDefaultTransition;
  		}
  		// From here on, work uses the object returned by clone(), not the caller's argument.
  		transition = transition.clone();
  		// Order matters: sceneChangeSetup handles transitions already running on this root before
  		// Scene.setCurrentScene and before the listeners are added.
  		sceneChangeSetup(sceneRoot,transition);
  		// Leaves the root with no current scene, whatever sceneChangeSetup found there.
  		Scene.setCurrentScene(sceneRoot,null);
  		sceneChangeRunTransition(sceneRoot,transition);
  	}
  	
  }
  
  /**
   * The single listener object serves both registrations, so one call to its removeListeners()
   * later detaches both.
   */
  private static void sceneChangeRunTransition(ViewGroup view, Transition transition){
  	
  	// If either is null, nothing is registered.
  	if((transition != null) && (view != null)){
  		
  		MultiListener transitionListener = new MultiListener(transition,view);
  		view.addOnAttachStateChangeListener(transitionListener);
  		view.getViewTreeObserver().addOnPreDrawListener(transitionListener);
  		
  	}
  	
  }
  
  /**
   * Calls pause on every transition already running for this root, then captureValues(sceneRoot,
   * true) on the new one, then exit() on any current scene of the root.
   */
  private static void sceneChangeSetup(ViewGroup sceneRoot,Transition transition){
  	
  	// A freshly created map has no entry, so this gives null and nothing is paused.
  	ArrayList<Transition> transitions = getRunningTransitions().get(sceneRoot);
  	
  	if((transitions != null) && (transitions.size() > 0)){
  		for(Transition runningTransition : transitions) {
  			runningTransition.pause(sceneRoot);
  		}
  	}
  	
  	if(transition != null){
  		transition.captureValues(sceneRoot,true);
  	}
  	
  	Scene scene = Scene.getCurrentScene(sceneRoot);
  	
  	if(scene != null){
  		scene.exit();
  	}
  	
  }
  
  
  /**
   * Runs the deferred start once, on the first pre-draw, or tears down if the root detaches first.
   */
  private static class MultiListener implements View.OnAttachStateChangeListener,ViewTreeObserver.OnPreDrawListener {
  	
  	Transition mTransition;
  	ViewGroup mSceneRoot;
  	
  	MultiListener(Transition transition, ViewGroup viewGroup){
  		this.mTransition = transition;
  		this.mSceneRoot = viewGroup;
  	}
  	
  	private void removeListeners(){
  		this.mSceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
  		this.mSceneRoot.removeOnAttachStateChangeListener(this);
  	}
  	
		@Override
  	public boolean onPreDraw() {
  		
  		// Both listeners come off first, so this body runs at most once per registration.
  		removeListeners();
  		
  		// False means the root was already removed, for example by a detach, so nothing is started
  		// and drawing goes ahead.
  		if (!sPendingTransitions.remove(mSceneRoot)){
            return true;
          }
          
          // Held in a final local so the end callback below removes from this same map, even if
          // the thread's map is later replaced.
          final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = getRunningTransitions();
          
          ArrayList<Transition> currentTransitions = runningTransitions.get(mSceneRoot);
          
          ArrayList<Transition> previousRunningTransitions = null;
          
          if (currentTransitions == null){
            currentTransitions = new ArrayList<>();
            runningTransitions.put(mSceneRoot, currentTransitions);
          }else if (currentTransitions.size() > 0){
            // A snapshot is taken before the new transition is added, so the loop below sees only
            // the ones that were running before it.
            previousRunningTransitions = new ArrayList<>(currentTransitions);
          }
          
          // Added before playTransition, so an end reported during playTransition finds it in the
          // list.
          currentTransitions.add(mTransition);
          
          // The callback removes the finished transition from the root's list, keeping the map
          // limited to running entries.
          mTransition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition){
              // This class never removes a key, so the list put or found above is still here.
              runningTransitions.get(mSceneRoot).remove(transition);
            }
          });
          
					
					// End values come from the layout at this pre-draw and pair with the start
					// values captured when the transition began.
					this.mTransition.captureValues(this.mSceneRoot, false);
				
					// resume is called on the earlier transitions only after captureValues(mSceneRoot, false)
					// on the new one and before playTransition(mSceneRoot).
					if (previousRunningTransitions != null){
						
          for (Transition transition : previousRunningTransitions){
            transition.resume(mSceneRoot);
					}
				}
					this.mTransition.playTransition(mSceneRoot);
					
					// Returning true lets the frame draw.
					return true;
					
			}
		
		/**
		 * Attaching needs no action. Only a detach before the first pre-draw cancels the start.
		 */
		@Override
			public void onViewAttachedToWindow(View view){}

		@Override
			public void onViewDetachedFromWindow(View view){
		
				// Same teardown as pre-draw: both listeners come off and the pending entry is
				// dropped.
				removeListeners();
      	sPendingTransitions.remove(mSceneRoot);
      
      	// The new transition will not run, so the transitions that sceneChangeSetup paused on this
      	// root are resumed.
      	ArrayList<Transition> currentTransitions = getRunningTransitions().get(mSceneRoot);
      
      	if ((currentTransitions != null) && (currentTransitions.size() > 0)){
      		for (Transition transition : currentTransitions){
        		transition.resume(mSceneRoot);
      		}
      	}
      	
      	// Drops the start values captured in sceneChangeSetup. This transition was never added to
      	// the running list.
      	mTransition.clearValues(true);
}

	
	}
	
	
}
