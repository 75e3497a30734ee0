package br.com.fentanix.ionsupervisor.activity.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;

import com.github.fabtransitionactivity.SheetLayout;

import j.a.a.c.e_2;

import java.util.HashMap;
import java.util.List;

/**
 * Binds views and click handlers for ConsultasActivity and saves the progress state. Open this
 * screen through intentBuilder.
 */
public final class ConsultasActivity_
    extends ConsultasActivity
    implements j.a.a.d.a_2, j.a.a.d.b_2
{

    private final j.a.a.d.c_2 injector = new j.a.a.d.c_2();

    public ConsultasActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        j.a.a.d.c_2.b(this);
        restoreState(savedInstanceState);
    }

    public static ConsultasActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ConsultasActivity_.IntentBuilder_(context);
    }

    /**
     * A null bundle means a first launch, and the progress fields keep their defaults.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = ((boolean) savedInstanceState.getBoolean("progressShowing") );
        // The key "progrableShowing" must match the one written in onSaveInstanceState. Renaming
        // only one of them silently loses the value.
        progressableShowing = ((boolean) savedInstanceState.getBoolean("progrableShowing") );
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    /**
     * Views are looked up through s, which is findViewById. Any of them may be missing from the
     * layout, so each listener is attached only when its view was found.
     */
    @Override
    public void F(j.a.a.d.a_2 empty) {
        fab = ((FloatingActionButton) empty.s(br.com.fentanix.ionsupervisor.R.id.fabAdd));
        sheetLayout = ((SheetLayout) empty.s(br.com.fentanix.ionsupervisor.R.id.bottom_sheet));
        viewConsultaRelatorios = ((View) empty.s(br.com.fentanix.ionsupervisor.R.id.viewConsultaRelatorios));
        viewConsultaRotas = ((View) empty.s(br.com.fentanix.ionsupervisor.R.id.viewConsultaRotas));
        View viewProdutos = ((View) empty.s(br.com.fentanix.ionsupervisor.R.id.viewConsultaProdutos));
        View viewPoliticas = ((View) empty.s(br.com.fentanix.ionsupervisor.R.id.viewConsultaPoliticas));
        View viewTitulos = ((View) empty.s(br.com.fentanix.ionsupervisor.R.id.viewConsultaTitulos));
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultasActivity_.this.hideSheet();
                }
            }
            );
        }
        if (viewProdutos!= null) {
            viewProdutos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultasActivity_.this.viewConsultaProdutos();
                }
            }
            );
        }
        if (viewPoliticas!= null) {
            viewPoliticas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultasActivity_.this.viewConsultaPoliticas();
                }
            }
            );
        }
        if (viewConsultaRotas!= null) {
            viewConsultaRotas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultasActivity_.this.viewConsultaRotas();
                }
            }
            );
        }
        if (viewTitulos != null) {
            viewTitulos .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultasActivity_.this.viewConsultaTitulos();
                }
            }
            );
        }
        if (viewConsultaRelatorios != null) {
            viewConsultaRelatorios .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConsultasActivity_.this.viewConsultaRelatorios();
                }
            }
            );
        }
        // These run after all fields are assigned, because hideRoutesIfRestricted reads
        // viewConsultaRotas.
        setupActivityViews();
        hideRoutesIfRestricted();
    }

    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companyList) {
        j.a.a.b_2.d("", new Runnable() {

            @Override
            public void run() {
                ConsultasActivity_ .super.populateCompanyList(companyList);
            }

        }
        , 0L);
    }

    @Override
    void updateReportsVisibility() {
        // The base method runs inside g(). Any Throwable it raises goes to the default
        // uncaught-exception handler instead of being lost.
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {

            @Override
            public void g() {
                try {
                    ConsultasActivity_ .super.updateReportsVisibility();
                }  catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The injector is passed to c_2.c before init_ and super.onCreate. The value c_2.c
        // returned is passed back afterwards, so the change lasts only for this setup.
        j.a.a.d.c_2 previousInjector = j.a.a.d.c_2.c(injector);
        init_(bundle);
        super.onCreate(bundle);
        j.a.a.d.c_2.c(previousInjector);
        // Runs after super.onCreate. The setContentView override then calls injector.a(this),
        // which binds the views.
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_consultas);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys mirror restoreState exactly, including "progrableShowing".
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T s(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload calls injector.a after the content is set, so views are
        // bound whichever form is used.
        injector.a(this);
    }

    @Override
    protected void loadCompanies() {
        j.a.a.a_2.e(new j.a.a.a_2.b_2("", 0L, "") {

            @Override
            public void g() {
                try {
                    ConsultasActivity_ .super.loadCompanies();
                }  catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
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

    public static class IntentBuilder_
        extends j.a.a.c.a_2<ConsultasActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConsultasActivity_.class);
        }

        /**
         * Launch precedence: support fragment, then framework fragment, then an Activity context.
         * Any other context starts the screen without a result, so requestCode goes unused there.
         */
        @Override
        public e_2 i(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.i2(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        androidx.core.app.a_2 .n(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new e_2(a);
        }

    }

}
