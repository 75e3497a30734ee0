package br.com.fentanix.ionsupervisor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;

import j.a.a.c.e_2;
import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Subclass of SplashActivity that triggers setupView from F and routes initAndScheduleLaunch and
 * finishSplash through j.a.a.a_2 and j.a.a.b_2.
 */
public final class SplashActivity_ extends SplashActivity implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private final c_2 injectorHelper = new c_2();

    public SplashActivity_() {
        new HashMap<>();
    }

    /**
     * Unlike the login screens, no saved state is restored.
     */
    private void initInjection(Bundle savedInstanceState) {
        c_2.b(this);
    }

    public static SplashIntentBuilder intentBuilder(Context context) {
        return new SplashIntentBuilder(context);
    }

    /**
     * The splash finishes about 1000 ms after the call, which comes after launchMain has started
     * login.
     */
    void finishSplash() {
        j.a.a.b_2.d("", new Runnable() {
            public void run() {
                SplashActivity_.super.finishSplash();
            }
        }, 1000L);
    }

    /**
     * The thread-priority change inside super.initAndScheduleLaunch applies to the thread that
     * runs this task. Any Throwable goes to the default uncaught handler.
     */
    public void initAndScheduleLaunch() {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {
            public void g() {
                try {
                    SplashActivity_.super.initAndScheduleLaunch();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * No fields are looked up. setupView finds its own views.
     */
    public void F(j.a.a.d.a_2 viewFinder) {
        this.setupView();
    }

    public void onCreate(Bundle savedInstanceState) {
        c_2 previousInjector = c_2.c(this.injectorHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousInjector);
        // The layout is set after onCreate. The setContentView override then calls
        // injectorHelper.a(this).
        this.setContentView(R.layout.activity_splash);
    }

    public <T extends View> T s(int id) {
        return this.findViewById(id);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.injectorHelper.a(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injectorHelper.a(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.injectorHelper.a(this);
    }

    public static class SplashIntentBuilder extends j.a.a.c.a_2<SplashIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SplashIntentBuilder(Context context) {
            super(context, SplashActivity_.class);
        }

        /**
         * Without an Activity context, requestCode is dropped and a plain start is used.
         */
        public e_2 i(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.b, requestCode);
            } else if(this.fragment != null) {
                this.fragment.startActivityForResult(this.b, requestCode, this.c);
            } else if(this.a instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity)this.a, this.b, requestCode, this.c);
            } else {
                this.a.startActivity(this.b, this.c);
            }

            return new e_2(this.a);
        }
    }
}
