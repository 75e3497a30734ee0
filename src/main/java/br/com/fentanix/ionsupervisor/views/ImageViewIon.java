package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * ImageView whose icon can be tinted with a color resource.
 */
public class ImageViewIon extends ImageView {

    public ImageViewIon(Context context) {
        super(context);
    }

    public ImageViewIon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewIon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Tints the image with the color resource. SRC_IN keeps the icon's shape and alpha but
     * replaces its color.
     */
    public void setColor(int colorRes) {
        setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
    }
}
