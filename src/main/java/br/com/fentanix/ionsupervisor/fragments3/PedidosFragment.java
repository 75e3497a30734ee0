/*
 * Shows a paged, searchable list of orders filtered by date range, status codes and optionally a
 * seller, and hands the order tapped to the host activity. onViewsBound configures the date range
 * view and builds a PedidoAdapter seeded with that range, the seller and the selected status
 * codes. It then runs the first search with the shared query. Later range picks, typing, the
 * status dialog and a seller picked in another activity update the adapter, then search or reload
 * with the same query. The search-state callbacks drive the loading indicator, the list footer,
 * load-more and a subtitle showing the total value as currency.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarVendedorActivity_;
import br.com.fentanix.ionsupervisor.adapter.PedidoAdapter;
import br.com.fentanix.ionsupervisor.adapter2.ItemClickListAdapter;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.dialogs.FilterPedidoDialog;
import br.com.fentanix.ionsupervisor.dialogs.base.CheckBoxPreferencesDialog;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;
import br.com.fentanix.libraries.ionviews.DateRangeView;

import org.joda.time.Interval;
import org.joda.time.LocalDateTime;

import java.text.NumberFormat;

public class PedidosFragment extends LoadingFragment implements ItemClickListAdapter.ItemEventListener,
        SearchView.OnQueryTextListener {

    /**
     * The host activity must implement this; onViewsBound casts the activity to it.
     */
    public interface OnPedidoSelectedListener {
        void onPedidoSelected(Pedido pedido);
    }

    private PedidoAdapter adapter;

    protected String query = "";

    /**
     * Seller filter, where null means no seller restriction; it may be restored from saved state
     * before the views are bound.
     */
    protected Vendedor vendedor;

    private OnPedidoSelectedListener callback;

    protected SearchViewIon searchView;

    InfiniteListView<Pedido> pedidosList;

    EmptyView emptyView;

    DateRangeView dateRangeView;

    @Override
    protected void onViewsBound() {
        setHasOptionsMenu(true);
        // A host activity that does not implement the listener fails here with a
        // ClassCastException.
        callback = (OnPedidoSelectedListener) this.getActivity();
        pedidosList.getListView().setEmptyView(emptyView);
        dateRangeView.setPrefixSharedPreference("HISTPED");
        dateRangeView.setFragmentManager(getChildFragmentManager());
        // Limits the span the view accepts to 180 days.
        dateRangeView.setMaximumRangeDays(180);
        dateRangeView.setOnDateRangeSelectedListener(new DateRangeView.OnDateRangeSelectedListener() {
            @Override
            public void onDateRangeSelected(View view, DateRangeView.Boundary boundary, LocalDateTime date) {
                setLoading(true);
                adapter.setStartDate(dateRangeView.getStart().toDate());
                adapter.setEndDate(dateRangeView.getEnd().toDate());
                adapter.reload(query);
            }

            @Override
            public void onRangeOptionSelected(int days, Interval period) {
                setLoading(true);
                adapter.setStartDate(dateRangeView.getStart().toDate());
                adapter.setEndDate(dateRangeView.getEnd().toDate());
                adapter.reload(query);
            }
        });
        adapter = new PedidoAdapter(getActivity(), getLoaderManager(), 1, 50);
        // The range is applied before the first search so the initial load already uses it.
        adapter.setStartDate(dateRangeView.getStart().toDate());
        adapter.setEndDate(dateRangeView.getEnd().toDate());
        adapter.setVendedor(vendedor);
        adapter.setListener(this);
        adapter.setListener(new SearchableLoaderAdapter.SearchStateListener() {
            @Override
            public void onSearchStarted(boolean reloaded) {
                if (reloaded) {
                    setLoading(true);
                }
                pedidosList.showLoadingFooter();
            }

            @Override
            public void onSearchFinished() {
                pedidosList.setLoadMoreEnabled(adapter.hasMorePages());
                pedidosList.hideLoadingFooter();
                setLoading(false);
                // After every search the subtitle shows the adapter's total in the default
                // locale's currency format, replacing any seller name shown earlier.
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setSubtitle(NumberFormat.getCurrencyInstance().format(adapter.getTotalValue()));
                }
            }
        });
        // This seller subtitle lasts only until the first search finishes and sets the total.
        if (vendedor != null) {
            getSupportActionBar().setSubtitle(vendedor.toString());
        }
        // Status codes are read through the activity, so the first search uses the current
        // selection without the dialog being open.
        adapter.setSearchText(FilterPedidoDialog.getSelectedStatusCodes(getActivity()));
        pedidosList.setAdapter(adapter);
        setLoading(true);
        adapter.search(query);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.activity_pedidos, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        if (item == null) {
            // The search item is required; a menu resource without action_search makes the
            // fragment throw.
            throw new RuntimeException("Você deve informar um menu resource que tenha o SearchViewIon action_search");
        }
        searchView = SearchViewIon.fromMenuItem(item);
        searchView.setSufixoSharedPreferenceInitialInputType("pesquisa_" + getClass().getName());
        searchView.setQueryHint(getString(R.string.vendedor_ou_cliente));
        searchView.setOnQueryTextListener(this);
        if (query != null && query.length() > 0) {
            searchView.expandSearch();
            searchView.setQuery(query);
            searchView.clearFocus();
        }
    }

    @Override
    public void onItemTapped(int position) {
        // The item at the tapped adapter position goes straight to the host activity.
        callback.onPedidoSelected(adapter.getItem(position));
    }

    @Override
    public void onScrollEnd() {
        setLoading(true);
        adapter.reload(query);
    }

    @Override
    public void onScrollStart() {
        // Runs a search with the current query without the full loading state, unlike onScrollEnd,
        // which shows it and reloads.
        adapter.search(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        query = text;
        adapter.search(text);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        query = text;
        adapter.search(text);
        // Returning false leaves the search view's default handling of the submit in place.
        return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_filtrar: {
                FilterPedidoDialog dialog = FilterPedidoDialog.newInstance();
                // Confirming re-reads the status codes and reloads with the current query;
                // creation needs no action.
                dialog.setListener(new CheckBoxPreferencesDialog.CheckBoxDialogListener() {
                    @Override
                    public void onDialogCreated(DialogFragment dialog) { }

                    @Override
                    public void onDialogConfirmed(DialogFragment dialog) {
                        setLoading(true);
                        adapter.setSearchText(FilterPedidoDialog.getSelectedStatusCodes(getActivity()));
                        adapter.reload(query);
                    }
                });
                dialog.show(getChildFragmentManager(), "filtro");
                return true;
            }
            case R.id.action_filtrar_vendedor:
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(SelecionarVendedorActivity_
                        .createBuilder(this)
                        .get(), 1);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Only a successful result for request 1 changes the filter; a cancelled pick keeps the
        // current seller.
        if (result != Activity.RESULT_OK || requestCode != 1) {
            return;
        }
        vendedor = (Vendedor) data.getSerializableExtra("vendedor");
        // A missing seller or one with code 0 means no seller filter, so the field becomes null
        // and the subtitle is cleared.
        if (vendedor == null || vendedor.getCodvendedor() == 0) {
            vendedor = null;
            getSupportActionBar().setSubtitle("");
        } else {
            if (vendedor != null) {
                getSupportActionBar().setSubtitle(vendedor.toString());
            }
        }
        // The adapter gets the new seller, possibly null, and reloads with the current query.
        adapter.setVendedor(vendedor);
        setLoading(true);
        adapter.reload(query);
    }
}
