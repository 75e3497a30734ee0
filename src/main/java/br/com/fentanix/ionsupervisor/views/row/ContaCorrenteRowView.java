/*
 * Shows one current-account row with its name and current balance. Both are red when the available
 * balance is negative and dark grey otherwise.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.util.ThemeUtil;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class ContaCorrenteRowView extends RowView<ContaCorrente>
{
  TextView nome;

  TextViewIon saldoAtual;


  public ContaCorrenteRowView(Context context) {
    super(context);
  }

  public ContaCorrenteRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ContaCorrenteRowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void bind(ContaCorrente item, int position)
  {
    super.bind(item, position);

    this.nome.setText(item.toString());
    this.saldoAtual.setValue(item.getVlsaldo());

    // The colour follows getSaldoDisponivel, while the figure shown is getVlsaldo. For example, an
    // available balance of -10 turns both labels red whatever the current balance shows.
    int textColor = ThemeUtil.getThemeColor(getContext(), item.getSaldoDisponivel() < 0 ? R.attr.colorRed : R.attr.colorRoteiroGreyDark);

    nome.setTextColor(textColor);
    saldoAtual.setTextColor(textColor);

  }
}
