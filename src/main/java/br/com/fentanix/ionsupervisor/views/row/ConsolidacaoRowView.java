/*
 * Shows one order authorization for consolidation: supplier code and name, the investment value,
 * and a spinner of investment types preselected with the item's current type code. Choosing a type
 * writes its code into the item's auth data, then passes the item, position and code to an
 * optional AuthorizationClickListener. Besides the item and position, this bind takes the type
 * list, the listener and an edit flag.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.adapter.GenericSimpleAdapter;
import br.com.fentanix.ionsupervisor.adapter.pedido.PedidoAuthorizationAdapter;
import br.com.fentanix.ionsupervisor.entity.GestaoInvestimentoTipo;
import br.com.fentanix.ionsupervisor.entity.PedidoAuthorization;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.spinner.SpinnerWrapper;

import java.util.List;

public class ConsolidacaoRowView extends RowView<PedidoAuthorization> {


  TextView fornecedor;

  TextViewIon valorInvestimento;

  Spinner tiposSpinner;


  public ConsolidacaoRowView(Context context) {
    super(context);
  }

  public ConsolidacaoRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ConsolidacaoRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @SuppressLint("SetTextI18n")
  public void bind(final PedidoAuthorization item, final int position,
                   final List<GestaoInvestimentoTipo> list, final PedidoAuthorizationAdapter.AuthorizationClickListener listener, boolean isEditable)
  {
    super.bind(item, position);

    fornecedor.setText(item.getAuthData().getCodFornecedor() + " " + item.getAuthData().getFornecedor());
    valorInvestimento.setValue(item.getAuthData().getValor());

    // Each bind wraps the spinner and sets a new adapter built from the given list, so a recycled
    // row shows the list passed in this call.
    SpinnerWrapper<GestaoInvestimentoTipo> spinner = new SpinnerWrapper<>(tiposSpinner);

    GenericSimpleAdapter<GestaoInvestimentoTipo> adapter = new GenericSimpleAdapter<>(getContext(), list);

    spinner.setAdapter(adapter);

    // A bare object carrying only the code is used to pick the entry. Matching it to a list item
    // is left to SpinnerWrapper.
    GestaoInvestimentoTipo selected = new GestaoInvestimentoTipo();
    selected.setCodigo(item.getAuthData().getCodTipoInvestimento());
    spinner.setSelectedItem(selected);
    spinner.setOnItemSelectedListener(new SpinnerWrapper.OnItemSelectedListener<GestaoInvestimentoTipo>() {
      @Override
      public void onItemSelected(int spinnerPosition, GestaoInvestimentoTipo selected)
      {
        // The item is updated before the listener runs, so the listener already sees the new code.
        item.getAuthData().setCodTipoInvestimento(selected.getCodigo());
        
        if (listener != null)
        {
          listener.onAuthorizationClick(item, position, selected.getCodigo());
        }

      }
    });

    tiposSpinner.setEnabled(isEditable);

  }


}
