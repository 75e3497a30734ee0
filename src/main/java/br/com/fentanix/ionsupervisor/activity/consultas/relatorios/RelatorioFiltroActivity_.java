/*
 * Adds threading, view binding, intent extras and state saving to the report filter activity.
 * onCreate registers this activity with a private notifier and reads the "customerResource" and
 * "customerReportRequest" extras. It also restores the progress flags and both parameter lists,
 * then inflates the layout, and the resulting onViewChanged binds filterContainer and nameEdit.
 * loadReportParams and sendRequest are moved onto the background executor. setupAdapter and
 * onRequestSent are moved onto the UI thread, so the network work and the view work of the parent
 * each run on a suitable thread. IntentBuilder fills the extras that readIntentExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.report.BaseReportParam;
import br.com.fentanix.ionsupervisor.entity.report.BuiltinReportParam;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.webapi.models.reports.ReportRequestResult;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public final class RelatorioFiltroActivity_
    extends RelatorioFiltroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's registration during onCreate and binds the views after each content
     * view change.
     */
    private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    public RelatorioFiltroActivity_() {
        new HashMap<>();
    }

    /**
     * Registration happens here, while injectorHelper is the current notifier. Extras are read
     * before the saved state is restored, and both finish before super.onCreate and onPostCreate
     * use resource and reportParams.
     */
    private void initFromBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        restoreSavedState(savedInstanceState);
    }

    /**
     * Each field is set only when its key is present, so a missing "customerReportRequest" leaves
     * existingRequest null and the screen treats it as a new request.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return;
        } else {
            if (extras_.containsKey("customerResource")) {
                resource = ((CustomerResource) extras_.getSerializable("customerResource"));
            }
            if (extras_.containsKey("customerReportRequest")) {
                existingRequest = ((CustomerReportRequest) extras_.getSerializable("customerReportRequest"));
            }
        }
    }

    public static RelatorioFiltroActivity_.IntentBuilder builderFor(Context context) {
        return new RelatorioFiltroActivity_.IntentBuilder(context);
    }

    public static RelatorioFiltroActivity_.IntentBuilder builderForFragment(Fragment fragment) {
        return new RelatorioFiltroActivity_.IntentBuilder(fragment);
    }

    private void restoreSavedState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
        // Restoring both lists lets onPostCreate skip the reload. builtinParams must come back
        // too, or submitRequest would send no builtin values after recreation.
        reportParams = ((ArrayList<BaseReportParam> ) savedInstanceState.getSerializable("reportParams"));
        builtinParams = ((ArrayList<BuiltinReportParam> ) savedInstanceState.getSerializable("reportParamsBUILTIN"));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both views come from the layout set in onCreate; onPostCreate and submitRequest rely on
        // them being bound by then.
        filterContainer = ((ViewGroupDynamic) finder.internalFindViewById(R.id.viewGroupDynamic));
        nameEdit = ((MaterialEditText) finder.internalFindViewById(R.id.txtNomeFiltro));
    }

    @Override
    void setupAdapter() {
        // Posts the parent's adapter setup to the UI thread with no delay, since loadReportParams
        // calls it from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RelatorioFiltroActivity_.super.setupAdapter();
            }

        }, 0L);
    }

    @Override
    void loadReportParams() {
        // Runs the parent's blocking parameter load on a background thread so onPostCreate returns
        // at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    RelatorioFiltroActivity_.super.loadReportParams();
                } catch (Throwable e) {
                    // Anything thrown in the background task goes to the thread's default uncaught
                    // exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void sendRequest(CustomerReportRequest request) {
        // The network call to run the report happens off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){

            @Override
            public void execute() {
                try {
                    RelatorioFiltroActivity_.super.sendRequest(request);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void onRequestSent(CustomerReportRequest request, ReportRequestResult result, Exception exception) {
        // The parent's result handling shows dialogs and toasts and finishes the activity, so it
        // is moved to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RelatorioFiltroActivity_.super.onRequestSent(request, result, exception);
            }

        }, 0L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate so the swap does not outlast this
        // activity's setup.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectorHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_relatorios_filtro);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
        // Saving the loaded lists avoids fetching the parameters again after a rotation or process
        // restore.
        outState.putSerializable("reportParams", reportParams);
        outState.putSerializable("reportParamsBUILTIN", builtinParams);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectorHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<RelatorioFiltroActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, RelatorioFiltroActivity_.class);
        }

        /**
         * Starting from a support fragment uses the fragment's activity as the context and sends
         * any result back to that fragment.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RelatorioFiltroActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, then an Activity context;
            // any other context starts the activity without a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                    if (fragment!= null) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        if (context instanceof Activity) {
                            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                        } else {
                            context.startActivity(intent, lastOptions);
                        }
                    }
            }
            return new PostActivityStarter(context);
        }

        /**
         * The key must match the one readIntentExtras looks up; supplying a request opens the
         * screen in edit mode.
         */
        public RelatorioFiltroActivity_.IntentBuilder withRequest(CustomerReportRequest request) {
            return super.extra("customerReportRequest", request);
        }

        public RelatorioFiltroActivity_.IntentBuilder withResource(CustomerResource resource) {
            return super.extra("customerResource", resource);
        }

    }

}
