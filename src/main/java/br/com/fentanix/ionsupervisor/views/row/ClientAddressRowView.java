/*
 * Row showing one client address. bindItem fills the address line, complement, district, city,
 * state, postal code, phone and contact type. It also gives the address view a provider that
 * returns the address as a single string, with spaces turned into plus signs and parts joined by
 * commas. The fields are assigned by ClientAddressRowView_ after it inflates its layout.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import br.com.fentanix.ionsupervisor.entity.ClienteEndereco;
import br.com.fentanix.ionsupervisor.views.ViewLabelValue;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import java.util.Objects;

/**
 * Only a Context constructor exists, so lint's ViewConstructor check is silenced and instances are
 * expected to come from code rather than XML attribute inflation.
 */
@SuppressLint("ViewConstructor")
public class ClientAddressRowView extends RowView<ClienteEndereco> {

    ViewLabelValue enderecoView;

    TextViewIon complementoView;

    TextViewIon bairroView;

    TextViewIon cidadeView;

    TextViewIon estadoView;

    TextViewIon cepView;

    ViewLabelValue telefoneView;

    TextViewIon tipoContatoView;

    public ClientAddressRowView(Context context) {
        super(context);
    }

    public void bindItem(ClienteEndereco address, int position) {
        super.bind(address, position);
        // The number is appended after a comma only when it is non-empty; for example "Rua A" and
        // "10" give "Rua A, 10".
        enderecoView.setTextValue(address.getEndereco() + (!TextUtils.isEmpty(address.getNumero()) ? ", " + address.getNumero() : ""));
        // A null field is shown as an empty label rather than the literal text "null".
        complementoView.setText(Objects.toString(address.getComplemento(), ""));
        bairroView.setText(Objects.toString(address.getBairro(), ""));
        cidadeView.setText(Objects.toString(address.getCidade(), ""));
        estadoView.setText(Objects.toString(address.getEstado(), ""));
        cepView.setText(Objects.toString(address.getCep(), ""));
        telefoneView.setTextValue(Objects.toString(address.getTelefone(), ""));
        // getTipo() must not be null here; its resource description goes straight to setText.
        tipoContatoView.setText(address.getTipo().getResDescription());
        enderecoView.setOnPerformActionToValueListener(new ViewLabelValue.ActionValueProvider() {
            @Override
            public String getValue() {
                // Builds the string when getValue is called, from the address captured at bind
                // time. Null district, city and state and an empty number are skipped. For example
                // Rua A, 10, Centro, Sao Paulo, SP gives Rua+A,10,Centro,Sao+Paulo,SP.
                return address.getEndereco().replace(" ", "+") + ","
                        + (!TextUtils.isEmpty(address.getNumero()) ? address.getNumero() + "," : "")
                        + (address.getBairro() != null ? address.getBairro().replace(" ", "+") + "," : "")
                        + (address.getCidade() != null ? address.getCidade().replace(" ", "+") + "," : "")
                        + (address.getEstado() != null ? address.getEstado().replace(" ", "+") : "");
            }
        });
    }
}
