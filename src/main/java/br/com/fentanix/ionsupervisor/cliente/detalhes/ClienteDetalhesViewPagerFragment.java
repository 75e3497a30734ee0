/*
 * Shows one client's details as swipeable tabs, loading the client in the background with loader
 * ID 1, keyed by the client code. loadClient2 does one of two things. For a null client it clears
 * the state and shows the empty view; otherwise it creates or reuses the loader. onLoadFinished
 * keeps the result in cliente2, attaches the tab adapter once and selects pageIndex. pageIndex is
 * saved in onSaveInstanceState and read back in onActivityCreated, so the selected tab survives
 * recreation. onResume calls loadClient2 with cliente2 when getCliente() has been cleared.
 */
package br.com.fentanix.ionsupervisor.cliente.detalhes;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import br.com.fentanix.ionsupervisor.clients.adapter.VendedorTabsAdapter;
import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.entity.Vendedor;
import br.com.fentanix.ionsupervisor.loaders.cliente.ClienteAsyncTaskLoader;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionviews.ViewPagerIon;

public class ClienteDetalhesViewPagerFragment extends ClienteDetalhesBaseFragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cliente> {
    ViewPagerIon viewPager;
    PagerSlidingTabStrip tabStrip;
    View emptyView;
    /**
     * Last non-null client taken from getCliente() in onLoadFinished. It starts null, so the first
     * onActivityCreated takes the null branch of loadClient2.
     */
    Cliente cliente2;
    /**
     * Handed unchanged to VendedorTabsAdapter when the tabs are built.
     */
    Vendedor vendedor;
    private VendedorTabsAdapter tabsAdapter;
    /**
     * Tab to select once the adapter is attached. It defaults to 0 and is restored from the saved
     * bundle under "KEY_CURRENT_PAGE_ITEM_INDEX".
     */
    int pageIndex = 0;

    void setup() {
        logTag = "ClientDetalhesViewPagerFragment";
        setHasOptionsMenu(true);
        elevateView(tabStrip);
    }

    public void loadClient2(Cliente c) {
        // A null client clears the client, shows the empty view and hides the tabs, so no tabs
        // from an earlier client stay visible.
        if (c == null) {
            setClienteAndReload(null, false);
            LogUtils.warn(logTag, "Codigo cliente informado esta nulo!");
            emptyView.setVisibility(View.VISIBLE);
            tabStrip.setTabsVisibility(View.GONE);
        } else {
            Bundle loaderExtra = new Bundle();
            // onCreateLoader reads the code back under this same "cod_cliente" key, so the two
            // keys must match.
            loaderExtra.putInt("cod_cliente", c.getCodigo());
            {
                LogUtils.info(logTag, "Chamando loadClient() ...");
                // This lookup only chooses which message to log. initLoader below does the actual
                // create-or-reuse.
                Loader<Cliente> loader = getLoaderManager().getLoader(1);
                if (loader == null) {
                    LogUtils.info(logTag, "Inicializando um novo Loader ...");
                } else {
                    LogUtils.info(logTag, "Reutilizando Loader existente ID 1 ...");
                }
            }
            // If loader ID 1 already exists, LoaderManager keeps it and does not use this bundle.
            // Only a newly created loader reads the code.
            getLoaderManager().initLoader(1, loaderExtra, this);
        }
    }

    @Override
    public Loader<Cliente> onCreateLoader(int i, Bundle bundle) {
        LogUtils.debug(logTag, "onCreateLoader");
        // Shows loading and hides the tabs while the query runs. onLoadFinished reverses both once
        // the tabs are built.
        setLoadingAnimated(true, true);
        tabStrip.setTabsVisibility(View.GONE);
        // The bundle here is the one passed to initLoader in loadClient2, so it is non-null and
        // holds "cod_cliente".
        return new ClienteAsyncTaskLoader(getRootActivity(), bundle.getInt("cod_cliente"));
    }

    @Override
    public void onLoadFinished(Loader<Cliente> loader, Cliente cliente) {
        // A result that arrives after the activity is gone is ignored.
        if (isActivityAlive()) {
            // Ja foi criado?
            if (tabsAdapter == null || viewPager.getAdapter() != tabsAdapter) {
                // This branch runs only while the tab adapter is not yet attached. Later
                // deliveries skip all of it, including setLoading(false). The client is stored
                // first so that getCliente() below returns the loaded value.
                setClienteAndReload(cliente, false);
                LogUtils.debug(logTag, "onLoadFinished");
                // Reads the client back through getCliente() rather than the parameter. A null
                // result takes the else branch and shows the empty view.
                if (getCliente() != null) {
                    cliente2 = getCliente();
                    emptyView.setVisibility(View.GONE);
                    tabStrip.setTabsVisibility(View.VISIBLE);

                    // Inicializar o adaptador de abas
                    LogUtils.debug(logTag, "Inicializando abas ...");
                    tabsAdapter = new VendedorTabsAdapter(getActivity(), getChildFragmentManager(), vendedor);
                    viewPager.setAdapter(tabsAdapter);
                    // Converts 4dp to pixels for the current screen. For example, a density of 2.0
                    // gives 8.0, cast to 8 px; fractional results are truncated.
                    int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
                    viewPager.setPageMargin(pageMargin);
                    // Manter todas as paginas na memoria
                    viewPager.setKeepAllPages(true);
                    tabStrip.setViewPager(viewPager);
                    // Must come after setAdapter, since the pager needs its pages to select the
                    // saved index.
                    viewPager.setCurrentItem(pageIndex);
                } else {
                    LogUtils.warn(logTag, "Cliente nulo!");
                    tabStrip.setTabsVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Reached on both the populated and the empty path, so the loading state always
                // ends once a result is handled here.
                setLoading(false);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cliente> loader) {
        LogUtils.debug(logTag, "onLoaderReset");
        // Only the client is cleared; tabs already attached stay in place.
        setClienteAndReload(null, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            //Do some check if there is existing instance, restore your member variables
            pageIndex = bundle.getInt("KEY_CURRENT_PAGE_ITEM_INDEX", 0);
        }
        // Runs after pageIndex is restored, so a later onLoadFinished selects the saved tab.
        loadClient2(cliente2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when a client was loaded before but getCliente() is now null, for example
        // after onLoaderReset.
        if (cliente2 != null && getCliente() == null)
            loadClient2(cliente2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Save your member variables into your Bundle, outState
        if (viewPager != null)
            pageIndex = viewPager.getCurrentItem();
        // Takes the pager's current item while the view exists; otherwise the last pageIndex is
        // saved.
        outState.putInt("KEY_CURRENT_PAGE_ITEM_INDEX", pageIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (isActivityAlive() && cliente2 == null)
            return;
    }
}
