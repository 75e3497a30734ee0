/*
 * Adds view-change notification and an intent builder on top of StartupActivity. During onCreate
 * this activity's notifier is installed as the current one, so anything registered while the
 * parent creates itself is tied to this activity. Each setContentView overload then tells that
 * notifier that the views now exist. Callers get a builder from builderForContext and finish with
 * startForResult, which picks the launch path from the host the builder holds.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class StartupActivity_ extends StartupActivity implements HasViews {

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    private Map<Class<?>, Object> onActivityResultListeners = new HashMap<>();

    /**
     * The builder gets only a context and its fragment fields are never set, so startForResult
     * always takes the Activity branch or the plain-context branch.
     */
    public static StartupActivity_.StartupActivityIntentBuilder_ builderForContext(Context context) {
        return new StartupActivity_.StartupActivityIntentBuilder_(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is active only while it is being created
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        // Runs before super.onCreate, so any state read from the bundle is ready when the parent's
        // creation code runs.
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }


    /**
     * Lets notifier listeners look up views through HasViews. The cast to T is unchecked, so
     * asking for the wrong view type fails with a ClassCastException at the caller, not here.
     */
    public <T extends View> T internalFindViewById(int id){
        return this.findViewById(id);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Listeners are notified only after the parent has attached the layout. Otherwise they
        // would search a view tree that does not exist yet.
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    private void initFromBundle(Bundle savedInstanceState) {
    }

    public static class StartupActivityIntentBuilder_ extends ActivityIntentBuilder<StartupActivity_.StartupActivityIntentBuilder_> {
        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public StartupActivityIntentBuilder_(Context context) {
            super(context, StartupActivity_.class);
        }

        // starts the activity from whichever host the builder was made with
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority and receives the result in its own
            // onActivityResult. Its overload takes no options bundle, so lastOptions is not passed
            // on this path.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (frameworkFragment != null) {
                frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A context that is not an Activity cannot receive a result, so requestCode is
                // dropped and the activity is simply started.
                context.startActivity(intent, lastOptions);
            }

            return new PostActivityStarter(context);
        }
    }
}
