/*
 * A configurable LinearLayout that reads a configuration name from its XML attributes. Once
 * inflation finishes, it shows or hides itself according to the boolean UI setting stored under
 * that name. Layouts without the attribute, or built with the one-argument constructor, keep their
 * normal visibility.
 */
package br.com.fentanix.ionsupervisor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import br.com.fentanix.ionsupervisor.StyleableAttributes;

public class LinearLayoutIon extends LinearConfigurationView {

    private String configurationName;

    public LinearLayoutIon(Context context) {
        super(context);
    }

    public LinearLayoutIon(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    @TargetApi(11)
    public LinearLayoutIon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    /**
     * Called only from the XML constructors; a null AttributeSet leaves configurationName null.
     */
    private void loadAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Index 0 of the StyleableAttributes.LinearLayoutIon array holds the configuration name.
        // The TypedArray is recycled in finally so the attributes are released even if the setter
        // throws.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableAttributes.LinearLayoutIon, 0, 0);
        if (attributes != null) {
            try {
                setConfigurationName(attributes.getString(0));
            } finally {
                attributes.recycle();
            }
        }
    }

    public String getConfigurationName() {
        return configurationName;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This is skipped in the layout editor and when no name is set. The lookup defaults to
        // true, so a key with no stored value leaves the view visible.
        if (!isInEditMode() && !TextUtils.isEmpty(getConfigurationName())) {
            boolean showView = getUIConfigValue(getConfigurationName(), true);
            setVisibility(showView ? View.VISIBLE : View.GONE);
        }
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }
}
