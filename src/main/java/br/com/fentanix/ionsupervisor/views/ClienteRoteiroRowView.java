package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.views.row.RowView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Row of a seller's route for one day: the time of the commitment, the client and the status
 * button, with a line above and below the status that joins the rows into a timeline. The
 * status button forwards taps to the registered callbacks.
 */
public class ClienteRoteiroRowView extends RowView<VendedorCompromisso> {

    ImageButtonStatusRoteiro statusButton;

    TextView hora;

    TextView cliente;

    TextView razaoSocial;

    View viewLineTop;

    View viewLineBottom;

    private OnClienteRoteiroCallbacks callbacks;

    /**
     * The time is shown in this zone; the device's zone until setTimeZone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * Receives the row, its adapter position and the bound commitment when the status button is
     * tapped.
     */
    public interface OnClienteRoteiroCallbacks {
        void onRowClick(ClienteRoteiroRowView view, int position, VendedorCompromisso item);
    }

    public ClienteRoteiroRowView(Context context) {
        super(context);
    }

    public ClienteRoteiroRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClienteRoteiroRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(final VendedorCompromisso item, final int position) {
        super.bind(item, position);

        this.hora.setText(timeFormat.format(item.getDataCompromisso()));
        this.cliente.setText(item.getCliente().getFantasia());
        this.razaoSocial.setText(item.getCliente().toString());

        int secondaryColorMedium = ThemeUtils.getThemeColor(getContext(), R.attr.colorRoteiroGreyMedium);
        int secondaryColorDark = ThemeUtils.getThemeColor(getContext(), R.attr.colorRoteiroGreyDark);

        // Deriva a situacao a partir do status quando nao informada
        if (item.getSituacao() == null) {
            item.setSituacao(VendedorCompromisso.Situacao.getStatus(item.getStatus()));
        }

        hora.setTextColor(secondaryColorMedium);
        cliente.setTextColor(secondaryColorMedium);
        razaoSocial.setTextColor(secondaryColorDark);

        statusButton.setStatus(item.getSituacao(), secondaryColorMedium);
        // Position and item are captured from this bind; the callbacks are read at tap time.
        statusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callbacks != null) {
                    callbacks.onRowClick(ClienteRoteiroRowView.this, position, item);
                }
            }
        });
    }

    public void setTimeZone(TimeZone timeZone) {
        timeFormat.setTimeZone(timeZone);
    }

    public View getViewLineTop() {
        return viewLineTop;
    }

    public View getViewLineBottom() {
        return viewLineBottom;
    }

    public void setOnClienteRoteiroCallbacks(OnClienteRoteiroCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
