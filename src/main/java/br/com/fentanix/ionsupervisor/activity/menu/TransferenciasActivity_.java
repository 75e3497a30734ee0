package br.com.fentanix.ionsupervisor.activity.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;

import j.a.a.c.e_2;

import java.util.HashMap;
import java.util.List;

public final class TransferenciasActivity_ extends TransferenciasActivity implements j.a.a.d.a_2, j.a.a.d.b_2 {

    // Notifies the registered listeners once the content view has been set
    private final j.a.a.d.c_2 injector = new j.a.a.d.c_2();

    public TransferenciasActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        j.a.a.d.c_2 previousFragmentInjector = j.a.a.d.c_2.c(injector);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        j.a.a.d.c_2.c(previousFragmentInjector);
        setContentView(R.layout.activity_drawer);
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
        fabAdd = hasViews.s( R.id.fabAdd);
        sheetLayout = hasViews.s( R.id.bottom_sheet);
        if (fabAdd != null) {
            fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransferenciasActivity_.this.hideSheet();
                }
            });
        }
        setupActivityViews();
        addTransferFragment();
    }

    public static TransferenciasActivityIntentBuilder intentBuilder(Context context) {
        return new TransferenciasActivityIntentBuilder(context);
    }

    public static class TransferenciasActivityIntentBuilder extends j.a.a.c.a_2<TransferenciasActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public TransferenciasActivityIntentBuilder(Context context) {
            super(context, TransferenciasActivity_.class);
        }

        @Override
        public e_2 i(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.b, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.b, requestCode, this.c);
            } else if (this.a instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.a, this.b, requestCode, this.c);
            } else {
                this.a.startActivity(this.b, this.c);
            }

            return new e_2(this.a);
        }

    }

    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companies) {
        j.a.a.b_2.d( "", new Runnable() {
            @Override
            public void run() {
                TransferenciasActivity_.super.populateCompanyList( companies );
            }
        }, 0 );
    }

    @Override
    protected void loadCompanies() {
        j.a.a.a_2.e( new j.a.a.a_2.b_2( "", 0 ,"") {
            @Override
            public void g() {
                try {
                    TransferenciasActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
