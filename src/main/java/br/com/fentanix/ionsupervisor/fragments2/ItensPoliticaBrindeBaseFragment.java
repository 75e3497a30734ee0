/*
 * Shows the gift items of one policy in a list through a loader-backed adapter built from the
 * policy's code. The fragment's loading state mirrors the adapter's load start and finish.
 * initList needs listView, emptyView and politica set before it runs.
 */
package br.com.fentanix.ionsupervisor.fragments2;

import android.widget.ListView;

import br.com.fentanix.ionsupervisor.adapter2.LoaderListAdapter;
import br.com.fentanix.ionsupervisor.adapter3.CampanhaBrindeAdapter;
import br.com.fentanix.ionsupervisor.entity.CampanhaBrindeItem;
import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.loaders.comercial.CampanhaBrindeItemLoader;
import br.com.fentanix.ionsupervisor.views.EmptyView;

/**
 * Fragment que lista os itens de brinde de uma politica comercial.
 */
public class ItensPoliticaBrindeBaseFragment extends LoadingFragment implements LoaderListAdapter.LoadingListener {
    PoliticaComercial politica;

    ListView listView;
    EmptyView emptyView;

    @Override
    public void onLoadFinished() {
        setLoading(false);
    }

    void initList() {
        // The empty view shows whenever the adapter has no items.
        listView.setEmptyView(emptyView);

        final LoaderListAdapter<CampanhaBrindeItem, CampanhaBrindeItemLoader> adapter =
                new CampanhaBrindeAdapter(
                        getActivity(),
                        getLoaderManager(),
                        1,
                        politica.getCodigo()
                );

        listView.setAdapter(adapter);

        // Listener de loading
        adapter.setLoadingListener(this);
        // The listener is registered before initLoader, so callbacks from the first load reach
        // this fragment.
        adapter.initLoader();
    }

    @Override
    public void onLoadStarted() {
        setLoading(true);
    }
}
