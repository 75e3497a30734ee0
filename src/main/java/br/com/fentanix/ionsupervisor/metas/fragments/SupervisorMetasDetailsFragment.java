/*
 * Builds and wires the supervisor goals list screen on top of SupervisorMetasFragment.
 * FragmentBuilder_ stores the period, branches, goal, card description and details flag in the
 * arguments Bundle under string keys. onCreate copies those values into the inherited fields
 * before the superclass runs. onCreateView falls back to the details pager layout, and
 * onViewCreated fires onViewChanged, which looks up the list, grid and empty views and then calls
 * setupListView. The search query is saved under "mCurrentQuery" and restored on recreation, and
 * onDestroyView clears every view reference.
 */
package br.com.fentanix.ionsupervisor.metas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class SupervisorMetasDetailsFragment
        extends SupervisorMetasFragment
        implements HasViews,
                   OnViewChangedListener {

    private       View                  contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public SupervisorMetasDetailsFragment() {
        new HashMap<>();
    }

    /**
     * Each call returns a fresh builder with its own arguments Bundle. Chain the setters and
     * finish with build().
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init(Bundle savedInstanceState) {
        // Registers with whatever notifier is installed at this moment, so it must run inside the
        // replaceNotifier window in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are applied before the saved query, and both before super.onCreate, so the fields
        // are set when the superclass runs.
        injectFragmentArguments();
        restoreSavedInstanceState(savedInstanceState);
    }

    // Copies the fragment arguments into the fields
    private void injectFragmentArguments() {
        Bundle args = getArguments();
        if(args != null) {
            // Every key is optional, and an absent key leaves the field at its declared value. For
            // example, without "mDateStart" dateStart keeps the Date created with the fragment.
            // The key strings must match the ones written by FragmentBuilder_, and some differ
            // from the field names, such as "mDateEnd" for dateEnd.
            if(args.containsKey("vendedorMeta")) {
                vendedorMeta = (VendedorMeta) args.getSerializable("vendedorMeta");
            }
            if(args.containsKey("mDateStart")) {
                dateStart = (Date) args.getSerializable("mDateStart");
            }
            if(args.containsKey("mDateEnd")) {
                dateEnd = (Date) args.getSerializable("mDateEnd");
            }
            if(args.containsKey("filiais")) {
                filiais = (ArrayList) args.getSerializable("filiais");
            }
            if(args.containsKey("mDescriptionCard")) {
                descriptionCard = args.getString("mDescriptionCard");
            }
            if(args.containsKey("details")) {
                details = args.getBoolean("details");
            }
        }
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState == null) {
            return;
        }
        // getString gives null when the key was never saved, and getFilterCriteria treats a null
        // query like an empty one: no search filter is added.
        query = savedInstanceState.getString("mCurrentQuery");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null when the inflated layout lacks that id. setupListView is called only
        // after all four fields are assigned, so it sees the whole set. The superclass chooses
        // listView2 when it is found and gridView otherwise.
        listView = (ListView) hasViews.internalFindViewById(R.id.listView);
        emptyView = (EmptyView) hasViews.internalFindViewById(R.id.emptyView);
        gridView = (GridView) hasViews.internalFindViewById(R.id.gridViewMetasDetalhes);
        listView2 = (ListView) hasViews.internalFindViewById(R.id.listViewMetasDetalhes);
        setupListView();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Installs this fragment's notifier for init and super.onCreate only, then puts the previous one
        // back so that other classes do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The superclass view is used when there is one. The details pager layout is inflated only
        // when super returns null.
        if((contentView = super.onCreateView(inflater, container, bundle)) == null) {
            contentView = inflater.inflate(R.layout.fragment_atividades_metas_details_pager, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references when the view is destroyed. The next onViewCreated finds them again through
        // onViewChanged.
        contentView = null;
        listView = null;
        emptyView = null;
        gridView = null;
        listView2 = null;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Written after super so it uses the same key that restoreSavedInstanceState reads back.
        bundle.putString("mCurrentQuery", query);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated, once contentView is set, so the lookups in onViewChanged can
        // succeed.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View contentView = this.contentView;
        // Returns null before onCreateView or after onDestroyView.
        return contentView == null ? null : contentView.findViewById(id);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, SupervisorMetasFragment> {

        /**
         * Each build creates a new fragment that shares this builder's args Bundle. The result is
         * typed as the parent class.
         */
        public SupervisorMetasFragment build() {
            SupervisorMetasDetailsFragment fragment = new SupervisorMetasDetailsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder_ details(boolean details) {
            // Each setter writes the key that injectFragmentArguments reads. Renaming a key on one
            // side only silently drops that value.
            args.putBoolean("details", details);
            return this;
        }

        public FragmentBuilder_ filiais(ArrayList<Filial> filiais) {
            args.putSerializable("filiais", filiais);
            return this;
        }

        public FragmentBuilder_ dateEnd(Date dateEnd) {
            args.putSerializable("mDateEnd", dateEnd);
            return this;
        }

        public FragmentBuilder_ dateStart(Date dateStart) {
            args.putSerializable("mDateStart", dateStart);
            return this;
        }

        public FragmentBuilder_ descriptionCard(String descriptionCard) {
            args.putString("mDescriptionCard", descriptionCard);
            return this;
        }

        public FragmentBuilder_ vendedorMeta(VendedorMeta vendedorMeta) {
            args.putSerializable("vendedorMeta", vendedorMeta);
            return this;
        }
    }
}
