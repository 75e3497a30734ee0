/*
 * Extends TransferenciasActivity with view binding, saved-state handling and thread dispatch.
 * onCreate registers the activity on a private notifier, restores the progress state, then sets
 * the activity_drawer layout. That layout's notification runs onViewChanged, which binds the fab
 * and sheet, runs setupActivityViews and adds the transfers fragment. Company loading runs on a
 * background executor, and its list is posted back to the UI thread. A nested intent builder
 * launches this class.
 */
package br.com.fentanix.ionsupervisor.activity.menu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.List;

public final class TransferenciasActivity_ extends TransferenciasActivity implements HasViews, OnViewChangedListener {

    // Notifies the registered listeners once the content view has been set
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public TransferenciasActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration below and any made in super.onCreate
        // attach to it; the old notifier is restored right after.
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // State is restored before super.onCreate, so the base class sees the restored progress
        // fields.
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
        // Fires onViewChanged, so the fab, the sheet and the transfers fragment exist only after
        // this line.
        setContentView(R.layout.activity_drawer);
    }

    private void injectAndRestore(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys must stay in step with restoreState; a mismatched key would read back as false or
        // null without any error.
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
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

    private void restoreState(Bundle savedInstanceState) {
        // There is no bundle on a fresh start, so the fields keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The return type is inferred from the field, so no cast is needed. A missing view yields
        // null, which the fab check below handles.
        fab = hasViews.internalFindViewById( R.id.fabAdd);
        sheetLayout = hasViews.internalFindViewById( R.id.bottom_sheet);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransferenciasActivity_.this.hideSheet();
                }
            });
        }
        // The fragment is added only after base setup and view binding. addTransferFragment skips
        // it when the tag already exists, as happens after recreation.
        setupActivityViews();
        addTransferFragment();
    }

    public static TransferenciasActivityIntentBuilder intentBuilder(Context context) {
        return new TransferenciasActivityIntentBuilder(context);
    }

    public static class TransferenciasActivityIntentBuilder extends ActivityIntentBuilder<TransferenciasActivityIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public TransferenciasActivityIntentBuilder(Context context) {
            super(context, TransferenciasActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, framework fragment, Activity context, then a plain
            // context that starts with no result. The support-fragment path drops the options
            // bundle.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }

    }

    @Override
    protected void populateCompanyList(final List<IonCompanyEntry> companies) {
        // Runs the base call on the UI thread with no delay, so a list built on a background
        // thread can touch views.
        UiThreadExecutor.runTask( "", new Runnable() {
            @Override
            public void run() {
                TransferenciasActivity_.super.populateCompanyList( companies );
            }
        }, 0 );
    }

    @Override
    protected void loadCompanies() {
        // Moves the base loader off the UI thread; any Throwable it raises is forwarded to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute( new BackgroundExecutor.Task( "", 0 ,"") {
            @Override
            public void execute() {
                try {
                    TransferenciasActivity_.super.loadCompanies();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
