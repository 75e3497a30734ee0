/*
 * Subclass that binds LineChartDetailsActivity to its layout, supplies its settings and builds its
 * launch intent. The settings travel as a Serializable extra under "mLineChartSettings". The
 * builder's settings method writes it, and restoreSettings reads it during creation and again
 * whenever setIntent replaces the intent. onCreate puts viewNotifier in place around the parent's
 * onCreate and then sets activity_line_chart_details. Each setContentView overload notifies
 * viewNotifier, whose onViewChanged binds the chart view and calls showChart straight away.
 * Progress flags from the base class are saved and restored under three matching keys.
 */
package br.com.fentanix.ionsupervisor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.system.chart.LineChartSettings;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("Registered")
public final class LineChartDetailsActivity_ extends LineChartDetailsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectableExtension = new HashMap<Class<?>, Object>();

    /**
     * restoreSettings runs before super.onCreate and before the layout is set, so settings is
     * filled by the time showChart checks it.
     */
    private void initFromBundle(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSettings();
        restoreSavedState(savedInstanceState);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Makes viewNotifier current so the registration in initFromBundle attaches to it. The
        // previous notifier is put back once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Through the override, this call notifies viewNotifier, so onViewChanged and showChart
        // run before onCreate returns.
        setContentView(R.layout.activity_line_chart_details);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match the ones restoreSavedState reads. A mismatch would quietly give false or
        // null.
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return findViewById(id);
    }

    @Override
    public void setIntent(final Intent intent) {
        super.setIntent(intent);
        // Settings are read again from the new intent. The chart itself isn't redrawn here.
        restoreSettings();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    private void restoreSettings() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // With no extras or no key, settings keeps its current value. On first creation that
            // value is null, and showChart then finishes the screen.
            if (extras_.containsKey("mLineChartSettings")) {
                // The cast throws ClassCastException if a different Serializable type was stored
                // under this key.
                this.settings = ((LineChartSettings) extras_.getSerializable("mLineChartSettings"));
            }
        }
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    private void restoreSavedState(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        chartView = finder.internalFindViewById(R.id.lineChartView);
        // showChart runs on every view change, so each setContentView call configures and
        // refreshes the chart again.
        showChart();
    }

    public static LineChartDetailsActivityBuilder intent(final Context context) {
        return new LineChartDetailsActivityBuilder(context);
    }

    public static class LineChartDetailsActivityBuilder extends ActivityIntentBuilder<LineChartDetailsActivityBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public LineChartDetailsActivityBuilder(final Context context) {
            super(context, LineChartDetailsActivity_.class);
        }

        /**
         * Writes the extra under the key that restoreSettings reads. Without it the screen closes
         * as soon as its views are bound.
         */
        public LineChartDetailsActivityBuilder settings(final LineChartSettings settings) {
            super.extra("mLineChartSettings", settings);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(final int requestCode) {
            // Order of preference: support fragment, platform fragment, Activity context, then a
            // plain context. Only the last cannot return a result, and the support-fragment call
            // takes no options.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
