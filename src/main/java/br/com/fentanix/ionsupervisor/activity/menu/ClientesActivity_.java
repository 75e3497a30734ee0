package br.com.fentanix.ionsupervisor.activity.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;

import com.github.fabtransitionactivity.SheetLayout;

import j.a.a.c.e_2;

import java.util.HashMap;
import java.util.List;

/**
 * Binds the FAB and sheet, saves and restores progress state, and routes company loading through
 * wrapper tasks. Company list population goes through j.a.a.b_2.d.
 */
public final class ClientesActivity_ extends ClientesActivity implements j.a.a.d.a_2, j.a.a.d.b_2 {

    private final j.a.a.d.c_2 viewInjector = new j.a.a.d.c_2();

    public ClientesActivity_() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        j.a.a.d.c_2.b(this);
        restoreState(savedInstanceState);
    }

    public static ClientesActivityBuilder intentBuilder(Context pContext) {
        return new ClientesActivityBuilder(pContext);
    }

    /**
     * Null on first launch. Keys must match onSaveInstanceState, including "progrableShowing" and
     * "messageProgress".
     */
    private void restoreState(Bundle aSavedState) {
        if (aSavedState == null)
            return;

        super.progressShowing = aSavedState.getBoolean("progressShowing");
        super.progressableShowing = aSavedState.getBoolean("progrableShowing");
        super.progressMessage = aSavedState.getString("messageProgress");
    }

    /**
     * A missing fabAdd view gets no listener. loadClientesFragment runs last, after
     * setupActivityViews.
     */
    @Override
    public void F(j.a.a.d.a_2 views) {
        fab = (FloatingActionButton) views.s(R.id.fabAdd);
        sheetLayout = (SheetLayout) views.s(R.id.bottom_sheet);
        if (fab != null) {
            fab.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            hideSheet();
                        }
                    });
        }
        setupActivityViews();
        loadClientesFragment();
    }

    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companies) {
        j.a.a.b_2.d("", new Runnable() {

            @Override
            public void run() {
                ClientesActivity_.super.populateCompanyList(companies);
            }
        }, 0L);
    }

    /**
     * State is restored before super.onCreate; the activity_drawer layout is set last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        j.a.a.d.c_2 previousFragmentInjector = j.a.a.d.c_2.c(viewInjector);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        j.a.a.d.c_2.c(previousFragmentInjector);
        setContentView(R.layout.activity_drawer);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T s(int id) {
        return (T) findViewById(id);
    }

    /**
     * All three setContentView overloads call viewInjector.a(this) after setting the content; keep
     * them in step.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.a(this);
    }

    /**
     * Any Throwable from the superclass body goes to the default uncaught exception handler of the
     * running thread.
     */
    @Override
    protected void loadCompanies() {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {

            @Override
            public void g() {
                try {
                    ClientesActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.a(this);
    }

    public static class ClientesActivityBuilder extends j.a.a.c.a_2<ClientesActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ClientesActivityBuilder(Context context) {
            super(context, ClientesActivity_.class);
        }

        /**
         * Starts from supportFragment first, then fragment, then an Activity a. When a is not an
         * Activity, the request code is ignored and no result comes back.
         */
        @Override
        public e_2 i(int requestCode) {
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
