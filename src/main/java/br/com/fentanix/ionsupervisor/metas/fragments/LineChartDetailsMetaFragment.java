/*
 * Builds a line-chart fragment from its arguments and wires up its views once they exist. The
 * nested builder stores the chart title, the start and end dates, the branch list and the seller
 * target in an arguments Bundle. onCreate registers this fragment with its own
 * OnViewChangedNotifier, then copies those arguments into superclass fields before super.onCreate
 * runs. onCreateView keeps the inflated root, and onViewCreated fires the notifier. That calls
 * onViewChanged, which looks the views up in the root, attaches the open-chart click handler and
 * runs setupListView and setUpChart; onDestroyView clears the root and the view fields again.
 */
package br.com.fentanix.ionsupervisor.metas.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.entity.VendedorMetaDataChart;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Chart fragment whose fields come from the arguments written by the builder below. Its views are
 * looked up inside rootView through internalFindViewById().
 */
public final class LineChartDetailsMetaFragment extends VendedorMetaLineChartFragment implements HasViews, OnViewChangedListener {
  /**
   * Receives this fragment as a listener during onCreate; onViewCreated fires it to reach
   * onViewChanged.
   */
  private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
  /**
   * Root of the inflated layout, searched by every view lookup; it is null before onCreateView and
   * after onDestroyView.
   */
  private View rootView;

  public LineChartDetailsMetaFragment() {
    // The map is created but never kept.
    new HashMap<>();
  }

  public static LineChartDetailsMetaFragmentBuilder newBuilder() {
    return new LineChartDetailsMetaFragmentBuilder();
  }

  private void bindAndReadArgs(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readArgs();
  }

  /**
   * Each key is copied only when present, so a missing key leaves the superclass field at whatever
   * value it already holds. Keys must match the builder's setters: for example setChartDescription
   * writes mChartDescription, which is read here into titleText.
   */
  private void readArgs() {
    Bundle args = getArguments();
    if (args != null) {
      if (args.containsKey("mChartDescription")) {
        titleText = args.getString("mChartDescription");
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
      if (args.containsKey("mVendedorMeta")) {
        vendedorMeta = (VendedorMeta) args.getSerializable("mVendedorMeta");
      }
    }
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // A lookup returns null for an id that is not in the inflated layout; the casts assume that
    // each id, when present, is of the stated view type.
    chartView = (br.com.fentanix.ionsupervisor.views.LineChartView) finder.internalFindViewById(R.id.lineChartView);
    metasView = (android.widget.AbsListView) finder.internalFindViewById(R.id.absListView);
    typeSpinner = (android.widget.Spinner) finder.internalFindViewById(R.id.spinnerTypeTarget);
    chartContainer = finder.internalFindViewById(R.id.cardListItems);
    {
      // The click handler is attached only when the button exists in the layout, so a layout
      // without it skips the handler instead of failing.
      View view = finder.internalFindViewById(R.id.imageButtonOpenChart);
      if (view != null) {
        view.setOnClickListener(new android.view.View.OnClickListener()  {
          @Override
          public void onClick(android.view.View v) {
            refreshChart();
          }
        });
      }
    }
    // Runs after all the view fields above are assigned, so both setup calls see the bound views.
    setupListView();
    setUpChart();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The value returned by replaceNotifier(viewBinder) is handed back to replaceNotifier once super.onCreate returns. As a
    // result, the arguments are read before the superclass's onCreate runs.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(viewBinder);
    bindAndReadArgs(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  void showChartData(final VendedorMetaDataChart chartData) {
    // The superclass call is wrapped in a Runnable and passed to runTask with a 0L delay, instead of
    // being called directly.
    UiThreadExecutor.runTask("", new Runnable() { 
      @Override
      public void run() {
        LineChartDetailsMetaFragment.super.showChartData(chartData);
      }
    }, 0L);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The superclass view is used when it returns one; otherwise this fragment's own layout is
    // inflated without attaching it to the container, because the fragment manager attaches the
    // returned view.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_line_chart_details_meta, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // View references are dropped after the view is destroyed, so internalFindViewById() returns null until
    // onCreateView runs again.
    rootView = null;
    chartView = null;
    metasView = null;
    typeSpinner = null;
    chartContainer = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // onViewChanged fires only now, after rootView has been assigned in onCreateView, so
    // internalFindViewById can reach the views.
    viewBinder.notifyViewChanged(this);
  }

  @Override
  @SuppressWarnings({"unchecked", "UnusedDeclaration"})
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView;
    return view == null ? null : (T) view.findViewById(id);
  }

  public static class LineChartDetailsMetaFragmentBuilder extends FragmentBuilder<LineChartDetailsMetaFragmentBuilder, VendedorMetaLineChartFragment> {
    /**
     * Each build creates a new fragment that takes the builder's Bundle as its arguments; readArgs
     * reads them back during onCreate.
     */
    public VendedorMetaLineChartFragment build() {
      LineChartDetailsMetaFragment fragment = new LineChartDetailsMetaFragment();
      fragment.setArguments(args);
      return fragment;
    }

    public LineChartDetailsMetaFragmentBuilder    setFiliais(ArrayList<Filial> value) {
      args.putSerializable("filiais", value);
      return this;
    }

    public LineChartDetailsMetaFragmentBuilder    setChartDescription(String value) {
      args.putString("mChartDescription", value);
      return this;
    }

    public LineChartDetailsMetaFragmentBuilder    setDateEnd(Date value) {
      args.putSerializable("mDateEnd", value);
      return this;
    }

    public LineChartDetailsMetaFragmentBuilder    setDateStart(Date value) {
      args.putSerializable("mDateStart", value);
      return this;
    }

    public LineChartDetailsMetaFragmentBuilder    setVendedorMeta(VendedorMeta value) {
      args.putSerializable("mVendedorMeta", value);
      return this;
    }
  }
}
