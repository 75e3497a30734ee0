/*
 * A circular button shows an order status as a background colour and an icon, and tapping it shows
 * a toast with that status's description. The status comes from an XML attribute read through
 * loadStatusAttributes, or later from setStatus; both repaint from the enum's resource ids. The
 * nested PedidoStatus enum gives each status an index, a short code, an icon, a colour and a
 * description string. It turns data codes and XML indices into statuses, and applyConfiguration
 * fills a separate image and text view with a fuller explanation. Both the code lookup and
 * applyConfiguration read the global ION_INTEGRACAO_FUSIONDMS flag on every call, so their results
 * follow that setting.
 */
package br.com.fentanix.ionsupervisor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.StyleableAttributes;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import java.util.Date;

public class ImageViewStatusPedido extends CircleButton {

    /**
     * Starts as DESCONHECIDO and keeps that value until attributes or setStatus replace it.
     */
    private PedidoStatus status = PedidoStatus.DESCONHECIDO;

    public ImageViewStatusPedido(Context context) {
        super(context);
        init(null);
    }

    public ImageViewStatusPedido(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageViewStatusPedido(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * With null attrs (the code-only constructor) the method returns before painting or adding the
     * click listener, so such a view shows no status and has no toast until setStatus paints it.
     * The listener reads the status field when clicked, so a later setStatus also changes the
     * toast text.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) return;
        loadStatusAttributes(attrs);

        // status.getCor() is a colour resource id, so it must be resolved through getResources()
        // before setColor receives an actual colour value.
        this.setColor(getResources().getColor(status.getCor()));
        this.setImageResource(status.getResImage());

        // In the layout editor the view is painted but gets no click listener, because no toast
        // can be shown there.
        if (isInEditMode()) return;

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), status.getResDescription(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadStatusAttributes(AttributeSet attrs) {
        // a.getInt(0, 0) reads the first attribute of the styleable array. If the attribute is
        // absent, the default 0 becomes PENDENTE_ENVIO. Any value outside -1..16 makes
        // getStatusPedidoByIndex throw PedidoNaoEncontradoException while the layout inflates.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.ImageViewPedidoStatus, 0, 0);
        if (a == null) return;

        try {
            this.status = PedidoStatus.getStatusPedidoByIndex(a.getInt(0, 0));
        } finally {
            // Recycling in finally returns the TypedArray even when the index lookup throws.
            a.recycle();
        }
    }

    /**
     * Obter o status do pedido.
     *
     * @return O status do pedido.
     */
    public PedidoStatus getStatus() {
        return status;
    }

    /**
     * Definir o status do pedido.
     */
    public void setStatus(PedidoStatus status) {
        // The status must be non-null, because getCor() is called on it right after the field is
        // assigned.
        this.status = status;

        this.setColor(getResources().getColor(status.getCor()));
        this.setImageResource(status.getResImage());
    }

    /**
     * Each constant's index equals its declaration position, from 0 for PENDENTE_ENVIO to 16 for
     * TEMPORARIO. That is the number used by the XML attribute and getStatusPedidoByIndex. The id
     * is the short code that getStatusPedido matches. The other three values are resource ids for
     * the icon, the colour and the description.
     */
    public enum PedidoStatus {

        PENDENTE_ENVIO(0, "PE", R.drawable.ic_status_pendente, R.color.status_pedido_pendente, R.string.pendente_envio),
        BLOQUEIO_ENVIO(1, "BE", R.drawable.ic_status_ped_bloq_envio, R.color.status_pedido_bloqueio_envio, R.string.bloqueio_envio),
        LIBERADO(2, "L", R.drawable.ic_check_circle_white_24dp, R.color.status_pedido_liberado, R.string.liberado),
        MONTADO(3, "M", R.drawable.ic_status_montado, R.color.light_green_600, R.string.montado),
        FATURADO(4, "F", R.drawable.ic_status_faturado, R.color.light_green_700, R.string.faturado),
        ENTREGA(5, "EE", R.drawable.ic_truck_fast_white_24dp, R.color.light_green_800, R.string.em_entrega),
        ENTREGUE(6, "ET", R.drawable.ic_beenhere_white_24dp, R.color.light_green_900, R.string.entregue),
        DEVOLUCAO_TOTAL(7, "DT", R.drawable.ic_arrow_left_box_white_24dp, R.color.red_700, R.string.devolucao_total),
        DEVOLUCAO_PARCIAL(8, "DP", R.drawable.ic_arrow_collapse_left_white_24dp, R.color.orange_700, R.string.devolucao_parcial),
        CANCELADO(9, "C", R.drawable.ic_status_cancelado, R.color.red_500, R.string.cancelado),
        ENVIADO(10, "EN", R.drawable.ic_status_enviado, R.color.status_pedido_enviado, R.string.enviado),
        RECUSADO(11, "R", R.drawable.ic_status_recusado, R.color.red_800, R.string.recusado),
        BLOQUEADO(12, "B", R.drawable.ic_status_bloqueado, R.color.orange_800, R.string.bloqueado),
        ABORTADO(13, "AB", R.drawable.ic_status_abortado, R.color.brown_300, R.string.abortado),
        DESCONHECIDO(14, "D", R.drawable.ic_status_desconhecido, R.color.purple_300, R.string.desconhecido),
        PENDENTE(15, "P", R.drawable.ic_status_ped_pendente, R.color.red_500, R.string.pendente),
        TEMPORARIO(16, "TM", R.drawable.ic_status_pendente, R.color.grey_500, R.string.temporario)
        ;

        private int index;
        private String id;
        private int resImage;
        private int cor;
        private int resDescription;

        PedidoStatus(int index, String id, int resImage, int cor, int resDescription) {
            this.index = index;
            this.id = id;
            this.resImage = resImage;
            this.cor = cor;
            this.resDescription = resDescription;
        }

        public int getCor() {
            return cor;
        }

        public String getId() {
            return id;
        }

        public int getIndex() {
            return index;
        }

        public int getResDescription() {
            return resDescription;
        }

        public int getResImage() {
            return resImage;
        }

        /**
         * Turns a stored status code into a constant by exact, case-sensitive match. A null or
         * unrecognised code, such as "pe", gives DESCONHECIDO. "A" is also accepted for LIBERADO
         * and "RE" for RECUSADO. The flag is read before the null check, so ConfigurationManager
         * must be usable even when id is null.
         */
        public static PedidoStatus getStatusPedido(String id) {

            boolean fusionEnabled = ConfigurationManager.getInstance().getGlobalConfigurations().ION_INTEGRACAO_FUSIONDMS.getValue();

            if (id == null) return DESCONHECIDO;

            switch (id) {
                case "PE":
                    return PENDENTE_ENVIO;
                case "BE":
                    return BLOQUEIO_ENVIO;
                case "A":
                case "L":
                    return LIBERADO;
                case "M":
                    return MONTADO;
                case "F":
                    return FATURADO;
                case "EE":
                    // The codes EE, ET, DT and DP map to their own statuses only when the flag is
                    // on; otherwise all four become FATURADO. For example, "DT" gives
                    // DEVOLUCAO_TOTAL with the flag on and FATURADO with it off.
                    if (fusionEnabled) {
                        return ENTREGA;
                    } else {
                        return FATURADO;
                    }
                case "ET":
                    if (fusionEnabled) {
                        return ENTREGUE;
                    } else {
                        return FATURADO;
                    }
                case "DT":
                    if (fusionEnabled) {
                        return DEVOLUCAO_TOTAL;
                    } else {
                        return FATURADO;
                    }
                case "DP":
                    if (fusionEnabled) {
                        return DEVOLUCAO_PARCIAL;
                    } else {
                        return FATURADO;
                    }
                case "C":
                    return CANCELADO;
                case "EN":
                    return ENVIADO;
                case "RE":
                case "R":
                    return RECUSADO;
                case "B":
                    return BLOQUEADO;
                case "P":
                    return PENDENTE;
                case "AB":
                    return ABORTADO;
                case "TM":
                    return TEMPORARIO;
                default:
                    return DESCONHECIDO;
            }
        }

        /**
         * Maps a numeric position back to its constant. Unlike getStatusPedido it ignores the
         * flag, so 5 always gives ENTREGA, and -1 is accepted as a second value for TEMPORARIO.
         */
        public static PedidoStatus getStatusPedidoByIndex(int index) {
            switch (index) {
                case 0:
                    return PENDENTE_ENVIO;

                case 1:
                    return BLOQUEIO_ENVIO;

                case 2:
                    return LIBERADO;

                case 3:
                    return MONTADO;

                case 4:
                    return FATURADO;

                case 5:
                    return ENTREGA;

                case 6:
                    return ENTREGUE;

                case 7:
                    return DEVOLUCAO_TOTAL;

                case 8:
                    return DEVOLUCAO_PARCIAL;

                case 9:
                    return CANCELADO;

                case 10:
                    return ENVIADO;

                case 11:
                    return RECUSADO;

                case 12:
                    return BLOQUEADO;

                case 13:
                    return ABORTADO;

                case 15:
                    return PENDENTE;

                case -1:
                case 16:
                    return TEMPORARIO;

                case 14:
                    return DESCONHECIDO;

                default:
                    // The failing index goes into the message, for example "Posição de pedido não
                    // localizada: 17".
                    throw new PedidoNaoEncontradoException("Posição de pedido não localizada: " + index);
            }
        }

        /**
         * Fills the caller's image and text views with a detailed picture and a tip for this
         * status. Most statuses pick the "_2" drawable when the flag is on and the plain one when
         * it is off. CANCELADO, ENTREGA, ENTREGUE and both DEVOLUCAO cases use a single drawable.
         * DESCONHECIDO and TEMPORARIO fall to the default branch. After the switch, optional lines
         * are appended to whatever text the branch set.
         */
        @SuppressLint("SetTextI18n")
        public void applyConfiguration(ImageView imgView, TextView txtView, String operador, Date lastUpdate, String reasonMessage) {
            boolean fusionEnabled = ConfigurationManager.getInstance().getGlobalConfigurations().ION_INTEGRACAO_FUSIONDMS.getValue();
            switch (this) {
                case ENVIADO:
                    if (!fusionEnabled) {
                        imgView.setImageResource(R.drawable.status_pedido_enviado);
                    } else {
                        imgView.setImageResource(R.drawable.status_pedido_enviado_2);
                    }
                    // getString with arguments puts operador into the format placeholder of the
                    // tip string; the branches that call setText with a bare resource id show
                    // fixed text.
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_enviado, operador));
                    break;
                case BLOQUEIO_ENVIO:
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_salvo, operador));
                    if(!fusionEnabled){
                        imgView.setImageResource(R.drawable.status_pedido_bloqueado_envio);
                    }
                    else{
                        imgView.setImageResource(R.drawable.status_pedido_bloqueado_envio_2);
                    }
                    break;
                case BLOQUEADO:
                    if(!fusionEnabled){
                        imgView.setImageResource(R.drawable.status_pedido_bloqueado);
                    }
                    else{
                        imgView.setImageResource(R.drawable.status_pedido_bloqueado_2);
                    }
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_bloqueado, operador));
                    break;
                case FATURADO:
                    if (!fusionEnabled) {
                        imgView.setImageResource(R.drawable.status_pedido_faturado);
                    } else {
                        imgView.setImageResource(R.drawable.status_pedido_faturado_2);
                    }
                    txtView.setText(R.string.tip_status_faturado);
                    break;
                case LIBERADO:
                    if(!fusionEnabled){
                        imgView.setImageResource(R.drawable.status_pedido_liberado);
                    }
                    else{
                        imgView.setImageResource(R.drawable.status_pedido_liberado_2);
                    }
                    txtView.setText(R.string.tip_status_liberado);
                    break;
                case RECUSADO:
                    if (!fusionEnabled) {
                        imgView.setImageResource(R.drawable.status_pedido_recusado);
                    } else {
                        imgView.setImageResource(R.drawable.status_pedido_recusado_2);
                    }
                    // operador is passed twice, filling two format arguments of the refused tip.
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_recusado, operador, operador));
                    break;
                case ABORTADO:
                    if (!fusionEnabled) {
                        imgView.setImageResource(R.drawable.status_pedido_abortado);
                    } else {
                        imgView.setImageResource(R.drawable.status_pedido_abortado_2);
                    }
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_abortado, operador));
                    break;
                case PENDENTE_ENVIO:
                    if (!fusionEnabled) {
                        imgView.setImageResource(R.drawable.status_pedido_pendente_envio);
                    } else {
                        imgView.setImageResource(R.drawable.status_pedido_pendente_envio_2);
                    }
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_pendente_envio, operador));
                    break;
                case PENDENTE:
                    if (!fusionEnabled) {
                        imgView.setImageResource(R.drawable.status_pedido_pendente);
                    } else {
                        imgView.setImageResource(R.drawable.status_pedido_pendente_2);
                    }
                    txtView.setText(R.string.tip_status_pendente);
                    break;
                case MONTADO:
                    if(!fusionEnabled){
                        imgView.setImageResource(R.drawable.status_pedido_pendente);
                    }
                    else{
                        imgView.setImageResource(R.drawable.status_pedido_pendente_2);
                    }
                    imgView.setImageResource(R.drawable.status_pedido_montado);
                    txtView.setText(R.string.tip_status_montado);
                    break;
                case CANCELADO:
                    imgView.setImageResource(R.drawable.status_pedido_cancelado);
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_cancelado, operador));
                    break;
                case ENTREGA:
                    imgView.setImageResource(R.drawable.status_pedido_em_entrega);
                    txtView.setText(R.string.tip_status_entrega);
                    break;
                case ENTREGUE:
                    imgView.setImageResource(R.drawable.status_pedido_entregue);
                    txtView.setText(R.string.tip_status_entregue);
                    break;
                case DEVOLUCAO_PARCIAL:
                    imgView.setImageResource(R.drawable.status_pedido_devolucao_parcial);
                    txtView.setText(R.string.tip_status_devolucao_parcial);
                    break;
                case DEVOLUCAO_TOTAL:
                    imgView.setImageResource(R.drawable.status_pedido_devolucao_total);
                    txtView.setText(R.string.tip_status_devolucao_total);
                    break;
                default:
                    // The default tip is also formatted with operador.
                    imgView.setImageResource(R.drawable.status_pedido_desconhecido);
                    txtView.setText(IonApplication.getInstance().getString(R.string.tip_status_desconhecido, operador));
                    break;
            }

            // Appending reads the text that the switch just set, so the final text is the tip,
            // then the date line, then the reason. For example, tip "T", a date and reason "R"
            // give "T\nAtualizado em <date>\nMotivo do status:\nR".
            if(lastUpdate != null){
                txtView.setText(txtView.getText() + "\nAtualizado em " + DateFormatter.format(imgView.getContext(), DateFormatter.DateFormatStyle.Date, lastUpdate));
            }

            // A null or empty reasonMessage adds nothing.
            if (!TextUtils.isEmpty(reasonMessage)) {
                txtView.setText(txtView.getText() + "\nMotivo do status:\n" + reasonMessage);
            }
        }
    }
}
