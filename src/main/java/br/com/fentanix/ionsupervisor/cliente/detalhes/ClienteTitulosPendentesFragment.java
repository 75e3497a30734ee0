/*
 * Lists a client's pending titles in an infinite, paged list searched by the client code.
 * populateTitulos creates a TituloAdapter on the fragment's LoaderManager, attaches item events
 * and search-state callbacks, and starts the first search. The callbacks drive the loading state,
 * the list footer and whether more pages may load. The scroll callbacks reuse the adapter and the
 * client code, so populateTitulos must have built the adapter with a non-null client before they
 * fire.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import br.com.fentanix.ionsupervisor.adapter.TituloAdapter;
import br.com.fentanix.ionsupervisor.adapter2.ItemClickListAdapter;
import br.com.fentanix.ionsupervisor.adapter2.SearchableLoaderAdapter;
import br.com.fentanix.ionsupervisor.entity.base.TituloEntity;
import br.com.fentanix.ionsupervisor.views.EmptyView;
import br.com.fentanix.ionsupervisor.views.infinitelistview.InfiniteListView;
import br.com.fentanix.libraries.ionutilities.LogUtils;

public class ClienteTitulosPendentesFragment extends ClienteDetalhesBaseFragment implements ItemClickListAdapter.ItemEventListener {

    InfiniteListView<TituloEntity> titulosList;
    EmptyView emptyView;
    private TituloAdapter titulosAdapter;

    public void populateTitulos() {
        logTag = "ClientDetalhesTitulosPendentesPagerFragment";
        // Without a live activity or a client it only logs, and titulosAdapter stays unset.
        if (!isActivityAlive() || getCliente() == null) {
            LogUtils.debug(logTag, "populate()");
        } else {
            titulosList.getListView().setEmptyView(emptyView);
            titulosAdapter = new TituloAdapter(getActivity(), getLoaderManager(), 1, 50);
            titulosAdapter.setSortOrder(2);
            titulosAdapter.setListener(this);
            // A different overload of setListener from the line above: this one receives search
            // progress, the other item events.
            titulosAdapter.setListener(new SearchableLoaderAdapter.SearchStateListener() {
                @Override
                public void onSearchStarted(boolean clearState) {
                    // Only a search that clears existing results shows the full loading state;
                    // every search shows the list footer.
                    if (clearState)
                        setLoading(true);

                    titulosList.showLoadingFooter();
                }

                @Override
                public void onSearchFinished() {
                    // Further pages load only while the adapter reports more. The footer and the
                    // loading state are cleared after each search.
                    titulosList.setLoadMoreEnabled(titulosAdapter.hasMorePages());
                    titulosList.hideLoadingFooter();
                    setLoading(false);
                }
            });
            titulosList.setAdapter(titulosAdapter);

            // The search query is the client code as text; for example, code 123 searches "123".
            setLoading(true);
            titulosAdapter.search(String.valueOf(getCliente().getCodigo()));
        }
    }

    @Override
    public void onScrollEnd() {
        // Reloads for the same client code while showing loading. It needs titulosAdapter and
        // getCliente() to be non-null.
        setLoading(true);
        titulosAdapter.reload(String.valueOf(getCliente().getCodigo()));
    }

    @Override
    public void onScrollStart() {
        titulosAdapter.search(String.valueOf(getCliente().getCodigo()));
    }

    @Override
    public void onItemTapped(int position) {
    }
}
