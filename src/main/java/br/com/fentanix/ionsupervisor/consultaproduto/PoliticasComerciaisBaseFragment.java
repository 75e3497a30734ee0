/*
 * Builds a commercial-policy query from the fragment's product and product search, binds a new
 * PoliticaComercialAdapter to the list and starts its loader. The adapter reports back through the
 * LoadingListener methods, which turn the fragment's loading indicator on and off. The four fields
 * must be set before loadPoliticas runs, and the subclass sets them from its arguments and its
 * views.
 */
package br.com.fentanix.ionsupervisor.consultaproduto;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.adapter3.PoliticaComercialAdapter;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.container.PoliticaComercialSearch;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.EmptyView;

public class PoliticasComerciaisBaseFragment extends LoadingFragment implements LoaderListAdapter.LoadingListener {
    ListView listView;
    EmptyView emptyView;
    Produto produto;
    ProdutoSearch search;

    /**
     * Requires produto, search, listView and emptyView to be non-null. A new adapter with a fresh
     * PoliticaComercialSearch is made on each call and replaces any adapter already on the list.
     */
    void loadPoliticas() {
        if(!isActivityAlive())
            return;
        PoliticaComercialAdapter mAdapter;
        mAdapter = new PoliticaComercialAdapter(getRootActivity(), getLoaderManager(),1);
        mAdapter.setSearch(new PoliticaComercialSearch());
        mAdapter.getSearch().setCodProd(produto.getCodigo());
        mAdapter.getSearch().setCodCategoria(produto.getCodcategoria());
        mAdapter.getSearch().setCodSubCategoria(produto.getCodsubcategoria());
        mAdapter.getSearch().setCodProdPrincipal(produto.getCodprodprinc());
        mAdapter.getSearch().setCodFornec(produto.getCodfornec());
        // Region, branch and payment plan are optional parts of the product search, and each one
        // missing becomes null in the policy query instead of being dereferenced.
        mAdapter.getSearch().setNumRegiao( search.getRegiao() != null ? search.getRegiao().getNumregiao() : null);
        mAdapter.getSearch().setCodFilial(search.getFilial() != null ? search.getFilial().getCodFilial() : null);
        mAdapter.getSearch().setPlanoPagto(search.getPlpag() != null ? search.getPlpag().getCodplpag() : null);
        mAdapter.getSearch().setCodGrupo(1);
        listView.setAdapter(mAdapter);
        listView.setEmptyView(emptyView);

        // The listener is attached before initLoader, so a load start reported while the loader
        // starts still reaches onLoadStarted.
        mAdapter.setLoadingListener(this);
        mAdapter.initLoader();
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }

    @Override
    public void onLoadFinished() {
        setLoading(false);
    }
}
