package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import br.com.fentanix.ionsupervisor.entity.VendedorCompromisso;

/**
 * Round button showing the situation of a route appointment: the situation's icon on a circle
 * filled with the situation's color.
 */
public class ImageButtonStatusRoteiro extends ImageButton {

    public ImageButtonStatusRoteiro(Context context) {
        super(context);
    }

    public ImageButtonStatusRoteiro(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButtonStatusRoteiro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param situacao   gives the icon and the fill color of the circle.
     * @param ringColor  color int of the circle's outline, usually the row's text color.
     */
    public void setStatus(VendedorCompromisso.Situacao situacao, int ringColor) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(getContext(), situacao.getCor()));
        circle.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()), ringColor);

        setBackgroundDrawable(circle);
        setImageResource(situacao.getResImage());
    }
}
