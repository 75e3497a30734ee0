/*
 * Fills in the lifecycle plumbing for RotasVendedorFragment. It reads the seller from the
 * "vendedor" argument and restores vendedor and currentDate from saved state. It inflates
 * fragment_rotas_vendedor, binds listView, emptyView and swipeRefresh once the view exists, and
 * saves both fields again. It also reroutes the parent's methods across threads: approval and
 * denial run on BackgroundExecutor, while handleResult is posted back to the UI thread. Builder
 * produces instances carrying the seller as an argument.
 */
package br.com.fentanix.ionsupervisor.vendedores;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Date;
import java.util.HashMap;

public final class RotasVendedorFragmentInjector extends RotasVendedorFragment implements HasViews, OnViewChangedListener {
  /**
   * Collects this fragment as a view listener while onCreate runs, then calls it from
   * onViewCreated.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  public RotasVendedorFragmentInjector() {
    new HashMap<>();
  }

  private void injectFragmentArguments(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Arguments are read before saved state, so after recreation the saved seller replaces the
    // argument's seller.
    readVendedorArgument();
    restoreState(savedInstanceState);
  }

  private void readVendedorArgument() {
    Bundle args = getArguments();
    if (args != null && args.containsKey("vendedor")) {
      this.vendedor = (Vendedor) args.getSerializable("vendedor");
    }
  }

  private void restoreState(Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    this.vendedor = (Vendedor) savedInstanceState.getSerializable("vendedor");
    // Assumes onSaveInstanceState wrote both keys, which it does on every save.
    this.currentDate = (Date) savedInstanceState.getSerializable("currentDate");
  }

  @Override
  public void onViewChanged(HasViews finder) {
    listView = (ListView) finder.internalFindViewById(R.id.listView);
    emptyView = (EmptyView) finder.internalFindViewById(R.id.emptyView);
    // The refresh layout is the view with id viewContent.
    swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.viewContent);

    setupListView();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so that registerOnViewChangedListener, inside
    // injectFragmentArguments, attaches to it. The previous notifier is put back after
    // super.onCreate.
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
    injectFragmentArguments(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view supplied by the parent takes precedence; the layout is inflated only when the parent
    // returns null.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_rotas_vendedor, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // The view references are cleared once the view is destroyed and are rebound on the next
    // onViewCreated.
    super.onDestroyView();
    rootView = null;
    listView = null;
    emptyView = null;
    swipeRefresh = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("vendedor", vendedor);
    outState.putSerializable("currentDate", currentDate);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the view fields by calling onViewChanged, after the parent's onViewCreated has run.
    injectionHelper.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = rootView;
    // Returns null before onCreateView and after onDestroyView.
    return view == null ? null : view.findViewById(id);
  }

  @Override
  void aprovarCompromisso(final VendedorCompromisso compromisso, final String observacao,
      final boolean ignorarCoordenadas, final boolean ignorarSequencia) {
    // The parent's DAO call and its handleResult run off the main thread. Any Throwable is passed
    // to the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          RotasVendedorFragmentInjector.super.aprovarCompromisso(compromisso, observacao, ignorarCoordenadas, ignorarSequencia);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void negarCompromisso(final VendedorCompromisso compromisso, final String observacao) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          RotasVendedorFragmentInjector.super.negarCompromisso(compromisso, observacao);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void handleResult(final Exception exception) {
    // Posts to the UI thread, because the parent dismisses dialogs and restarts the loader, and it
    // is reached from the background tasks above.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RotasVendedorFragmentInjector.super.handleResult(exception);
      }
    }, 0L);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder extends FragmentBuilder<Builder, RotasVendedorFragment> {
    @Override
    public RotasVendedorFragment build() {
      RotasVendedorFragmentInjector fragment = new RotasVendedorFragmentInjector();
      fragment.setArguments(args);
      return fragment;
    }

    public Builder vendedor(Vendedor vendedor) {
      // Writes under the same key that readVendedorArgument reads.
      args.putSerializable("vendedor", vendedor);
      return this;
    }
  }
}
