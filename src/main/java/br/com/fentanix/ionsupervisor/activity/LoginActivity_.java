/*
 * Sets up the password login screen on top of LoginActivity through the AndroidAnnotations
 * runtime. onCreate installs injectorHelper, registers this activity and restores the saved
 * company index, then sets the layout. The setContentView overrides notify injectorHelper, which
 * calls onViewChanged to bind the views, attach the login click handler and run setupScreen. login
 * and loadCompanies move the superclass work to a BackgroundExecutor thread. enableBackPress and
 * setupCompanySpinner post the superclass work back to the UI thread. SplashActivity uses
 * LoginIntentBuilder to start this class below API 23.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.IonMaterialEditText;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {
    /**
     * The static registerOnViewChangedListener call in initInjection attaches to whichever
     * notifier is current. onCreate makes this one current first so that the registration lands
     * here.
     */
    private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    public LoginActivity_() {
        new HashMap<>();
    }

    /**
     * Runs before super.onCreate, so selectedIndex is already restored when the superclass
     * onCreate runs.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.restoreState(savedInstanceState);
    }

    public static LoginIntentBuilder intentBuilder(Context context) {
        return new LoginIntentBuilder(context);
    }

    /**
     * On a fresh start the bundle is null and selectedIndex keeps its field value. After
     * recreation it gets what onSaveInstanceState wrote. getInt yields 0 if the key is absent.
     */
    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.selectedIndex = savedInstanceState.getInt("lastPositionSelected");
        }

    }

    /**
     * Returns at once, and the superclass login runs on a BackgroundExecutor thread rather than
     * the caller's thread.
     */
    public void login(final boolean isFingerAuth) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    LoginActivity_.super.login(isFingerAuth);
                } catch (Throwable throwable) {
                    // A Throwable from the background work goes to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * The superclass call is posted to the UI thread with a 1000 ms delay, so back press is
     * re-enabled about one second after this call.
     */
    void enableBackPress() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                LoginActivity_.super.enableBackPress();
            }
        }, 1000L);
    }

    /**
     * Reached through injectorHelper after every setContentView call. The lookups come first so
     * setupScreen sees bound fields. A missing id leaves its field null, and the null check keeps
     * that from throwing here.
     */
    public void onViewChanged(HasViews viewFinder) {
        viewFinder.internalFindViewById(R.id.imageViewLogo);
        this.companySpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinnerCompanies);
        this.userNameView = (TextViewIon) viewFinder.internalFindViewById(R.id.textViewUsername);
        this.passwordInput = (IonMaterialEditText) viewFinder.internalFindViewById(R.id.editTextPwd);
        this.progressView = (View) viewFinder.internalFindViewById(R.id.linearFingerprint);
        this.loginButton = (ImageButton) viewFinder.internalFindViewById(R.id.buttonEnter);
        if(loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LoginActivity_.this.onLoginButtonClicked();
                }
            });
        }

        // setupScreen runs last because LoginMActivity's override uses progressView, which is
        // bound above.
        this.setupScreen();
    }

    /**
     * Like login, this returns at once, runs the superclass work on a background thread and
     * forwards any Throwable to the default handler.
     */
    public void loadCompanies() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    LoginActivity_.super.loadCompanies();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * The 0 ms delay still defers the spinner setup through UiThreadExecutor instead of running it
     * inline.
     */
    public void setupCompanySpinner(final int selectedIndex) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                LoginActivity_.super.setupCompanySpinner(selectedIndex);
            }
        }, 0L);
    }

    /**
     * OnViewChangedNotifier.replaceNotifier is called with this helper and later with the value it returned. That brackets
     * initInjection and super.onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injectorHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set last. The overridden setContentView then calls injectorHelper.notifyViewChanged(this),
        // so views are looked up only once they exist.
        this.setContentView(R.layout.activity_login);
    }

    /**
     * Uses the same key that restoreState reads; the two strings must stay equal or the selection
     * is lost on recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastPositionSelected", this.selectedIndex);
    }

    /**
     * The HasViews lookup used by onViewChanged. Since viewFinder is this activity, lookups search
     * its content view.
     */
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * Every setContentView overload calls injectorHelper.notifyViewChanged(this) after the layout is in place. A
     * new overload must do the same.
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
     * Builds intents whose target is LoginActivity_. Nothing in this class assigns fragment or
     * supportFragment, so startForResult takes the Activity or plain-Context branch.
     */
    public static class LoginIntentBuilder extends ActivityIntentBuilder<LoginIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LoginIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        /**
         * Start order is support fragment, then platform fragment, then an Activity context with a
         * request code. A plain Context falls back to startActivity, which drops requestCode. The
         * support-fragment branch passes no this.lastOptions.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if(this.context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            // The returned PostActivityStarter holds the same context for calls made after the
            // start.
            return new PostActivityStarter(this.context);
        }
    }
}
