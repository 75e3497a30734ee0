/*
 * Wires the fingerprint login screen through the AndroidAnnotations runtime; SplashActivity starts
 * this class from API 23 on. onCreate makes injectorHelper current, registers this activity,
 * restores the saved index and runs LoginMActivity.onCreate. It then restores the previous
 * notifier and sets activity_login. The setContentView override notifies injectorHelper, which
 * leads to onViewChanged. onViewChanged binds the views that setupScreen and FingerprintCallback
 * depend on, then calls setupScreen, which may start fingerprint listening. A fingerprint success
 * calls login(true), which this class moves off the UI thread.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.views.ImageViewIon;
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

/**
 * Subclass of LoginMActivity that fills the view fields, including the fingerprint views, keeps
 * the selected company index across recreation, and routes several methods through BackgroundExecutor or
 * UiThreadExecutor.
 */
public final class LoginMActivity_ extends LoginMActivity implements HasViews, OnViewChangedListener {
    /**
     * The static registration in initInjection attaches to the current notifier, and onCreate
     * makes this one current just before that call.
     */
    private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    public LoginMActivity_() {
        new HashMap<>();
    }

    /**
     * Runs before super.onCreate, so selectedIndex is already in place when LoginMActivity's
     * onCreate chain runs.
     */
    private void initInjection(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.restoreState(savedInstanceState);
    }

    /**
     * SplashActivity.launchMain uses this builder on API 23 and above.
     */
    public static LoginMIntentBuilder intentBuilder(Context context) {
        return new LoginMIntentBuilder(context);
    }

    /**
     * A null bundle (first launch) leaves selectedIndex unchanged. Otherwise the value written by
     * onSaveInstanceState is read back, defaulting to 0 if the key is absent.
     */
    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.selectedIndex = savedInstanceState.getInt("lastPositionSelected");
        }

    }

    /**
     * Both the login button path and the fingerprint success path end here. The superclass login
     * runs on a BackgroundExecutor thread, and any Throwable goes to the default
     * uncaught-exception handler.
     */
    public void login(final boolean isFingerAuth) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    LoginMActivity_.super.login(isFingerAuth);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * The superclass call runs on the UI thread 1000 ms after this is called.
     */
    void enableBackPress() {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                LoginMActivity_.super.enableBackPress();
            }
        }, 1000L);
    }

    /**
     * Called through injectorHelper each time setContentView runs. A missing id leaves its field
     * null, and only the login button is checked before use here.
     */
    public void onViewChanged(HasViews viewFinder) {
        viewFinder.internalFindViewById(R.id.imageViewLogo);
        this.companySpinner = (Spinner) viewFinder.internalFindViewById(R.id.spinnerCompanies);
        this.userNameView = (TextViewIon) viewFinder.internalFindViewById(R.id.textViewUsername);
        this.passwordInput = (IonMaterialEditText) viewFinder.internalFindViewById(R.id.editTextPwd);
        this.progressView = (View) viewFinder.internalFindViewById(R.id.linearFingerprint);
        this.loginButton = (ImageButton) viewFinder.internalFindViewById(R.id.buttonEnter);
        // The two fingerprint views are bound before setupScreen because FingerprintCallback
        // recolours them as soon as authentication reports.
        this.fingerprintIcon = (ImageViewIon) viewFinder.internalFindViewById(R.id.imgFingerPrint);
        this.fingerprintText = (TextView) viewFinder.internalFindViewById(R.id.textFingerPrint);
        if(this.loginButton != null) {
            this.loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LoginMActivity_.this.onLoginButtonClicked();
                }
            });
        }

        // Because this runs on every notifyViewChanged, each setContentView call repeats key
        // creation and starts a new fingerprint listen.
        this.setupScreen();
    }

    /**
     * The superclass company loading runs on a background thread. Throwables are forwarded to the
     * default handler.
     */
    public void loadCompanies() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    LoginMActivity_.super.loadCompanies();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * Posted with a 0 ms delay, so the superclass spinner setup always runs as a UI-thread task
     * rather than inline on the caller's thread.
     */
    public void setupCompanySpinner(final int selectedIndex) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                LoginMActivity_.super.setupCompanySpinner(selectedIndex);
            }
        }, 0L);
    }

    /**
     * OnViewChangedNotifier.replaceNotifier is called with this helper and then with its returned value around initInjection and
     * super.onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injectorHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // setContentView is overridden to call injectorHelper.notifyViewChanged(this), which leads to F. It must
        // stay after super.onCreate.
        this.setContentView(R.layout.activity_login);
    }

    /**
     * Saves selectedIndex under the key restoreState reads. Changing one string without the other
     * loses the selection on recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastPositionSelected", this.selectedIndex);
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    /**
     * Every overload must call injectorHelper.notifyViewChanged(this) after the layout is set.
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
     * Builds intents aimed at LoginMActivity_. Its fragment fields are never assigned in this
     * class, so startForResult uses the Activity or plain-Context branch.
     */
    public static class LoginMIntentBuilder extends ActivityIntentBuilder<LoginMIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LoginMIntentBuilder(Context context) {
            super(context, LoginMActivity_.class);
        }

        /**
         * The support-fragment branch passes no lastOptions. The plain-Context branch starts
         * without the request code, so no result comes back.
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

            return new PostActivityStarter(this.context);
        }
    }
}
