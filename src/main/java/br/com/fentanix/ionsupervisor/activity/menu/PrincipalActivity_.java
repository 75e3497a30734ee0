package br.com.fentanix.ionsupervisor.activity.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;

import com.github.fabtransitionactivity.SheetLayout;

import j.a.a.c.e_2;

import java.util.HashMap;
import java.util.List;

@SuppressLint({"Registered", "NonConstantResourceId"})
public final class PrincipalActivity_ extends PrincipalActivity implements j.a.a.d.a_2, j.a.a.d.b_2 {

    // Notifies the registered listeners once the content view has been set
    private final j.a.a.d.c_2 injector = new j.a.a.d.c_2();

    public PrincipalActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        j.a.a.d.c_2 previousFragmentInjector = j.a.a.d.c_2.c(injector);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        j.a.a.d.c_2.c(previousFragmentInjector);
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_principal);
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        j.a.a.d.c_2.b(this);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progrableShowing);
        savedInstanceState.putString("messageProgress", messageProgress);
    }

    @Override
    public <T extends View> T s(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(this);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progrableShowing = savedInstanceState.getBoolean("progrableShowing");
        messageProgress = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void F(j.a.a.d.a_2 hasViews) {
        fabAdd = (FloatingActionButton) hasViews.s(br.com.fentanix.ionsupervisor.R.id.fabAdd);
        sheetLayout = (SheetLayout) hasViews.s(br.com.fentanix.ionsupervisor.R.id.bottom_sheet);
        versionText = (TextView) hasViews.s(R.id.textViewVersion);
        if (fabAdd != null) {
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrincipalActivity_.this.hideSheet();
                }
            });
        }
        setupActivityViews();
        setupViews();
    }

    public static PrincipalActivityIntentBuilder intentBuilder(Context context) {
        return new PrincipalActivityIntentBuilder(context);
    }

    public static class PrincipalActivityIntentBuilder extends j.a.a.c.a_2<PrincipalActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PrincipalActivityIntentBuilder(Context context) {
            super(context, PrincipalActivity_.class);
        }

        @Override
        public e_2 i(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(b, requestCode, c);
            } else if (a instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) a, b, requestCode, c);
            } else {
                a.startActivity(b, c);
            }
            return new e_2(a);
        }

    }

    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companies) {
        j.a.a.b_2.d("", new Runnable() {
            @Override
            public void run() {
                PrincipalActivity_.super.populateCompanyList(companies);
            }
        }, 0);
    }

    @Override
    protected void loadCompanies() {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0, "") {
            @Override
            public void g() {
                try {
                    PrincipalActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
