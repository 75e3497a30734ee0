package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.ClienteContato;
import br.com.fentanix.ionsupervisor.views.ViewLabelValue;
import br.com.fentanix.libraries.ionviews.TextViewIon;

/**
 * Only the Context constructor exists, so this row is built in code rather than inflated from
 * layout XML.
 */
@SuppressLint("ViewConstructor")
public class ClienteContatoRowView extends RowView<ClienteContato>
{
  TextViewIon nomeContato;

  ViewLabelValue telefone;

  ViewLabelValue celular;

  ViewLabelValue email;


  TextViewIon tipoContato;

  TextViewIon dtNascimento;

  TextViewIon nomeConjuge;

  TextViewIon hobby;


  public ClienteContatoRowView(Context context) {
    super(context);
  }

  @Override
  public void bind(ClienteContato item, int position)
  {
    super.bind(item, position);

    // String.valueOf turns a null field into the literal text "null" rather than an empty label.
    this.nomeContato.setText(String.valueOf(item.getNomecontato()));
    this.telefone.setTextValue(String.valueOf(item.getTelefone()));
    this.celular.setTextValue(String.valueOf(item.getCelular()));
    this.email.setTextValue(String.valueOf(item.getEmail()));
    this.dtNascimento.setValue(item.getDtnascimento());
    this.nomeConjuge.setText(String.valueOf(item.getNomeconjuge()));
    this.hobby.setText(String.valueOf(item.getHobby()));


    // The stored contact type code is shown as its description, not as the raw code.
    tipoContato.setText(ClienteContato.TipoContato.getTipoContatoDescricao(item.getTipocontato()));
  }
}
