/*
 * Pager adapter whose client detail tabs come from ClienteTabBuilder. The seller given at
 * construction is passed to the builder as its parameter.
 */
package br.com.fentanix.ionsupervisor.clients.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.fentanix.ionsupervisor.adapter2.TabPagerAdapter;
import br.com.fentanix.ionsupervisor.entity.Vendedor;

import java.util.ArrayList;
import java.util.List;

public class VendedorTabsAdapter extends TabPagerAdapter<ClienteTabBuilder> {

    public VendedorTabsAdapter(Context context, FragmentManager fragmentManager, Vendedor vendedor) {
        super(context, fragmentManager, vendedor);
    }

    @Override
    public List<Integer> getPageIds() {
        return new ArrayList<>();
    }

    @Override
    protected ClienteTabBuilder createPageConfig(List<Fragment> fragments, List<Integer> pageIds, Object param) {
        // pageIds becomes the builder's exclusion list. param is cast to Vendedor, so any other
        // object type fails with ClassCastException.
        return new ClienteTabBuilder(getContext(), pageIds, fragments, (Vendedor) param);
    }
}
