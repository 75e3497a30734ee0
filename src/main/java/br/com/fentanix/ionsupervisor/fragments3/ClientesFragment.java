/*
 * Shows a paged, searchable list of clients and opens the detail screen for the one tapped. Once
 * the views are bound, a ClienteAdapter is created and attached to the list. It is then given the
 * searched-field mask from saved preferences and the current query. After that, typing, the
 * field-settings dialog, the filter dialog and scrolling all update the shared query and adapter,
 * then run a search or a reload. The adapter's search-state callbacks drive the loading indicator,
 * the list footer, whether more pages can load and the action bar subtitle. onViewsBound must run
 * before the menu or filter callbacks touch the adapter.
 */
package br.com.fentanix.ionsupervisor.fragments3;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.cliente.ClienteDetalhesActivity_;
import br.com.fentanix.ionsupervisor.adapter2.ItemClickListAdapter;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.clients.ClienteAdapter;
import br.com.fentanix.ionsupervisor.dialogs2.FiltroClientesDialog;
import br.com.fentanix.ionsupervisor.filter.dialog.BaseFilterDialog;
import br.com.fentanix.ionsupervisor.filter.dialog.ClienteFilterDialog;
import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.entity.Cobranca;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.entity.RamoAtividade;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.SearchViewIon;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;

/**
 * Serves as the adapter's item listener, the search field's text listener and the filter dialog's
 * listener, so all three paths feed the same adapter and query.
 */
