/*
 * Fills the fields of AtividadeDetailsVendedorActivity from intent extras, including codSupervisor
 * and details. It also keeps three progress fields across recreation and offers a builder that
 * launches from a support fragment. onCreate installs its notifier, then initState reads the
 * extras, enforces checkMetaPresent and restores saved progress before super.onCreate. The extra
 * keys used here must match the builder methods, and the progress keys must match between
 * onSaveInstanceState and restoreProgressState. setIntent reads the extras again, so a new intent
 * updates the same fields.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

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
public final class AtividadeDetailsVendedorActivity_ extends AtividadeDetailsVendedorActivity implements HasViews {

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    private Map<Class<?>, Object> onActivityResultListeners = new HashMap<>();

    /**
     * If meta is missing, readIntentExtras throws before the saved progress is restored.
     */
    private void initState(Bundle savedInstanceState) {
        readIntentExtras();
        restoreProgressState(savedInstanceState);
    }

    private void readIntentExtras() {

        Bundle extras = getIntent().getExtras();

        // Without an extras bundle the fields keep their defaults, and meta stays null and fails
        // the check below.
        if (extras != null) {

            // A field changes only when its key is present. Absent keys keep the default, or after
            // setIntent the value from the previous intent.
            if (extras.containsKey("mVendedorMeta")) {
                this.meta = ((VendedorMeta) extras.getSerializable("mVendedorMeta"));
            }

            if (extras.containsKey("mChartDescription")) {
                this.chartDescription = extras.getString("mChartDescription");
            }

            if (extras.containsKey("mDateStart")) {
                this.dateStart = ((Date) extras.getSerializable("mDateStart"));
            }

            if (extras.containsKey("mDateEnd")) {
                this.dateEnd = ((Date) extras.getSerializable("mDateEnd"));
            }

            if (extras.containsKey("filiais")) {
                // Raw ArrayList cast: element types are not checked, so a wrong element fails only
                // when it is read as a Filial.
                this.filiais = ((ArrayList) extras.getSerializable("filiais"));
            }

            if (extras.containsKey("codSupervisor")) {
                // getInt returns 0 if the stored value is not an int, so a mistyped extra gives 0
                // instead of the -1 default.
                this.codSupervisor = (extras.getInt("codSupervisor"));
            }

            if (extras.containsKey("details")) {
                // getBoolean returns false when the stored value is not a boolean.
                this.details = extras.getBoolean("details");
            }
        }

        // Called after all extras, present or not, so creating the activity without mVendedorMeta
        // throws PedidoNaoEncontradoException.
        this.checkMetaPresent();
    }

    /**
     * The builder takes its context from the fragment's host activity and keeps the fragment so
     * the result is delivered to it.
     */
    public static AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ builderForFragment(Fragment fragment) {
        return new AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_(fragment);
    }

    private void restoreProgressState(Bundle instanceState) {
        // On first creation there is no saved bundle and the progress fields keep their values.
        if (instanceState == null) {
            return;
        }

        this.progressShowing = instanceState.getBoolean("progressShowing");
        // This key must match the one written in onSaveInstanceState, or the value reads back as
        // false.
        this.progressableShowing = instanceState.getBoolean("progrableShowing");
        this.progressMessage = instanceState.getString("messageProgress");
    }

    public void onCreate(Bundle savedInstanceState) {
        // this activity's notifier is active only while it is being created
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        // Fields are filled and checked before super.onCreate, so a missing meta stops creation
        // before the parent runs.
        this.initState(savedInstanceState);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(previous);
    }

    public void onSaveInstanceState(Bundle outState) {
        // The parent saves its state first; the three progress values are added under the keys
        // restoreProgressState reads.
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
     * The new intent's extras are applied immediately and checkMetaPresent runs again.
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


    public static class DetailsVendedorActivityIntentBuilder_ extends ActivityIntentBuilder<DetailsVendedorActivityIntentBuilder_> {

        private android.app.Fragment frameworkFragment;
        private androidx.fragment.app.Fragment supportFragment;

        public DetailsVendedorActivityIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AtividadeDetailsVendedorActivity_.class);
            // This constructor is the only place supportFragment is set, so builders made this way
            // always take the first branch of startForResult.
            this.supportFragment = fragment;
        }

        // starts the activity from whichever host the builder was made with
        public PostActivityStarter startForResult(int requestCode) {

            if (supportFragment != null) {
                // The fragment overload takes no options bundle.
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (frameworkFragment != null) {
                frameworkFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot receive a result, so requestCode is dropped.
                context.startActivity(intent, lastOptions);
            }

            return new PostActivityStarter(context);
        }

        /**
         * Writes the codSupervisor key. For example, codSupervisor(12) makes the activity pass 12
         * to the fragment instead of -1.
         */
        public AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ codSupervisor(int filiais) {
            super.extra("codSupervisor", filiais);
            return this;
        }

        /**
         * Stored under details, which readIntentExtras reads with getBoolean.
         */
        public AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ details(boolean details) {
            super.extra("details", details);
            return this;
        }

        public AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ filiais(ArrayList<Filial> filiais) {
            super.extra("filiais", filiais);
            return this;
        }

        public AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ chartDescription(String chartDescription) {
            super.extra("mChartDescription", chartDescription);
            return this;
        }

        public AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ dateEnd(Date dateEnd) {
            super.extra("mDateEnd", dateEnd);
            return this;
        }

        public AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ dateStart(Date dateStart) {
            super.extra("mDateStart", dateStart);
            return this;
        }

        public AtividadeDetailsVendedorActivity_.DetailsVendedorActivityIntentBuilder_ meta(VendedorMeta meta) {
            super.extra("mVendedorMeta", meta);
            return this;
        }
    }
}
