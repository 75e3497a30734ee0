/*
 * Displays one client row: company-name text from toString, the trade name, the activity branch,
 * and an alert icon that is shown only for blocked clients.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class ClienteRowView extends RowView<Cliente>
{
  TextViewIon fantasia;

  TextViewIon razaoSocial;

  TextViewIon ramoAtividade;

  ImageView alertImage;

  public ClienteRowView(Context context) {
    super(context);
  }

  public ClienteRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ClienteRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void bind(Cliente item, int position)
  {
    super.bind(item, position);

    // INVISIBLE rather than GONE keeps the icon's space, so blocked and unblocked rows keep the
    // same layout.
    this.alertImage.setVisibility(item.isBloqueio() ? View.VISIBLE : View.INVISIBLE);
    
    // The text comes from Cliente.toString, so what is shown follows that method.
    this.razaoSocial.setText(item.toString());
    this.fantasia.setText(item.getFantasia());

    // With no activity branch the text is cleared.
    if (item.getRamoAtividade() != null)
      this.ramoAtividade.setText(item.getRamoAtividade().getRamoatividade());
    else
      this.ramoAtividade.setText("");
  }
}
