/*
 * Adds the plumbing the seller picker relies on. It saves and restores the progress and search
 * state, and once the layout is set it finds the list and empty views and runs setupListView.
 * onCreate restores state before the parent's onCreate and sets the layout after it. No intent
 * extras are read and no work is moved between threads here. The nested builder starts the picker
 * from a fragment, which receives the result.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.selecionar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class SelecionarVendedorActivity_
    extends SelecionarVendedorActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Notifier owned by this instance; each setContentView overload fires it, refreshing the view
     * fields and rerunning setupListView.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public  SelecionarVendedorActivity_() {
        new HashMap<>();
    }

    /**
     * Called while viewInjector is current, so registration binds this activity to its notifier;
     * no extras are read, only saved state.
     */
    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }

    /**
     * Only a fragment can create the builder; it supplies the context and receives the result.
     */
    public static SelecionarVendedorActivity_.VendedorIntentBuilder createBuilder(Fragment fragment) {
        return new SelecionarVendedorActivity_.VendedorIntentBuilder(fragment);
    }

    /**
     * Null on a first launch; restored keys must match the ones saved in onSaveInstanceState, and
     * query feeds getFilterCriteria.
     */
    private void restoreState(Bundle onCreateSavedInstanceState) {
        if (onCreateSavedInstanceState == null) {
            return;
        }
        progressShowing = onCreateSavedInstanceState.getBoolean("progressShowing");
        progressableShowing = onCreateSavedInstanceState.getBoolean("progrableShowing");
        progressMessage = onCreateSavedInstanceState.getString("messageProgress");
        query = onCreateSavedInstanceState.getString("mCurrentQuery");
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The layout's listView is later cast to PinnedSectionListView in setupListView, and
        // emptyView is attached as its empty view.
        listView = ((ListView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.listView));
        emptyView = ((EmptyView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.emptyView));
        setupListView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in viewInjector around initialize and super.onCreate, then restores the previous
        // notifier. Setting the layout last fires onViewChanged, so setupListView runs before
        // onPostCreate starts the loader.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_vendedor_selecionar);
    }

    /**
     * Keeps the search text and progress flags across recreation so the restored query rebuilds
     * the same filter.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
        outState.putString("mCurrentQuery", query);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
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
     * Builds the launch intent; it has no extra setters, since the picker reads no extras.
     */
    public static class VendedorIntentBuilder
        extends ActivityIntentBuilder<SelecionarVendedorActivity_.VendedorIntentBuilder>
    {

        private Fragment supportFragment;
        private android.app.Fragment frameworkFragment;

        public VendedorIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SelecionarVendedorActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Order: support fragment (no options passed), framework fragment, Activity context, other
         * context; the last path uses startActivity, so no result returns for requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (frameworkFragment!= null) {
                    frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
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

    }

}
