/*
 * Supplies the policy-items activity with its PoliticaComercial from the launching Intent's
 * "politica" extra. It also carries the progress flags across recreation through saved state. The
 * extra is read in init_ before super.onCreate, which the parent needs because its onCreate uses
 * politica at once. No layout is set and no view listener is registered here, so the notifier swap
 * and the setContentView overloads have nothing to update. IntentBuilder attaches the policy under
 * the same key loadExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.entity.PoliticaComercial;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ConsultaItensPoliticaBrindeActivity_ extends ConsultaItensPoliticaBrindeActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConsultaItensPoliticaBrindeActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while init_ and the parent's onCreate run,
        // then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate so politica is set by the time the parent's onCreate
        // reads its description and builds the fragment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        loadExtras();
        restoreState(savedInstanceState);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // politica changes only when the key is present; otherwise it keeps its earlier value.
        if (extras_!= null) {
            if (extras_.containsKey("politica")) {
                this.politica = ((PoliticaComercial) extras_.getSerializable("politica"));
            }
        }
    }

    private void restoreState(Bundle state) {
        // state is null on a first launch. The keys mirror onSaveInstanceState, and a missing key
        // yields false or null.
        if (state!= null) {
            progressShowing = state.getBoolean("progressShowing");
            progressableShowing = state.getBoolean("progrableShowing");
            progressMessage = state.getString("messageProgress");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Calls super first, then saves the progress values under the keys restoreState expects.
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires the notifier, but this class registers no listener on it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent replaces politica. The fragment built in onCreate still holds the object it
        // was given, so the list does not change.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ConsultaItensPoliticaBrindeActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new ConsultaItensPoliticaBrindeActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ConsultaItensPoliticaBrindeActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ConsultaItensPoliticaBrindeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, platform fragment, Activity context. A non-Activity
            // Context falls back to startActivity, which ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the policy under "politica", the key loadExtras reads with getSerializable.
         */
        public ConsultaItensPoliticaBrindeActivity_.IntentBuilder withPolitica(PoliticaComercial value) {
            super.extra("politica", value);
            return this;
        }

    }

}
