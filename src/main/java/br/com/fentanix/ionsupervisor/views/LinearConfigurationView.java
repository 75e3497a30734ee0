/*
 * A LinearLayout whose subclasses can read boolean UI switches by key from the
 * ConfigurationManager singleton.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;

public class LinearConfigurationView extends LinearLayout {

    public LinearConfigurationView(Context context) {
        super(context);
    }

    public LinearConfigurationView(Context context, AttributeSet attsrs) {
        super(context, attsrs);
    }

    public LinearConfigurationView(Context context, AttributeSet attsrs, int defStyle) {
        super(context, attsrs, defStyle);
    }

    /**
     * The key and default go straight to ConfigurationManager.retrieveUIConfigValue; this view
     * adds no caching or lookup of its own.
     */
    public boolean getUIConfigValue(String aKey, boolean defaultValue) {
        return ConfigurationManager.getInstance().retrieveUIConfigValue(aKey, defaultValue);
    }

}
