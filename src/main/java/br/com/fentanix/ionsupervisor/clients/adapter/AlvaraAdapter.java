/*
 * Array adapter that shows ClienteAlvaraCard items, one AlvaraRowView per item. It reuses row
 * views when offered and reports decoration as disabled.
 */
package br.com.fentanix.ionsupervisor.clients.adapter;

import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivityRoot;
import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.ClienteAlvaraCard;
import br.com.fentanix.ionsupervisor.views.row.AlvaraRowView;
import br.com.fentanix.ionsupervisor.views.row.AlvaraRowView_;

import java.util.List;

public class AlvaraAdapter extends ClickableArrayAdapter<ClienteAlvaraCard> {

    public AlvaraAdapter(BaseActivityRoot context, List<ClienteAlvaraCard> alvaras) {
        super(context, alvaras);
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent, ClienteAlvaraCard clienteAlvara) {
        AlvaraRowView alvaraLayout;
        // A new row is built only when none is offered for reuse. A recycled view is cast to
        // AlvaraRowView and rebound to the card at this position.
        if(convertView == null) {
            alvaraLayout = AlvaraRowView_.build(getContext());
        }
        else {
            alvaraLayout = (AlvaraRowView) convertView;
        }
        alvaraLayout.bindAlvara(clienteAlvara, position);
        return alvaraLayout;
    }


    @Override
    public boolean isDecorationEnabled() {
        return false;
    }
}
