/*
 * Builds its children in code rather than from a layout. init makes the view a vertical, centered
 * LinearLayout and adds an ImageView with a 16sp TextView below it. When attributes are given, it
 * then reads emptyImage and emptyText from the EmptyView styleable. setImage and setText replace
 * either one later by resource id.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fentanix.ionsupervisor.R;

/**
 * View shown by a list while it has no items (AdapterView.setEmptyView): an image above a
 * message, both centered. The image and message come from the layout attributes or from
 * setImage / setText.
 */
public class EmptyView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public EmptyView(Context context) {
        super(context);
        init(null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        imageView = new ImageView(getContext());
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Converts 8 dp to pixels for the screen density; at a density of 2.0 the margin is 16 px.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        addView(textView, textParams);

        // Without attrs the image and message stay empty until setImage / setText.
        if (attrs == null) {
            return;
        }
        // The constructor's defStyleAttr is not passed on here, so a default style given through
        // it does not set the image or the text.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
        try {
            // An attribute that is not set yields null, which leaves the image or the text empty.
            imageView.setImageDrawable(a.getDrawable(R.styleable.EmptyView_emptyImage));
            textView.setText(a.getText(R.styleable.EmptyView_emptyText));
        } finally {
            // Recycling in finally returns the TypedArray even when one of the setters throws.
            a.recycle();
        }
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
