package br.com.fentanix.ionsupervisor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import j.a.a.c.e_2;
import j.a.a.d.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated subclass that wraps the creation of StartupActivity and hands the activity to its
 * helper each time content is set.
 */
public final class StartupActivity_ extends StartupActivity implements j.a.a.d.a_2 {

    private final c_2 lifecycleHelper = new c_2();
    private Map<Class<?>, Object> onActivityResultListeners = new HashMap<>();

    public static StartupActivity_.StartupActivityIntentBuilder_ builderForContext(Context context) {
        return new StartupActivity_.StartupActivityIntentBuilder_(context);
    }

    public void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is active only while it is being created
        c_2 previous = c_2.c(this.lifecycleHelper);
        // Runs before super.onCreate so any state it restores is in place when the base class
        // builds the screen.
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate so the swap covers the whole base-class creation.
        c_2.c(previous);
    }


    public <T extends View> T s(int id){
        return this.findViewById(id);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after super so the new content is already attached when the helper receives the
        // activity.
        this.lifecycleHelper.a(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.a(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.a(this);
    }

    private void initFromBundle(Bundle savedInstanceState) {
    }

    public static class StartupActivityIntentBuilder_ extends j.a.a.c.a_2<StartupActivity_.StartupActivityIntentBuilder_> {
        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public StartupActivityIntentBuilder_(Context context) {
            super(context, StartupActivity_.class);
        }

        // starts the activity from whichever host the builder was made with
        public e_2 i(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else if (frameworkFragment != null) {
                frameworkFragment.startActivityForResult(b, requestCode, c);
            } else if (a instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) a, b, requestCode, c);
            } else {
                a.startActivity(b, c);
            }

            return new e_2(a);
        }
    }
}
