/*
 * Lists the current cliente's orders page by page in an infinite list, filtered by a date range of
 * at most 180 days. populatePedidos wires the date range, adapter and list, then starts the first
 * search. A date change reloads from the new range, scrolling either reloads or asks for the next
 * page, and tapping an item opens its details. The search-state listener keeps the loading view
 * and the footer in step with the adapter.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.view.View;

import br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_;
import br.com.fentanix.ionsupervisor.adapter.PedidoAdapter;
import br.com.fentanix.ionsupervisor.adapter2.ItemClickListAdapter;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionviews.DateRangeView;

public class PedidosFragment extends ClienteDetalhesBaseFragment implements ItemClickListAdapter.ItemEventListener {


    InfiniteListView<Pedido> pedidosList;

    EmptyView emptyView;

    DateRangeView dateRange;

    Vendedor vendedor;

    private PedidoAdapter adapter2;

    @Override
    public void onItemTapped(int position) {
        // Looks up the order at the tapped position in the adapter and opens its details by its
        // numero.
        PedidoDetalhesActivity_.builderFromFragment(this).withNumeroPedido(adapter2.getItem(position).getNumero()).start();
    }


    public void populatePedidos() {
        // With no live activity or no cliente it only logs and returns, leaving the views unbound.
        if (!isActivityAlive() || getCliente() == null) {
            LogUtils.debug(logTag, "populate()");
            return;
        }

        pedidosList.getListView().setEmptyView(emptyView);

        this.dateRange.setPrefixSharedPreference("HISTPED_CLIENTE");
        this.dateRange.setFragmentManager(getChildFragmentManager());

        this.dateRange.setMaximumRangeDays(180);
        this.dateRange.setOnDateRangeSelectedListener(new DateRangeView.OnDateRangeSelectedListener() {

            @Override
            public void onRangeOptionSelected(int position, org.joda.time.Interval range) {
                // Both callbacks ignore their arguments, copy the view's current start and end
                // into the adapter, and reload for this cliente's codigo.
                setLoading(true);
                adapter2.setStartDate(dateRange.getStart().toDate());
                adapter2.setEndDate(dateRange.getEnd().toDate());
                adapter2.reload(String.valueOf(getCliente().getCodigo()));
            }

            @Override
            public void onDateRangeSelected(View view, DateRangeView.Boundary selectedBoundary, org.joda.time.LocalDateTime selectedDate) {
                setLoading(true);
                adapter2.setStartDate(dateRange.getStart().toDate());
                adapter2.setEndDate(dateRange.getEnd().toDate());
                adapter2.reload(String.valueOf(getCliente().getCodigo()));
            }
        });

        this.adapter2 = new PedidoAdapter(getActivity(), getLoaderManager(), 1, 50);
        this.adapter2.setVendedor(this.vendedor);
        this.adapter2.setListener(this);
        // A second setListener overload: item events go to this fragment, and search state goes to
        // this anonymous listener.
        this.adapter2.setListener(new SearchableLoaderAdapter.SearchStateListener() {
            @Override
            public void onSearchStarted(boolean firstLoad) {

                // Only the first load hides the content; later pages show just the footer.
                if (firstLoad) {
                    setLoading(true);
                }
                pedidosList.showLoadingFooter();
            }

            @Override
            public void onSearchFinished() {
                // Load more stays enabled only while the adapter reports more pages.
                pedidosList.setLoadMoreEnabled(adapter2.hasMorePages());
                pedidosList.hideLoadingFooter();
                setLoading(false);
            }

        });

        this.pedidosList.setAdapter(adapter2);

        // Shown before the search starts; onSearchFinished turns it off.
        setLoading(true);
        this.adapter2.search(String.valueOf(getCliente().getCodigo()));
    }


    /**
     * Refresh: restarts the list from its start and shows the loading view.
     */
    @Override
    public void onScrollEnd() {
        setLoading(true);
        this.adapter2.reload(String.valueOf(getCliente().getCodigo()));
    }

    /**
     * Load more: continues the current search without calling setLoading; only the footer shows progress.
     */
    @Override
    public void onScrollStart() {
        this.adapter2.search(String.valueOf(getCliente().getCodigo()));
    }
}
