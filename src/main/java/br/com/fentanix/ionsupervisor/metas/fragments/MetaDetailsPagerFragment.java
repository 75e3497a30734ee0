package br.com.fentanix.ionsupervisor.metas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Detail list fragment. Its fields come from the builder arguments and, after a recreation, from
 * the saved state.
 */
public final class MetaDetailsPagerFragment extends MetaListFragment implements j.a.a.d.a_2, j.a.a.d.b_2 {
  private final j.a.a.d.c_2 viewBinder = new j.a.a.d.c_2();
  private View rootView;

  public MetaDetailsPagerFragment() {
    // The map is created but never kept.
    new HashMap<>();
  }

  public static MetaDetailsPagerFragmentBuilder newBuilder() {
    return new MetaDetailsPagerFragmentBuilder();
  }

  private void bindAndReadArgs(Bundle savedInstanceState) {
    j.a.a.d.c_2.b(this);
    readArgs();
    // Saved state is read after the arguments, so a saved pagerIndex replaces the one passed to
    // the builder.
    readSavedState(savedInstanceState);
  }

  private void readArgs() {
    Bundle args = Y();
    if (args != null) {
      // This class uses the keys vendedorMeta and mDescriptionCard, which differ from the chart
      // fragment's keys.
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
    pagerIndex = savedInstanceState.getInt("pagerIndex");
    currentQuery = savedInstanceState.getString("mCurrentQuery");
  }

  @Override
  public void F(j.a.a.d.a_2 finder) {
    // setupList needs gridView or listView, and it starts the first load, so it runs after the
    // lookups.
    this.gridView = (android.widget.GridView) finder.s(R.id.gridViewMetasDetalhes);
    this.listView = (android.widget.ListView) finder.s(R.id.listViewMetasDetalhes);
    this.emptyView = (br.com.fentanix.ionsupervisor.views.EmptyView) finder.s(R.id.emptyView);
    setupListView();
    setupList();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Arguments and saved state are read before super.onCreate. The value returned by c is
    // restored afterwards.
    j.a.a.d.c_2 previousInjector = j.a.a.d.c_2.c(viewBinder);
    bindAndReadArgs(savedInstanceState);
    super.onCreate(savedInstanceState);
    j.a.a.d.c_2.c(previousInjector);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_atividades_metas_details_pager, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    gridView = null;
    listView = null;
    emptyView = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Both keys are always written, so readSavedState finds them whenever it receives a bundle.
    outState.putInt("pagerIndex", pagerIndex);
    outState.putString("mCurrentQuery", currentQuery);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewBinder.a(this);
  }

  @Override
  @SuppressWarnings({"unchecked", "UnusedDeclaration"})
  public <T extends View> T s(int id) {
    // Returns null before onCreateView and after onDestroyView.
    View view = rootView;
    return view == null ? null : (T) view.findViewById(id);
  }

  public static class MetaDetailsPagerFragmentBuilder extends j.a.a.c.c_2<MetaDetailsPagerFragmentBuilder, MetaListFragment> {
    public MetaListFragment a() {
      MetaDetailsPagerFragment fragment = new MetaDetailsPagerFragment();
      // The bundle filled by the setters below becomes the fragment's arguments.
      fragment.V1(a);
      return fragment;
    }

    public MetaDetailsPagerFragmentBuilder     setFiliais(ArrayList<Filial> value) {
      a.putSerializable("filiais", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setDateEnd(Date value) {
      a.putSerializable("mDateEnd", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setDateStart(Date value) {
      a.putSerializable("mDateStart", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setDescriptionCard(String value) {
      a.putString("mDescriptionCard", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setPagerIndex(int value) {
      a.putInt("pagerIndex", value);
      return this;
    }

    public MetaDetailsPagerFragmentBuilder     setVendedorMeta(VendedorMeta value) {
      a.putSerializable("vendedorMeta", value);
      return this;
    }
  }
}
