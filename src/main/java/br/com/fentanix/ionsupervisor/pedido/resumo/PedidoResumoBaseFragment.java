/*
 * Shows one Pedido as tabbed pages in a ViewPagerIon, or an empty view when no order is selected.
 * loadCurrent picks which identifier to use, and loadPedido stores it. fetchPedido calls
 * showLoading, looks the order up through PedidoDataAccess, then hands off to showPedido or
 * showError. emptyView, viewPager and tabStrip must be bound before loadCurrent runs. fetchPedido
 * runs on whichever thread calls it, so a subclass can move it off the main thread and send the
 * show methods back.
 */
package br.com.fentanix.ionsupervisor.pedido.resumo;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.adapter.pedido.PedidoTabsPagerAdapter;
import br.com.fentanix.ionsupervisor.data.service.PedidoDataAccess;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;
import br.com.fentanix.libraries.ionviews.ViewPagerIon;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

public class PedidoResumoBaseFragment extends PedidoBaseFragment {


    ViewPagerIon viewPager;
    PagerSlidingTabStrip tabStrip;

    PedidoTabsPagerAdapter mPagerTabsAdapter;

    /**
     * Passing true also clears the current pedido and both identifiers, so refresh has nothing to
     * reload until loadPedido runs again.
     */
    private void setContentVisible(boolean disableView) {
        if (!isActivityAlive()) {
            return;
        }
        if (disableView) {
            //ativar temp view ou view de nenhum item

            pedido = null;
            mNumeroPedido = null;
            mPedidoID = null;

            emptyView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            tabStrip.setTabsVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabStrip.setTabsVisibility(View.VISIBLE);
        }
    }

    void loadCurrent() {
        // The textual id takes precedence over the number, and the literal "NONE" counts as no id,
        // so a fragment given "NONE" and a number loads by number.
        if (!TextUtils.isEmpty(mPedidoID) && !mPedidoID.equals("NONE")) {//load from id
            setContentVisible(false);
            loadPedido(null, mPedidoID, true);
        } else if (mNumeroPedido != null) {//load from number
            mPedidoID = null;
            setContentVisible(false);
            loadPedido(mNumeroPedido, null, true);
        } else {//empty load
            showEmpty();
        }
    }

    public void loadPedido(Long numero, String pedidoID, boolean useCache) {
        if (!isActivityAlive()) {
            return;
        }
        mNumeroPedido = numero;
        mPedidoID = pedidoID;
        fetchPedido(numero, pedidoID, useCache, "view_pager");
    }

    void fetchPedido(final Long numero, final String pedidoID, final boolean useCache,
                     final String loaderName) {
        showLoading(loaderName);
        final PedidoDataAccess dao = new PedidoDataAccess();
        try {
            // A null or empty id means lookup by number; otherwise the lookup by code is used and
            // the number is ignored.
            if (TextUtils.isEmpty(pedidoID)) {
                pedido = dao.findPedido(numero, useCache);
            } else {
                pedido = dao.findPedidoByCodigo(pedidoID, useCache);
            }
            if (pedido == null) {
                // A lookup that returns null is turned into an exception so that it takes the same
                // path as access errors: a toast, then the activity finishes.
                throw new PedidoNaoEncontradoException(getString(R.string.pedido_nao_encontrado));
            }

            showPedido(pedido, loaderName);
        } catch (Exception e) {
            showError(e, loaderName);
        } finally {
            dao.close();
        }
    }

    public void showEmpty() {
        setContentVisible(true);
    }

    void showPedido(Pedido data, String loaderName) {
        if (!isActivityAlive()) {
            return;
        }
        setContentVisible(false);
        refreshAfterLogin();
        setLoading(false);

        // Create an adapter that knows which fragment should be shown on each page
        mPagerTabsAdapter = new PedidoTabsPagerAdapter(getActivity(), getChildFragmentManager());

        // Set the adapter onto the view pager
        viewPager.setAdapter(mPagerTabsAdapter);
        // 4 dp converted to pixels for the current screen, for example 8 px at a density of 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setKeepAllPages(true);
        tabStrip.setViewPager(viewPager);
    }

    void showLoading(String loaderName) {
        setLoading(true);
        refreshAfterLogin();
    }

    void showError(Exception e, String loaderName) {
        if (!isActivityAlive()) {
            return;
        }
        setLoading(false);
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        // Any failure closes the hosting activity instead of showing the empty view.
        getActivity().finish();
    }

    View emptyView;
    Long mNumeroPedido;
    String mPedidoID;

    public void refresh() {
        // Reloads with the cache enabled, but only while an identifier remains; showEmpty's
        // clearing of both identifiers stops this.
        if (isActivityAlive() && (mNumeroPedido != null || !TextUtils.isEmpty(mPedidoID))) {
            loadPedido(mNumeroPedido, mPedidoID, true);
        }
    }
}
