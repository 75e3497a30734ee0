/*
 * A circular button shows a transfer status as a background colour and an icon taken from
 * TransferenciaStatus. Tapping it shows a toast with the current status's description. The status
 * is changed through setStatus, which repaints the button.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import br.com.fentanix.ionsupervisor.entity.TransferenciaStatus;

public class ImageViewStatusTransferencia extends CircleButton {

    private TransferenciaStatus status = TransferenciaStatus.DESCONHECIDO;

    public ImageViewStatusTransferencia(Context context) {
        super(context);
        init(null);
    }

    public ImageViewStatusTransferencia(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ImageViewStatusTransferencia(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * When attrs are given, the button is painted with the status held at construction,
     * DESCONHECIDO, because no attribute is read here. With null attrs it stays unpainted and has
     * no click listener until setStatus paints it.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) return;

        this.setColor(getResources().getColor(status.getCor()));
        this.setImageResource(status.getResImage());

        if (isInEditMode()) return;

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), status.getResDescription(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Obter o status da transferência.
     *
     * @return O status da transferência.
     */
    public TransferenciaStatus getStatus() {
        return status;
    }

    /**
     * Definir o status da transferência.
     */
    public void setStatus(TransferenciaStatus status) {
        this.status = status;

        // The status must be non-null, and getCor() is a colour resource id that is resolved
        // before setColor.
        this.setColor(getResources().getColor(status.getCor()));
        this.setImageResource(status.getResImage());
    }
}
