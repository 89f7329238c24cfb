package android.support.e;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static state for starting transitions on scene roots. Field a holds roots whose start is waiting
 * for the next pre-draw. The per-thread map holds, for each root, the transitions currently
 * running on it.
 */
public class o
{
  // one map per thread, held weakly
  private static ThreadLocal<WeakReference<android.support.v4.f.a<ViewGroup, ArrayList<m>>>> c = new ThreadLocal();
  private static m b = new b();
  static ArrayList<ViewGroup> a = new ArrayList();
  
  /**
   * Returns this thread's map. It creates and stores a new empty one when nothing is stored or the
   * weak reference has been cleared, so entries can vanish between calls once nothing else holds
   * the map.
   */
  static android.support.v4.f.a<ViewGroup, ArrayList<m>> a() {
  	
  	WeakReference localWeakReference = (WeakReference)c.get();
  	
  	if (localWeakReference != null){
  		
  		android.support.v4.f.a localArrayMap = (android.support.v4.f.a)localWeakReference.get();
  		if (localArrayMap != null){
  			return localArrayMap;
  		}
  	}
  	
  	android.support.v4.f.a localArrayMap1 = new android.support.v4.f.a();
  	c.set(new WeakReference(localArrayMap1));
  	return localArrayMap1;
  	
  	
  }
  
  public static void a(ViewGroup sceneRoot, m transition) {
  	
  	// A root already waiting is skipped, so repeated calls before its next pre-draw start only the
  	// first transition.
  	if(  ( !a.contains(sceneRoot) ) && ( android.support.v4.g.r.w(sceneRoot) )  ){
  		
  		// Added before the listeners are registered. onPreDraw returns early when the root is no
  		// longer in this list, so removing it here cancels a pending start.
  		a.add(sceneRoot);
  		if(transition == null){
  			// A null argument falls back to the shared default b.
  			transition = b;
  		}
  		// From here on, work uses the object returned by o(), not the caller's argument.
  		transition = transition.o();
  		// Order matters: c handles transitions already running on this root before l.a and before
  		// the listeners are added.
  		c(sceneRoot,transition);
  		l.a(sceneRoot,null);
  		b(sceneRoot,transition);
  	}
  	
  }
  
  /**
   * The single listener object serves both registrations, so one call to its a() later detaches
   * both.
   */
  private static void b(ViewGroup view, m transition){
  	
  	if((transition != null) && (view != null)){
  		
  		a transitionListener = new a(transition,view);
  		view.addOnAttachStateChangeListener(transitionListener);
  		view.getViewTreeObserver().addOnPreDrawListener(transitionListener);
  		
  	}
  	
  }
  
  /**
   * Calls d on every transition already running for this root, then a(sceneRoot, true) on the new
   * one, then a() on any l returned for the root.
   */
  private static void c(ViewGroup sceneRoot,m transition){
  	
  	ArrayList<m> transitions = a().get(sceneRoot);
  	
  	if((transitions != null) && (transitions.size() > 0)){
  		for(m transition1 : transitions) {
  			transition1.d(sceneRoot);
  		}
  	}
  	
  	if(transition != null){
  		transition.a(sceneRoot,true);
  	}
  	
  	l scene = l.a(sceneRoot);
  	
  	if(scene != null){
  		scene.a();
  	}
  	
  }
  
  
  /**
   * Runs the deferred start once, on the first pre-draw, or tears down if the root detaches first.
   */
  private static class a implements View.OnAttachStateChangeListener,ViewTreeObserver.OnPreDrawListener {
  	
  	m a;
  	ViewGroup b;
  	
  	a(m transition, ViewGroup viewGroup){
  		this.a = transition;
  		this.b = viewGroup;
  	}
  	
  	private void a(){
  		this.b.getViewTreeObserver().removeOnPreDrawListener(this);
  		this.b.removeOnAttachStateChangeListener(this);
  	}
  	
		@Override
  	public boolean onPreDraw() {
  		
  		// Both listeners come off first, so this body runs at most once per registration.
  		a();
  		
  		// False means the root was already removed, for example by a detach, so nothing is started
  		// and drawing goes ahead.
  		if (!o.a.remove(b)){
            return true;
          }
          
          final android.support.v4.f.a<ViewGroup, ArrayList<m>> runningTransitions = o.a();
          
          ArrayList<m> arrayList = runningTransitions.get(b);
          
          ArrayList<m> previousRunningTransitions = null;
          
          if (arrayList == null){
            arrayList = new ArrayList<m>();
            runningTransitions.put(b, arrayList);
          }else if (arrayList.size() > 0){
            // A snapshot is taken before the new transition is added, so the loop below sees only
            // the ones that were running before it.
            previousRunningTransitions = new ArrayList<>(arrayList);
          }
          
          arrayList.add(a);
          
          // The callback removes the finished transition from the root's list, keeping the map
          // limited to running entries.
          a.a(new n() {
            @Override
            public void a(m transition){
              runningTransitions.get(a.this.b).remove(transition);
            }
          });
          
					
					this.a.a(this.b, false);
				
					// e is called on the earlier transitions only after a(b, false) on the new one
					// and before a(b).
					if (previousRunningTransitions != null){
						
          for (m transition : previousRunningTransitions){
            transition.e(b);
					}
				}
					this.a.a(b);
					
					// Returning true lets the frame draw.
					return true;
					
			}
		
		@Override
			public void onViewAttachedToWindow(View view){}

		@Override
			public void onViewDetachedFromWindow(View view){
		
				// Same teardown as pre-draw: both listeners come off and the pending entry is
				// dropped.
				a();
      	o.a.remove(b);
      
      	ArrayList<m> arrayList = o.a().get(b);
      
      	if ((arrayList != null) && (arrayList.size() > 0)){
      		for (m transition : arrayList){
        		transition.e(b);
      		}
      	}
      	
      	a.a(true);
}

	
	}
	
	
}
