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

import j.a.a.c.e_2;
import j.a.a.d.c_2;

import java.util.HashMap;

@SuppressLint("Registered")
public final class LoginActivity_ extends LoginActivity implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private final c_2 injectorHelper = new c_2();

    public LoginActivity_() {
        new HashMap<>();
    }

    private void initInjection(Bundle savedInstanceState) {
        c_2.b(this);
        this.restoreState(savedInstanceState);
    }

    public static LoginIntentBuilder intentBuilder(Context context) {
        return new LoginIntentBuilder(context);
    }

    /**
     * The index is read only when the activity is recreated. On a first launch the field keeps its
     * default. The key must match the one written in onSaveInstanceState.
     */
    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.selectedIndex = savedInstanceState.getInt("lastPositionSelected");
        }

    }

    /**
     * super.login runs inside the task. Any Throwable is passed to the default uncaught handler so
     * it is not lost inside the task.
     */
    public void login(final boolean isFingerAuth) {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {
            public void g() {
                try {
                    LoginActivity_.super.login(isFingerAuth);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * Back press is enabled about 1000 ms after this call, not at once.
     */
    void enableBackPress() {
        j.a.a.b_2.d("", new Runnable() {
            public void run() {
                LoginActivity_.super.enableBackPress();
            }
        }, 1000L);
    }

    /**
     * Lookups for ids missing from the layout return null, hence the null check before attaching
     * the click listener.
     */
    public void F(j.a.a.d.a_2 viewFinder) {
        viewFinder.s(R.id.imageViewLogo);
        this.companySpinner = (Spinner) viewFinder.s(R.id.spinnerCompanies);
        this.userNameView = (TextViewIon) viewFinder.s(R.id.textViewUsername);
        this.passwordInput = (IonMaterialEditText) viewFinder.s(R.id.editTextPwd);
        this.progressView = (View) viewFinder.s(R.id.linearFingerprint);
        this.loginButton = (ImageButton) viewFinder.s(R.id.buttonEnter);
        if(loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LoginActivity_.this.onLoginButtonClicked();
                }
            });
        }

        // setupScreen runs only after every field above is assigned, because subclasses use these
        // views in it.
        this.setupScreen();
    }

    public void loadCompanies() {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {
            public void g() {
                try {
                    LoginActivity_.super.loadCompanies();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * The 0 ms delay still defers the spinner setup through j.a.a.b_2 instead of running it
     * inline.
     */
    public void setupCompanySpinner(final int selectedIndex) {
        j.a.a.b_2.d("", new Runnable() {
            public void run() {
                LoginActivity_.super.setupCompanySpinner(selectedIndex);
            }
        }, 0L);
    }

    /**
     * c_2.c is called with this helper and later with the value it returned. That brackets
     * initInjection and super.onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousInjector = c_2.c(this.injectorHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousInjector);
        // The layout is set last. The overridden setContentView then calls injectorHelper.a(this),
        // so views are looked up only once they exist.
        this.setContentView(R.layout.activity_login);
    }

    /**
     * The key pairs with the one read in restoreState.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastPositionSelected", this.selectedIndex);
    }

    public <T extends View> T s(int id) {
        return this.findViewById(id);
    }

    /**
     * Every setContentView overload calls injectorHelper.a(this) after the layout is in place. A
     * new overload must do the same.
     */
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

    public static class LoginIntentBuilder extends j.a.a.c.a_2<LoginIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LoginIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        /**
         * Start order is support fragment, then platform fragment, then an Activity context with a
         * request code. A plain Context falls back to startActivity, which drops requestCode. The
         * support-fragment branch passes no this.c.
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
