/*
 * Drop-down row for a Praca that shows the place in one text view and its region in another. It
 * falls back to the nao_ha string resource when the region is null or empty, since
 * TextUtils.isEmpty treats both the same.
 */
package br.com.fentanix.ionsupervisor.views.row.spinner;

import android.content.Context;
import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Praca;
import br.com.fentanix.ionsupervisor.views.row.RowView;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class PracaDropDownRowView
    extends RowView<Praca>
{
  TextViewIon textView;

  TextViewIon regiaoTextView;

  public PracaDropDownRowView(Context context)
  {
    super(context);
  }

  public void bind(Praca praca, int position)
  {
    super.bind(praca, position);
    textView.setValue(praca);
    if(TextUtils.isEmpty(praca.getRegiao())) {
      regiaoTextView.setText(R.string.nao_ha);
    }
    else {
      regiaoTextView.setText(praca.getRegiao());
    }
  }

  public TextViewIon getTextView()
  {
    return textView;
  }
}
