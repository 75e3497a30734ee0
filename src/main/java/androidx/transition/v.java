/*
 * Runs a transition on a scene root after its next layout change. a() clones the given transition,
 * or the AutoTransition default, and d() pauses transitions already running on the root, captures
 * start values and exits the current scene. c() then attaches an a_2 listener, whose onPreDraw
 * captures end values, resumes the paused transitions and plays the clone. The per-thread map from
 * b() and the static pending list c are shared by a() and the listener. Entries in c must be added
 * before the listener fires, because the listener plays only when it can remove the root from c.
 */
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class v {

    /**
     * Never played directly: a() clones it, so captured values land on the clone and not on this
     * shared instance.
     */
    private static Transition a_5 = new AutoTransition();

    // Per-thread map of the transitions running on each scene root, held weakly
    private static ThreadLocal<WeakReference<androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>>>> b =
            new ThreadLocal<WeakReference<androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>>>>();

    // Scene roots waiting for their first pre-draw pass
    static ArrayList<ViewGroup> c = new ArrayList<ViewGroup>();

    /**
     * Prepares a root for a new transition: every transition registered on it gets pause(sceneRoot),
     * then the new one gets captureValues(sceneRoot, true), then the previous scene, if any, gets exit().
     */
    private static void d(final ViewGroup sceneRoot, Transition transition) {
        ArrayList<Transition> runningTransitions = b().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }
        if (transition != null) {
            transition.captureValues(sceneRoot, true);
        }

        Scene previousScene = Scene.getCurrentScene(sceneRoot);
        if (previousScene != null) {
            previousScene.exit();
        }
    }

    /**
     * Ignored while the root is already in c, so a second call before the next pre-draw does
     * nothing. Also skipped when androidx.core.view.ViewCompat.isLaidOut(sceneRoot) is false.
     */
    public static void a(final ViewGroup sceneRoot, Transition transition) {
        if (!c.contains(sceneRoot) && androidx.core.view.ViewCompat.isLaidOut(sceneRoot)) {

            c.add(sceneRoot);
            if (transition == null) {
                transition = a_5;
            }
            // Each call works on its own copy, so the caller's transition and the shared default
            // never hold captured values.
            final Transition transitionClone = transition.clone();
            d(sceneRoot, transitionClone);
            // Runs after d(), which reads Scene.getCurrentScene(sceneRoot) before this call.
            Scene.setCurrentScene(sceneRoot, null);
            c(sceneRoot, transitionClone);
        }
    }

    /**
     * Returns this thread's map, creating and storing a new empty one when none was stored or the
     * weak reference was cleared. Callers on other threads get other maps, and an entry can vanish
     * if the map is collected between calls.
     */
    static androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>> b() {
        WeakReference<androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions = b.get();
        if (runningTransitions != null) {
            androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>> createdTransitions =
                new androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>>();
        runningTransitions =
                new WeakReference<androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>>>(createdTransitions);
        b.set(runningTransitions);
        return createdTransitions;
    }

    private static void c(ViewGroup sceneRoot, Transition transition) {
        if (transition != null && sceneRoot != null) {
            // One object serves both listener roles, so whichever callback fires first can remove
            // both through a().
            a_2 listener = new a_2(transition, sceneRoot);
            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    private static class a_2
            implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        Transition d;
        ViewGroup e;

        a_2(Transition transition, ViewGroup sceneRoot) {
            d = transition;
            e = sceneRoot;
        }

        private void a() {
            e.getViewTreeObserver().removeOnPreDrawListener(this);
            e.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // The root left the window before its pre-draw: the pending entry is dropped, the
            // transitions paused in d() are resumed, and the clone's start values are discarded.
            a();
            v.c.remove(e);
            final ArrayList<Transition> runningTransitions = v.b().get(e);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(e);
                }
            }
            d.clearValues(true);
        }

        @Override
        public boolean onPreDraw() {
            a();
            // False means the root was already removed from c (for example by a detach), so
            // nothing is played; returning true lets the frame draw either way.
            if (!v.c.remove(e)) {
                return true;
            }
            // Add to running list, remove it again when the listener is called back
            final androidx.collection.ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = v.b();
            ArrayList<Transition> currentTransitions = runningTransitions.get(e);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<Transition>();
                runningTransitions.put(e, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // Copied before d is added, so only the transitions paused in d() are resumed
                // below, never d itself.
                previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
            }
            currentTransitions.add(d);
            d.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    ArrayList<Transition> currentTransitions = runningTransitions.get(a_2.this.e);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });

            // Start values were captured in d() before the change; now that layout has run, the
            // end values are captured.
            d.captureValues(e, false);

            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(e);
                }
            }

            // Runs after the resume loop, so earlier transitions continue alongside d.
            d.playTransition(e);

            return true;
        }

    }

}
