/*
 * Binds the filter screen's views and keeps its selection state across recreation. onCreate swaps
 * in this instance's notifier, registers the activity as listener and restores saved fields before
 * the base onCreate, then puts the previous notifier back and sets the activity_atividades layout.
 * That setContentView triggers onViewChanged, which finds the buttons and checkboxes, wires their
 * clicks and runs setupActivityViews and setupFilters. Because restoreState runs first, lists
 * restored from a bundle are non-null when loadFiltros checks them, so they are not fetched again;
 * onSaveInstanceState writes the keys restoreState reads.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.Supervisor;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds views, saves and restores the filter fields, and wraps several superclass methods.
 * Data-loading methods are passed as tasks to BackgroundExecutor.execute, while label and list updates are passed
 * as Runnables to UiThreadExecutor.runTask.
 */
@SuppressLint("Registered")
public final class AtividadesActivity_ extends AtividadesActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as listener; onCreate makes it the current notifier only while
     * registering, and every setContentView overload notifies it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public AtividadesActivity_() {
        new HashMap<>();
    }

    /**
     * Must run while viewInjector is the current notifier, since registerOnViewChangedListener
     * adds the listener to whichever notifier is current at that moment.
     */
    private void injectAndRestore(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    public static AtividadesActivityBuilder intentBuilder(Context pContext) {
        return new AtividadesActivityBuilder(pContext);
    }

    /**
     * Returns early on a fresh start; keys absent from the bundle restore as false or null, and a
     * null list is later refilled by loadFiltros. Keys must match onSaveInstanceState, including
     * the "progrableShowing" spelling.
     */
    private void restoreState(Bundle aSavedState) {
        if (aSavedState == null)
            return;

        super.progressShowing = aSavedState.getBoolean("progressShowing");
        super.progressableShowing = aSavedState.getBoolean("progrableShowing");
        super.progressMessage = aSavedState.getString("messageProgress");
        // The casts assume the lists were stored as ArrayLists, which is how onSaveInstanceState
        // writes them.
        this.supervisoresSelecionados = (ArrayList<Supervisor>) aSavedState.getSerializable("supervisoresSelecionados");
        this.vendedoresSelecionados = (ArrayList<Vendedor>) aSavedState.getSerializable("vendedoresSelecionados");
        this.deptosSelecionados = (ArrayList<ProdutoDepartamento>) aSavedState.getSerializable("deptosSelecionados");
        this.todosSupervisores = aSavedState.getBoolean("todosSupervisores");
        this.todosVendedores = aSavedState.getBoolean("todosVendedores");
        this.todosDeptos = aSavedState.getBoolean("todosDeptos");
        this.filiais = (ArrayList<Filial>) aSavedState.getSerializable("filiais");
    }

    /**
     * Each click listener is attached only if its view exists in the layout; setupFilters comes
     * last because it uses the checkboxes and buttons bound here.
     */
    @Override
    public void onViewChanged(HasViews views) {
        fab = (FloatingActionButton) views.internalFindViewById(R.id.fabAdd);
        sheetLayout = (SheetLayout) views.internalFindViewById(R.id.bottom_sheet);
        buttonSupervisores = (Button) views.internalFindViewById(R.id.buttonSupervisores);
        buttonVendedores = (Button) views.internalFindViewById(R.id.buttonVendedores);
        buttonDeptos = (Button) views.internalFindViewById(R.id.buttonDeptos);
        checkBoxExibirTendencia = (CheckBox) views.internalFindViewById(R.id.checkBoxExibirTendencia);
        cbSalvarFiltros = (CheckBox) views.internalFindViewById(R.id.checkBoxSalvarFiltros);

        if (fab != null) {
            fab.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            hideSheet();
                        }
                    });
        }
        if (buttonVendedores != null) {
            buttonVendedores.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            openVendedoresSelection();
                        }
                    });
        }
        if (buttonSupervisores != null) {
            buttonSupervisores.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            openSupervisoresSelection();
                        }
                    });
        }
        if (buttonDeptos != null) {
            buttonDeptos.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            openDeptosSelection();
                        }
                    });
        }
        setupActivityViews();
        setupFilters();
    }

    /**
     * Posts the base method to the UI thread with no delay, so it can be called from a background
     * task.
     */
    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companies) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AtividadesActivity_.super.populateCompanyList(companies);
            }
        }, 0L);
    }

    /**
     * Returns immediately; the base loading runs on a background task, and any Throwable from it
     * is handed to the default uncaught exception handler rather than ending silently with the
     * task.
     */
    @Override
    void loadFiltros() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AtividadesActivity_.super.loadFiltros();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Posted because the base loadFiltros calls it from the background task above; the supervisor
     * label is set inside this posted task, while the seller and department labels are posted
     * again by their own overrides.
     */
    @Override
    void refreshFilters() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AtividadesActivity_.super.refreshFilters();
            }
        }, 0L);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void updateDeptosText() {
        // Called from refreshFilters and onActivityResult; posting keeps the button access on the
        // UI thread whichever thread calls it.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AtividadesActivity_.super.updateDeptosText();
            }
        }, 0L);
    }

    @SuppressLint("SetTextI18n")
    @Override
    void updateVendedoresText() {
        // Posted because reloadVendedores and onSupervisoresChanged call it from their background
        // tasks.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AtividadesActivity_.super.updateVendedoresText();
            }
        }, 0L);
    }

    @Override
    void reloadVendedores() {
        // Moves the service access off the UI thread, so onActivityResult returns before the
        // sellers are reloaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AtividadesActivity_.super.reloadVendedores();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void onSupervisoresChanged(final ArrayList<Supervisor> supervisores) {
        // onActivityResult sets supervisoresSelecionados before this call and the background task
        // reads it later, so the field must not be replaced in between.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AtividadesActivity_.super.onSupervisoresChanged(supervisores);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
        // Setting the layout here fires viewInjector, so onViewChanged, and with it setupFilters,
        // runs at the end of onCreate.
        setContentView(R.layout.activity_atividades);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys here must match those read by restoreState; the lists are stored as Serializable,
        // so their elements must be serializable too.
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
        outState.putSerializable("supervisoresSelecionados", supervisoresSelecionados);
        outState.putSerializable("vendedoresSelecionados", vendedoresSelecionados);
        outState.putSerializable("deptosSelecionados", deptosSelecionados);
        outState.putBoolean("todosSupervisores", todosSupervisores);
        outState.putBoolean("todosVendedores", todosVendedores);
        outState.putBoolean("todosDeptos", todosDeptos);
        outState.putSerializable("filiais", filiais);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides the view class, and a wrong type fails
        // with ClassCastException at the caller's assignment.
        return (T) findViewById(id);
    }

    /**
     * All three setContentView overloads call viewInjector.notifyViewChanged(this) after setting the content; keep
     * them in step.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Same background wrapping as loadFiltros; populateCompanyList above posts its work to the UI
     * thread.
     */
    @Override
    protected void loadCompanies() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AtividadesActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    /**
     * Intent builder that targets AtividadesActivity_, obtained through intentBuilder.
     */
    public static class AtividadesActivityBuilder extends ActivityIntentBuilder<AtividadesActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public AtividadesActivityBuilder(Context context) {
            super(context, AtividadesActivity_.class);
        }

        /**
         * Starts from the most specific caller that is set: a support fragment, then a platform
         * fragment, then an Activity context; any other context can't receive a result, so it gets
         * a plain startActivity and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
