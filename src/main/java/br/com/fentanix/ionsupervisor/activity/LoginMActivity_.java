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

import j.a.a.c.e_2;
import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Subclass of LoginMActivity that fills the view fields, including the fingerprint views, keeps
 * the selected company index across recreation, and routes several methods through j.a.a.a_2 or
 * j.a.a.b_2.
 */
public final class LoginMActivity_ extends LoginMActivity implements j.a.a.d.a_2, j.a.a.d.b_2 {
    private final c_2 injectorHelper = new c_2();

    public LoginMActivity_() {
        new HashMap<>();
    }

    private void initInjection(Bundle savedInstanceState) {
        c_2.b(this);
        this.restoreState(savedInstanceState);
    }

    public static LoginMIntentBuilder intentBuilder(Context context) {
        return new LoginMIntentBuilder(context);
    }

    /**
     * The index is restored only when savedInstanceState is non-null. The key matches
     * onSaveInstanceState.
     */
    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            this.selectedIndex = savedInstanceState.getInt("lastPositionSelected");
        }

    }

    /**
     * A Throwable from super.login goes to the default uncaught handler instead of being dropped
     * inside the task.
     */
    public void login(final boolean isFingerAuth) {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {
            public void g() {
                try {
                    LoginMActivity_.super.login(isFingerAuth);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * Back press is enabled about one second after the call.
     */
    void enableBackPress() {
        j.a.a.b_2.d("", new Runnable() {
            public void run() {
                LoginMActivity_.super.enableBackPress();
            }
        }, 1000L);
    }

    public void F(j.a.a.d.a_2 viewFinder) {
        viewFinder.s(R.id.imageViewLogo);
        this.companySpinner = (Spinner) viewFinder.s(R.id.spinnerCompanies);
        this.userNameView = (TextViewIon) viewFinder.s(R.id.textViewUsername);
        this.passwordInput = (IonMaterialEditText) viewFinder.s(R.id.editTextPwd);
        this.progressView = (View) viewFinder.s(R.id.linearFingerprint);
        this.loginButton = (ImageButton) viewFinder.s(R.id.buttonEnter);
        // The fingerprint views must be assigned before setupScreen below. Authentication started
        // there calls back into FingerprintCallback, which writes to them.
        this.fingerprintIcon = (ImageViewIon) viewFinder.s(R.id.imgFingerPrint);
        this.fingerprintText = (TextView) viewFinder.s(R.id.textFingerPrint);
        // findViewById returns null when the layout has no such id.
        if(this.loginButton != null) {
            this.loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    LoginMActivity_.this.onLoginButtonClicked();
                }
            });
        }

        // setupScreen comes last so it sees every field filled.
        this.setupScreen();
    }

    public void loadCompanies() {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {
            public void g() {
                try {
                    LoginMActivity_.super.loadCompanies();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    public void setupCompanySpinner(final int selectedIndex) {
        j.a.a.b_2.d("", new Runnable() {
            public void run() {
                LoginMActivity_.super.setupCompanySpinner(selectedIndex);
            }
        }, 0L);
    }

    /**
     * c_2.c is called with this helper and then with its returned value around initInjection and
     * super.onCreate.
     */
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousInjector = c_2.c(this.injectorHelper);
        this.initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousInjector);
        // setContentView is overridden to call injectorHelper.a(this), which leads to F. It must
        // stay after super.onCreate.
        this.setContentView(R.layout.activity_login);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("lastPositionSelected", this.selectedIndex);
    }

    public <T extends View> T s(int id) {
        return this.findViewById(id);
    }

    /**
     * Every overload must call injectorHelper.a(this) after the layout is set.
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

    public static class LoginMIntentBuilder extends j.a.a.c.a_2<LoginMIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LoginMIntentBuilder(Context context) {
            super(context, LoginMActivity_.class);
        }

        /**
         * A plain Context cannot receive a result, so requestCode is dropped in the last branch.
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
