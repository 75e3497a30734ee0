/*
 * A horizontal row of commercial-policy badges. A bit mask is turned into PoliticaFlag values, and
 * one TextViewMarkPolitica is added for each, with an optional fade-in. The last mask is kept so
 * callers can read it back.
 */
package br.com.fentanix.ionsupervisor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.flags.PoliticaFlag;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PoliticaComercialView extends LinearLayout {

    /**
     * The last mask passed to setPolicyMaskAnimated, returned unchanged by getMask.
     */
    private int mask;

    public PoliticaComercialView(Context context) {
        super(context);
        initView();
    }

    public PoliticaComercialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PoliticaComercialView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Padding values are raw pixels, 4 at top and bottom.
        setPadding(0,4,0,4);
    }

    /**
     * Same as the animated form with no fade-in.
     */
    public void setPolicyMask(int mask){
        setPolicyMaskAnimated(mask, false);
    }

    /**
     * The mask is stored before the badges are rebuilt, and earlier badges are removed first so
     * repeated calls replace them. The fade-in, when requested, plays on the whole row after the
     * new children are in place.
     */
    public void setPolicyMaskAnimated(int mask, boolean animate){
        this.mask = mask;
        removeAllViews();
        for(PoliticaFlag politicaFlag : PoliticaFlag.getPoliticasToMask(mask)){
            TextViewMarkPolitica textViewMarkCliente = new TextViewMarkPolitica(getContext());
            textViewMarkCliente.setPolitica(politicaFlag);
            addView(textViewMarkCliente);
        }
        invalidate();

        if(animate){
            YoYo.with(Techniques.FadeIn).playOn(this);
        }
    }

    public int getMask() {
        return mask;
    }
}
