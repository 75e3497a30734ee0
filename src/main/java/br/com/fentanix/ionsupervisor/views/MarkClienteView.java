/*
 * A horizontal, right-aligned row of customer marks. setMask turns an int bit mask into
 * MarcacaoFlag values and adds one TextViewMarkCliente per flag.
 */
package br.com.fentanix.ionsupervisor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.flags.MarcacaoFlag;

public class MarkClienteView extends LinearLayout {

    public MarkClienteView(Context context) {
        super(context);
        initView();
    }

    public MarkClienteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MarkClienteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT);
        // The view fills its parent until the parent replaces these params during layout.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Padding values are raw pixels, 4 at top and bottom.
        setPadding(0,4,0,4);
    }

    /**
     * Each call removes the previous marks before adding new ones, so repeated calls never stack
     * badges. A mask for which getMarcacaoToMask returns nothing leaves the row empty.
     */
    public void setMask(int mask){
        removeAllViews();
        for(MarcacaoFlag marcacao : MarcacaoFlag.getMarcacaoToMask(mask)){
            TextViewMarkCliente textViewMarkCliente = new TextViewMarkCliente(getContext());
            textViewMarkCliente.setMark(marcacao);
            addView(textViewMarkCliente);
        }
        invalidate();
    }
}
