/*
 * Shows a list or grid of seller targets inside a pager, configured from its arguments and
 * restored from saved state. The nested builder fills an arguments Bundle. onCreate registers this
 * fragment with its own OnViewChangedNotifier, then reads the arguments and any saved state into
 * the inherited fields before super.onCreate. After onViewCreated fires the notifier,
 * onViewChanged looks up the grid, the list and the empty view in the inflated root and calls
 * setupListView and setupList, which starts loading. onSaveInstanceState writes back the pager
 * index and the search text, so a recreated fragment resumes with them.
 */
package br.com.fentanix.ionsupervisor.metas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class MetaDetailsPagerFragment extends MetaListFragment implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  private View rootView;

  public MetaDetailsPagerFragment() {
    // The map is created but never kept.
    new HashMap<>();
  }

  public static MetaDetailsPagerFragmentBuilder newBuilder() {
    return new MetaDetailsPagerFragmentBuilder();
  }

  private void bindAndReadArgs(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArgs();
    // Runs after readArgs, so a saved pagerIndex replaces the value taken from the arguments.
    readSavedState(savedInstanceState);
  }

  private void readArgs() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("vendedorMeta")) {
        vendedorMeta = (VendedorMeta) args.getSerializable("vendedorMeta");
      }
      if (args.containsKey("pagerIndex")) {
        pagerIndex = args.getInt("pagerIndex");
      }
      if (args.containsKey("mDateStart")) {
        dateStart = (Date) args.getSerializable("mDateStart");
      }
      if (args.containsKey("mDateEnd")) {
        dateEnd = (Date) args.getSerializable("mDateEnd");
      }
      if (args.containsKey("filiais")) {
        filiais = (ArrayList<Filial>) args.getSerializable("filiais");
      }
      if (args.containsKey("mDescriptionCard")) {
        cardDescription = args.getString("mDescriptionCard");
      }
    }
  }

  private void readSavedState(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // Both keys are written by onSaveInstanceState; if a key is absent, getInt gives 0 and
    // getString gives null, and either value overwrites the field.
    pagerIndex = savedInstanceState.getInt("pagerIndex");
    currentQuery = savedInstanceState.getString("mCurrentQuery");
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // The grid or the list may be absent from the layout and come back null; setupList uses
    // whichever one is present.
    this.gridView = (android.widget.GridView) finder.internalFindViewById(R.id.gridViewMetasDetalhes);
    this.listView = (android.widget.ListView) finder.internalFindViewById(R.id.listViewMetasDetalhes);
    this.emptyView = (br.com.fentanix.ionsupervisor.views.EmptyView) finder.internalFindViewById(R.id.emptyView);
    setupListView();
    // setupList runs last because it uses the bound views and starts the loader.
    setupList();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Arguments and saved state are read before super.onCreate. The value returned by replaceNotifier is
    // restored afterwards.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
    bindAndReadArgs(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflated without attaching to the container, because the fragment manager attaches the
      // returned view.
      rootView = inflater.inflate(R.layout.fragment_atividades_metas_details_pager, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the root makes internalFindViewById return null until onCreateView runs again.
    rootView = null;
    gridView = null;
    listView = null;
    emptyView = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read in readSavedState.
    outState.putInt("pagerIndex", pagerIndex);
    outState.putString("mCurrentQuery", currentQuery);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewBinder.notifyViewChanged(this);
  }

  @Override
  @SuppressWarnings({"unchecked", "UnusedDeclaration"})
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView;
    return view == null ? null : (T) view.findViewById(id);
  }

  public static class MetaDetailsPagerFragmentBuilder extends FragmentBuilder<MetaDetailsPagerFragmentBuilder, MetaListFragment> {
    /**
     * The returned fragment reads the Bundle in readArgs during onCreate, so the keys must match
     * there: for example setDescriptionCard writes mDescriptionCard, which is read into
     * cardDescription.
     */
    public MetaListFragment build() {
      MetaDetailsPagerFragment fragment = new MetaDetailsPagerFragment();
      fragment.setArguments(args);
      return fragment;
    }

    public MetaDetailsPagerFragmentBuilder     setFiliais(ArrayList<Filial> value) {
      args.putSerializable("filiais", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setDateEnd(Date value) {
      args.putSerializable("mDateEnd", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setDateStart(Date value) {
      args.putSerializable("mDateStart", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setDescriptionCard(String value) {
      args.putString("mDescriptionCard", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setPagerIndex(int value) {
      args.putInt("pagerIndex", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setVendedorMeta(VendedorMeta value) {
      args.putSerializable("vendedorMeta", value);
      return this;
    }
  }
}