public class ClientesFragment extends LoadingFragment implements ItemClickListAdapter.ItemEventListener,
        SearchView.OnQueryTextListener, FiltroClientesDialog.OnFiltrarListener {

    /**
     * Current search text, reused by every search and reload so a filter or settings change keeps
     * what the user typed; starts empty.
     */
    protected String query = "";

    InfiniteListView<Cliente> clientesList;

    EmptyView emptyView;

    private ClienteAdapter adapter;

    protected SearchViewIon searchView;

    @Override
    protected void onViewsBound() {
        setHasOptionsMenu(true);
        clientesList.getListView().setEmptyView(emptyView);
        // After recreation a filter dialog may still be attached under this tag; reattaching the
        // listener lets its confirmation reach this fragment again.
        filtroDialog = (FiltroClientesDialog) findFragment("filtro_clientes");
        if (filtroDialog != null) {
            filtroDialog.setListener(this);
        }

        adapter = new ClienteAdapter(getActivity(), getLoaderManager(), 1, 50);
        adapter.setListener(this);
        // A reload (reloaded true) shows the full loading state, while a plain search only shows
        // the list footer.
        adapter.setListener(new SearchableLoaderAdapter.SearchStateListener() {
            @Override
            public void onSearchStarted(boolean reloaded) {
                if (reloaded) {
                    setLoading(true);
                }
                clientesList.showLoadingFooter();
            }

            @Override
            public void onSearchFinished() {
                // Load-more stays enabled only while the adapter reports more pages.
                clientesList.setLoadMoreEnabled(adapter.hasMorePages());
                clientesList.hideLoadingFooter();
                // Cleared first because the next lines append to whatever the subtitle holds;
                // without this the count would pile onto the previous text. With a seller chosen
                // in the filter and 42 clients loaded the result is "<seller> | 42"; with no
                // seller it is "42".
                getSupportActionBar().setSubtitle("");
                if (filtroDialog != null && filtroDialog.getVendedor() != null) {
                    getSupportActionBar().setSubtitle(filtroDialog.getVendedor().toString() + " | ");
                }
                getSupportActionBar().setSubtitle(getSupportActionBar().getSubtitle() + String.valueOf(adapter.getCount()));
                setLoading(false);
            }
        });
        clientesList.setAdapter(adapter);

        // The mask is applied before the first search so the initial query already uses the saved
        // field choices.
        setLoading(true);
        aplicarFiltrosPreferencias();
        adapter.search(query);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_clientes, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // The search item is required; a menu resource without action_search makes the fragment
        // throw.
        if (item == null) {
            throw new RuntimeException("Você deve informar um menu resource que tenha o SearchViewIon action_search");
        }
        searchView = SearchViewIon.fromMenuItem(item);
        // The suffix includes the concrete class name, so each fragment class keeps its own stored
        // input type.
        searchView.setSufixoSharedPreferenceInitialInputType("pesquisa_" + getClass().getName());
        searchView.setQueryHint(getString(R.string.pesquisar));
        searchView.setOnQueryTextListener(this);
        searchView.setOnClickButtonSettigns(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClienteFilterDialog dialog = ClienteFilterDialog.newInstance();
                // Drops any earlier settings dialog before showing a new one under the same tag.
                removeFragmentByTag("FiltroClienteDialogFragment");
                dialog.setStateListener(new BaseFilterDialog.PreferenceListener() {
                    @Override
                    public void onPreferencesSaved(DialogFragment dialog) {
                        // Saving the field choices rebuilds the mask and reloads with the current
                        // query.
                        aplicarFiltrosPreferencias();
                        adapter.reload(query);
                    }

                    @Override
                    public void onPreferencesLoaded(DialogFragment dialog) { }


                });
                dialog.show(getChildFragmentManager(), "FiltroClienteDialogFragment");
            }
        });
        // A non-empty query from before the menu was built is put back into the expanded search
        // view, which is left without focus.
        if (query != null && query.length() > 0) {
            searchView.expandSearch();
            searchView.setQuery(query);
            searchView.clearFocus();
        }
    }

    /**
     * Filter dialog last shown or recovered by tag; its selections are carried into the next
     * instance that is opened.
     */
    private FiltroClientesDialog filtroDialog;

    /**
     * Monta a máscara de campos pesquisados a partir das preferências salvas.
     */
    private void aplicarFiltrosPreferencias() {
        // Each enabled field adds a distinct power of two, so the sum is a bitmask: code 1,
        // corporate name 2, trade name 4, neighbourhood 8, city 16. With the defaults (first three
        // on, last two off) the mask is 1+4+2 = 7; also enabling city gives 23.
        int statusFilter = 0;
        if (ClienteFilterDialog.getPreference(getActivity(), "codigo_cliente_pref_key", true)) {
            statusFilter += 1;
        }
        if (ClienteFilterDialog.getPreference(getActivity(), "fantasia_pref_key", true)) {
            statusFilter += 4;
        }
        if (ClienteFilterDialog.getPreference(getActivity(), "razao_social_pref_key", true)) {
            statusFilter += 2;
        }
        if (ClienteFilterDialog.getPreference(getActivity(), "bairro_pref_key", false)) {
            statusFilter += 8;
        }
        if (ClienteFilterDialog.getPreference(getActivity(), "municipio_pref_key", false)) {
            statusFilter += 16;
        }
        adapter.setStatusFilter(statusFilter);
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        query = text;
        adapter.search(text);
        // Returning false leaves the search view's default handling of the submit in place.
        return false;
    }

    @Override
    public void onItemTapped(final int position) {
        ClienteDetalhesActivity_.builderFromFragment(this)
                .withCliente(adapter.getItem(position))
                .start();
    }

    @Override
    public void onScrollStart() {
        // Runs a search with the current query without the full loading state, unlike onScrollEnd,
        // which shows it and reloads.
        adapter.search(query);
    }

    @Override
    public void onScrollEnd() {
        setLoading(true);
        adapter.reload(query);
    }

    @Override
    public boolean onQueryTextChange(String text) {
        query = text;
        adapter.search(text);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the filter goes to the default handling.
        if (item.getItemId() != R.id.action_filtro) {
            return super.onOptionsItemSelected(item);
        }
        if (filtroDialog == null) {
            filtroDialog = FiltroClientesDialog.newInstance();
        } else {
            // A new dialog is created on each open, prefilled with the previous business line,
            // payment plan, collection, region and seller.
            filtroDialog = FiltroClientesDialog.newInstanceFiltered(filtroDialog.getRamoAtividade(),
                    filtroDialog.getPlpag(),
                    filtroDialog.getCobranca(),
                    filtroDialog.getPraca(),
                    filtroDialog.getVendedor());
        }
        filtroDialog.setListener(this);
        filtroDialog.show(getChildFragmentManager(), "filtro_clientes");
        return true;
    }

    @Override
    public void onFiltrar(RamoAtividade ramoAtividade, Plpag condicaoPagamento, Cobranca cobranca,
                          Praca praca, Vendedor vendedor) {
        // All five criteria are set on the adapter before a single reload, so one query reflects
        // the whole selection.
        setLoading(true);
        adapter.onBusinessLineChanged(ramoAtividade);
        adapter.setCollection(cobranca);
        adapter.setRegion(praca);
        adapter.setPaymentPlan(condicaoPagamento);
        adapter.setSeller(vendedor);
        adapter.reload(query);
    }
}
