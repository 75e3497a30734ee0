/*
 * Startup wiring: onCreate makes injectorHelper current, registers this activity and runs
 * SplashActivity.onCreate. It then restores the previous notifier and sets activity_splash. The
 * setContentView override notifies injectorHelper, which calls onViewChanged and so setupView.
 * LaunchRunnable calls finishSplash right after launchMain has started login, and this class
 * delays the actual finish by one second. StartupActivity starts this class with
 * SplashIntentBuilder.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

/**
 * Subclass of SplashActivity that triggers setupView from F and routes initAndScheduleLaunch and
 * finishSplash through BackgroundExecutor and UiThreadExecutor.
 */
public final class SplashActivity_ extends SplashActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    public SplashActivity_() {
        new HashMap<>();
    }

    /**
     * Unlike the login classes, there is no saved state to restore here; this only registers the
     * listener on the current notifier.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static SplashIntentBuilder intentBuilder(Context context) {
        return new SplashIntentBuilder(context);
    }

    /**
     * The finish runs on the UI thread 1000 ms after LaunchRunnable calls this, which is after
     * launchMain has already called startActivity.
     */
    void finishSplash() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                SplashActivity_.super.finishSplash();
            }
        }, 1000L);
    }

    /**
     * Moves the database work and the Timer scheduling onto a BackgroundExecutor thread, so
     * setupView returns at once. Any Throwable goes to the default uncaught-exception handler.
     */
    public void initAndScheduleLaunch() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    SplashActivity_.super.initAndScheduleLaunch();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * viewFinder is not used; setupView looks up its own views.
     */
    public void onViewChanged(HasViews viewFinder) {
        this.setupView();
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injectorHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after onCreate. The setContentView override then calls
        // injectorHelper.notifyViewChanged(this).
        this.setContentView(R.layout.activity_splash);
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * Each overload notifies injectorHelper, so any later setContentView call runs setupView, and
     * with it initAndScheduleLaunch, again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectorHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectorHelper.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.injectorHelper.notifyViewChanged(this);
    }

    /**
     * Builds intents for SplashActivity_. Its fragment fields are never assigned in this class, so
     * startForResult takes the Activity or plain-Context branch.
     */
    public static class SplashIntentBuilder extends ActivityIntentBuilder<SplashIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SplashIntentBuilder(Context context) {
            super(context, SplashActivity_.class);
        }

        public PostActivityStarter startForResult(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if(this.context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // In the plain-Context branch requestCode is dropped, so no result comes back.
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
