/*
 * Fills one contact row from a ClienteContato: bind copies the contact's name, phones, e-mail,
 * birth date, spouse name and hobby into child views, and shows a description looked up from the
 * contact type. None of the child view fields is assigned in this class, so they must be set
 * before bind runs.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.ClienteContato;
import br.com.fentanix.ionsupervisor.views.ViewLabelValue;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import java.util.Objects;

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

    // A null field is shown as an empty label rather than the literal text "null".
    this.nomeContato.setText(Objects.toString(item.getNomecontato(), ""));
    this.telefone.setTextValue(Objects.toString(item.getTelefone(), ""));
    this.celular.setTextValue(Objects.toString(item.getCelular(), ""));
    this.email.setTextValue(Objects.toString(item.getEmail(), ""));
    // Unlike the text fields above, which are null-guarded, the birth date goes to setValue
    // unconverted.
    this.dtNascimento.setValue(item.getDtnascimento());
    this.nomeConjuge.setText(Objects.toString(item.getNomeconjuge(), ""));
    this.hobby.setText(Objects.toString(item.getHobby(), ""));


    // ClienteContato.TipoContato turns the type code into display text, so the row shows a
    // description rather than the raw code.
    tipoContato.setText(ClienteContato.TipoContato.getTipoContatoDescricao(item.getTipocontato()));
  }
}
