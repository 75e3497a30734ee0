/*
 * Shows one pending route appointment for a seller: date and time, trade name, company-name text
 * and seller name, all tinted with theme greys, plus a status button drawn from the appointment's
 * situation. Tapping the button reports the row, its position and its item to an optional
 * OnClienteRoteiroCallbacks. The callback can be set at any time, because the click handler looks
 * it up when it fires.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.ImageButtonStatusRoteiro;
import br.com.fentanix.ionsupervisor.util.DateFormats;

public class ClienteRoteiroPendenteRowView extends RowView<VendedorCompromisso> {


  ImageButtonStatusRoteiro statusButton;

  TextView dataHora;

  TextView vendedor;

  TextView cliente;

  TextView razaoSocial;

  /**
   * Optional. While it is null, taps on the status button do nothing.
   */
  private OnClienteRoteiroCallbacks callbacks;


  public interface OnClienteRoteiroCallbacks
  {
    void onRoteiroItemAction(ClienteRoteiroPendenteRowView view, int position, VendedorCompromisso item);
  }


  public ClienteRoteiroPendenteRowView(Context context) {
    super(context);
  }

  public ClienteRoteiroPendenteRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ClienteRoteiroPendenteRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void bind(VendedorCompromisso item, int position)
  {
    super.bind(item, position);

    this.dataHora.setText(DateFormats.formatDateTime(item.getDataCompromisso(), false));
    this.cliente.setText(item.getCliente().getFantasia());
    // The second line uses the client's toString rather than a named getter, so its content
    // follows Cliente.toString.
    this.razaoSocial.setText(item.getCliente().toString());
    this.vendedor.setText(item.getNomeVendedor());


    int secondaryColorMedium = ThemeUtils.getThemeColor(getContext(), R.attr.colorRoteiroGreyMedium);
    int secondaryColorDark = ThemeUtils.getThemeColor(getContext(), R.attr.colorRoteiroGreyDark);

    dataHora.setTextColor(secondaryColorMedium);

    // Deriva a situacao a partir do status quando nao informada
    if (item.getSituacao() == null) {
      // The derived situation is written back into the item, so later binds and the callback see
      // it too.
      item.setSituacao(VendedorCompromisso.Situacao.getStatus(item.getStatus()));
    }

    /*
     * Definicao de cores dos textos
     */

    vendedor.setTextColor(secondaryColorMedium);
    cliente.setTextColor(secondaryColorMedium);
    razaoSocial.setTextColor(secondaryColorDark);

    dataHora.setTextColor(secondaryColorMedium);


    /*
     * Definicao de imagem do status do roteiro
     */
    statusButton.setStatus(item.getSituacao(), secondaryColorMedium);
    // Every bind installs a new listener that captures this bind's position and item, so a
    // recycled row reports its current data.
    statusButton.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (getOnClienteRoteiroCallbacks() != null)
          getOnClienteRoteiroCallbacks().onRoteiroItemAction(ClienteRoteiroPendenteRowView.this, position, item);
      }
    });
  }


  public OnClienteRoteiroCallbacks getOnClienteRoteiroCallbacks()
  {
    return callbacks;
  }

  public void setOnClienteRoteiroCallbacks(OnClienteRoteiroCallbacks callbacks)
  {
    this.callbacks = callbacks;
  }
}
