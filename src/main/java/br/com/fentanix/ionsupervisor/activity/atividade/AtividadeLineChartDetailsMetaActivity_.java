/*
 * Fills the fields of AtividadeLineChartDetailsMetaActivity from intent extras, sets a window
 * flag, keeps three progress fields across recreation, and offers a context-based intent builder.
 * onCreate installs its notifier, then initState sets the window flag, reads the extras, enforces
 * checkMetaPresent and restores saved progress, all before super.onCreate. The extra keys here
 * must match the builder methods, and the progress keys must match between onSaveInstanceState and
 * restoreProgressState. setIntent reads the extras again for a replacement intent.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("Registered")
public final class AtividadeLineChartDetailsMetaActivity_ extends AtividadeLineChartDetailsMetaActivity implements HasViews {

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    private Map<Class<?>, Object> onActivityResultListeners = new HashMap<>();

    /**
     * The window flag is set before the extras are read, so it is applied even if checkMetaPresent
     * then throws.
     */
    private void initState(Bundle savedInstanceState) {
        // fullscreen window
        getWindow().setFlags(1024, 1024);
        readIntentExtras();
        restoreProgressState(savedInstanceState);
    }

    private void readIntentExtras() {

        Bundle extras = getIntent().getExtras();

        // With no extras bundle the fields keep their defaults; meta stays null and the check
        // below throws.
        if (extras != null) {

            // Each field changes only when its key is present. Otherwise it keeps the default, or
            // after setIntent the earlier value.
            if (extras.containsKey("mVendedorMeta")) {
                this.meta = ((VendedorMeta) extras.getSerializable("mVendedorMeta"));
            }

            if (extras.containsKey("mChartDescription")) {
                // A key mapped to null makes getString return null in place of the empty-string
                // default.
                this.chartDescription = extras.getString("mChartDescription");
            }

            if (extras.containsKey("mDateStart")) {
                this.dateStart = ((Date) extras.getSerializable("mDateStart"));
            }

            if (extras.containsKey("mDateEnd")) {
                this.dateEnd = ((Date) extras.getSerializable("mDateEnd"));
            }

            if (extras.containsKey("filiais")) {
                // Raw ArrayList cast: element types go unchecked until an element is used as a
                // Filial.
                this.filiais = ((ArrayList) extras.getSerializable("filiais"));
            }
        }

        // Runs after every extra, so creation without mVendedorMeta throws
        // PedidoNaoEncontradoException.
        this.checkMetaPresent();
    }

    /**
     * Only a context is given and the fragment fields are never assigned, so startForResult uses
     * the Activity branch or the plain-context branch.
     */
    public static LineChartDetailsMetaActivityIntentBuilder_ builderForContext(Context context) {
        return new LineChartDetailsMetaActivityIntentBuilder_(context);
    }

    private void restoreProgressState(Bundle instanceState) {
        // On first creation there is no saved bundle, and the progress fields are left as they
        // are.
        if (instanceState == null) {
            return;
        }

        this.progressShowing = instanceState.getBoolean("progressShowing");
        // This key must match onSaveInstanceState, or the value reads back as false.
        this.progressableShowing = instanceState.getBoolean("progrableShowing");
        this.progressMessage = instanceState.getString("messageProgress");
    }

    public void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is active only while it is being created
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        // Fields are filled and checked before super.onCreate, so a missing meta stops creation
        // before the parent's work begins.
        this.initState(savedInstanceState);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public void onSaveInstanceState(Bundle outState) {
        // The parent saves view and fragment state first; the progress values are then added under
        // the keys restoreProgressState reads.
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", this.progressShowing);
        outState.putBoolean("progrableShowing", this.progressableShowing);
        outState.putString("messageProgress", this.progressMessage);
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    /**
     * The new intent's extras are applied at once and checkMetaPresent runs again.
     */
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }


    public static class LineChartDetailsMetaActivityIntentBuilder_ extends ActivityIntentBuilder<LineChartDetailsMetaActivityIntentBuilder_> {

        private Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LineChartDetailsMetaActivityIntentBuilder_(Context context) {
            super(context, AtividadeLineChartDetailsMetaActivity_.class);
        }

        // starts the activity from whichever host the builder was made with
        public PostActivityStarter startForResult(int requestCode) {

            // In this class both fragment fields stay null, so this branch and the next are not
            // taken.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (frameworkFragment != null) {
                frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                // An Activity context launches with the request code, so the result returns to
                // that activity.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot receive a result, so requestCode is dropped.
                context.startActivity(intent, lastOptions);
            }

            return new PostActivityStarter(context);
        }

        /**
         * Each setter writes the key readIntentExtras reads. For example, dateStart(d) stores
         * mDateStart, which becomes the fragment's start date.
         */
        public AtividadeLineChartDetailsMetaActivity_.LineChartDetailsMetaActivityIntentBuilder_ filiais(ArrayList<Filial> filiais) {
            super.extra("filiais", filiais);
            return this;
        }

        public AtividadeLineChartDetailsMetaActivity_.LineChartDetailsMetaActivityIntentBuilder_ chartDescription(String chartDescription) {
            super.extra("mChartDescription", chartDescription);
            return this;
        }

        public AtividadeLineChartDetailsMetaActivity_.LineChartDetailsMetaActivityIntentBuilder_ dateEnd(Date dateEnd) {
            super.extra("mDateEnd", dateEnd);
            return this;
        }

        public AtividadeLineChartDetailsMetaActivity_.LineChartDetailsMetaActivityIntentBuilder_ dateStart(Date dateStart) {
            super.extra("mDateStart", dateStart);
            return this;
        }

        public AtividadeLineChartDetailsMetaActivity_.LineChartDetailsMetaActivityIntentBuilder_ meta(VendedorMeta meta) {
            super.extra("mVendedorMeta", meta);
            return this;
        }
    }
}
