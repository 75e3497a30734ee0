/*
 * A concrete PedidoResumoBaseFragment that binds its views, reads its order identifiers from the
 * fragment arguments and moves work between threads. onCreate registers the fragment as a view
 * listener and reads the arguments. Once onViewCreated fires, onViewChanged binds the tab strip,
 * pager and empty view and calls loadCurrent, so the arguments are in place before the first load.
 * fetchPedido runs on a background executor, while showLoading, showPedido and showError are
 * posted back to the UI thread. Builder creates instances and stores the arguments under the keys
 * readArguments expects.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;
import br.com.fentanix.libraries.ionviews.ViewPagerIon;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class PedidoResumoFragment extends PedidoResumoBaseFragment implements HasViews, OnViewChangedListener {
  private View rootView;
  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public PedidoResumoFragment() {
    HashMap hashMap = new HashMap();
  }

  public static PedidoResumoFragment.Builder newBuilder() {
    return new PedidoResumoFragment.Builder();
  }

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.readArguments();
  }

  private void readArguments() {
    Bundle args = this.getArguments();
    if(args != null) {
      if(args.containsKey("mNumeroPedido")) {
        // The number is stored as a Serializable Long, matching Builder.numeroPedido.
        this.mNumeroPedido = (Long)args.getSerializable("mNumeroPedido");
      }

      if(args.containsKey("mPedidoID")) {
        this.mPedidoID = args.getString("mPedidoID");
      }
    }

  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.tabStrip = (PagerSlidingTabStrip)finder.internalFindViewById(R.id.pager_title_strip_details);
    this.viewPager = (ViewPagerIon)finder.internalFindViewById(R.id.view_pager_details);
    this.emptyView = finder.internalFindViewById(R.id.viewEmpty);
    // setupListView and loadCurrent come after the three lookups because loadCurrent changes the
    // visibility of those views.
    this.setupListView();
    this.loadCurrent();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's own notifier is installed only while dependencies are injected, so the
    // registration in injectDependencies attaches to this binder; the previous notifier is
    // restored afterwards.
    OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(this.binder);
    this.injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousBinder);
  }

  @Override
  void fetchPedido(final Long numero, final String pedidoID, final boolean useCache, final String loaderName) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          PedidoResumoFragment.super.fetchPedido(numero, pedidoID, useCache, loaderName);
        } catch (Throwable error) {
          // The base fetchPedido already catches Exception inside its try, so this catch sees only
          // what escapes it, such as Errors or failures from dao.close, and forwards them to the
          // default uncaught exception handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
        }

      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Uses the base class's view when it supplies one; otherwise it inflates the view-pager layout
    // without attaching it to the container.
    if(this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_pedido_resumo_viewpager, container, false);
    }

    return this.rootView;
  }

  @Override
  void showPedido(final Pedido data, final String loaderName) {
    // Posted with no delay, so the UI work runs on the main thread even when called from the
    // background task.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PedidoResumoFragment.super.showPedido(data, loaderName);
      }
    }, 0L);
  }

  @Override
  void showLoading(final String loaderName) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PedidoResumoFragment.super.showLoading(loaderName);
      }
    }, 0L);
  }

  @Override
  void showError(final Exception e, final String loaderName) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        PedidoResumoFragment.super.showError(e, loaderName);
      }
    }, 0L);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping these references after the view is destroyed keeps the fragment from holding
    // detached views, and internalFindViewById then returns null.
    this.rootView = null;
    this.tabStrip = null;
    this.viewPager = null;
    this.emptyView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.binder.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return this.rootView == null?null:this.rootView.findViewById(id);
  }

  public static class Builder extends FragmentBuilder<PedidoResumoFragment.Builder, PedidoResumoBaseFragment> {
    public Builder() {
    }

    /**
     * The instance is a PedidoResumoFragment, typed as the base class, and carries the arguments
     * collected by the setters below.
     */
    @Override
    public PedidoResumoBaseFragment build() {
      PedidoResumoFragment fragment = new PedidoResumoFragment();
      fragment.setArguments(this.args);
      return fragment;
    }

    public PedidoResumoFragment.Builder numeroPedido(Long numeroPedido) {
      // These keys must match the ones checked in readArguments.
      this.args.putSerializable("mNumeroPedido", numeroPedido);
      return this;
    }

    public PedidoResumoFragment.Builder pedidoID(String pedidoID) {
      this.args.putString("mPedidoID", pedidoID);
      return this;
    }
  }

}
