/*
 * Row for one campaign gift item. bindItem writes the item's description, quantity, packaging and
 * unit into four views, which CampanhaBrindeItemRowView_ assigns after inflation.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.entity.CampanhaBrindeItem;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class CampanhaBrindeItemRowView extends RowView<CampanhaBrindeItem> {

    TextView descricaoView;

    TextViewIon quantidadeView;

    TextViewIon embalagemView;

    TextViewIon unidadeView;

    public CampanhaBrindeItemRowView(Context context) {
        super(context);

    }

    /**
     * Calls the base bind first, then fills the views. The quantity goes through setValue as a
     * number, while packaging and unit are set as plain text.
     */
    public void bindItem(CampanhaBrindeItem t, int position){
        super.bind(t, position);
        descricaoView.setText(t.toString());
        quantidadeView.setValue(t.getQt());
        embalagemView.setText(t.getEmbalagem());
        unidadeView.setText(t.getUnidade());
    }

    public CampanhaBrindeItemRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampanhaBrindeItemRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
