package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;

import j.a.a.c.e_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass that looks up the views, wires the OK button and keeps the progress fields across
 * recreation.
 */
@SuppressLint({"Registered", "NonConstantResourceId", "SetTextI18n"})
public final class InstallRequirementsActivity_ extends InstallRequirementsActivity implements j.a.a.d.a_2, j.a.a.d.b_2 {

    private final j.a.a.d.c_2 injector = new j.a.a.d.c_2();
    private final Map<Class<?>, Object> injectableExtension = new HashMap<Class<?>, Object>();

    // Runs before super.onCreate, so the progress fields are restored before the base class's
    // onCreate runs.
    private void initFromBundle(final Bundle savedInstanceState) {
        j.a.a.d.c_2.b(this);
        restoreSavedState(savedInstanceState);
    }

    // All three setContentView overloads use the same order: set the layout first, then call
    // injector.a(this), so the new views exist when it runs.
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The value returned here is passed back to c_2.c right after super.onCreate. Keep the
        // pair wrapped around that call.
        j.a.a.d.c_2 previousNotifier = j.a.a.d.c_2.c(injector);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        j.a.a.d.c_2.c(previousNotifier);
        // The layout is set only after super.onCreate has returned.
        setContentView(R.layout.activity_install_requirements);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match restoreSavedState exactly, including the "progrableShowing"
        // spelling.
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T s(final int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    private void restoreSavedState(final Bundle savedInstanceState) {
        // The bundle is null on a first launch, and the fields keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public void F(final j.a.a.d.a_2 finder) {
        // messageView2 and progressBar are used without a null check. Only buttonOK is guarded.
        // Its click closes the screen.
        messageView2 = finder.s(R.id.textMessage);
        progressBar = finder.s(R.id.progressBar);
        buttonOK = finder.s(R.id.buttonOK);
        if (buttonOK != null) {
            buttonOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    InstallRequirementsActivity_.this.closeScreen();
                }
            });
        }
    }

    public static InstallRequirementsActivityBuilder intent(final Context context) {
        return new InstallRequirementsActivityBuilder(context);
    }

    public static class InstallRequirementsActivityBuilder extends j.a.a.c.a_2<InstallRequirementsActivityBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public InstallRequirementsActivityBuilder(final Context context) {
            super(context, InstallRequirementsActivity_.class);
        }

        /**
         * Launch order: support fragment first, then platform fragment, then an Activity for a
         * result. A plain Context cannot receive a result, so it uses startActivity and the
         * request code is lost.
         */
        @Override
        public e_2 i(final int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) a, b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new e_2(a);
        }
    }
}
