/*
 * Subclass of ConsultasActivity that connects it to the AndroidAnnotations runtime. onCreate
 * registers this activity as a view-change listener and restores progress state. setContentView
 * then makes the notifier call onViewChanged, which looks up views, attaches click listeners that
 * call the parent's navigation methods, and runs setupActivityViews and hideRoutesIfRestricted.
 * updateReportsVisibility and loadCompanies are moved onto BackgroundExecutor, while
 * populateCompanyList is posted to the UI thread. Progress state is saved and restored under fixed
 * bundle keys, and IntentBuilder_ builds intents that target this subclass.
 */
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.List;

public final class ConsultasActivity_
    extends ConsultasActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate. Each setContentView overload notifies it so
     * onViewChanged runs once the layout exists.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public ConsultasActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate has swapped in injector just
        // before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    public static ConsultasActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ConsultasActivity_.IntentBuilder_(context);
    }

    private void restoreState(Bundle savedInstanceState) {
        // On a first launch there is no bundle and the progress fields keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = ((boolean) savedInstanceState.getBoolean("progressShowing") );
        // The key "progrableShowing" must stay identical to the one written in
        // onSaveInstanceState, or the flag is lost on recreation.
        progressableShowing = ((boolean) savedInstanceState.getBoolean("progrableShowing") );
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    /**
     * Views are looked up through internalFindViewById, which is findViewById. Any of them may be missing from the
     * layout, so each listener is attached only when its view was found.
     */
    @Override
    public void onViewChanged(HasViews empty) {
        // fab and sheetLayout are inherited fields. They are filled here along with this class's
        // own views.
        fab = ((FloatingActionButton) empty.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.fabAdd));
        sheetLayout = ((SheetLayout) empty.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.bottom_sheet));
        viewConsultaRelatorios = ((View) empty.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.viewConsultaRelatorios));
        viewConsultaRotas = ((View) empty.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.viewConsultaRotas));
        View viewProdutos = ((View) empty.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.viewConsultaProdutos));
        View viewPoliticas = ((View) empty.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.viewConsultaPoliticas));
        View viewTitulos = ((View) empty.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.viewConsultaTitulos));
        // Tapping the floating button hides the sheet.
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
        // Runs only after every view lookup above, because hideRoutesIfRestricted and
        // updateReportsVisibility use viewConsultaRotas and viewConsultaRelatorios.
        setupActivityViews();
        hideRoutesIfRestricted();
    }

    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companyList) {
        // With a delay of 0L the parent body is run through UiThreadExecutor without waiting, so
        // callers on other threads can hand over the list.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConsultasActivity_ .super.populateCompanyList(companyList);
            }

        }
        , 0L);
    }

    @Override
    void updateReportsVisibility() {
        // The base method runs inside execute(). Any Throwable it raises goes to the default
        // uncaught-exception handler instead of being lost.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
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
        // The injector is passed to OnViewChangedNotifier.replaceNotifier before init_ and super.onCreate. The value replaceNotifier
        // returned is passed back afterwards, so the change lasts only for this setup.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Runs after super.onCreate. The setContentView override then calls injector.notifyViewChanged(this),
        // which binds the views.
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_consultas);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If an id points at a view of another type, the ClassCastException
        // appears at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload calls injector.notifyViewChanged after the content is set, so views are
        // bound whichever form is used.
        injector.notifyViewChanged(this);
    }

    @Override
    protected void loadCompanies() {
        // Same pattern as updateReportsVisibility: the parent body runs off the UI thread, and any
        // Throwable goes to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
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
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    /**
     * Builds intents for ConsultasActivity_ so the started screen gets the view wiring, not the
     * bare parent class.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConsultasActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConsultasActivity_.class);
        }

        /**
         * The start path is chosen in order: support fragment, then platform fragment, then an
         * Activity context through ActivityCompat. Any other context uses plain startActivity,
         * which takes no request code, so no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain calls on the context after the start.
            return new PostActivityStarter(context);
        }

    }

}
