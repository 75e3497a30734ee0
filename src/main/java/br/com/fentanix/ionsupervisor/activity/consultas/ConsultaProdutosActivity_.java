/*
 * Prepares the product-search activity: it reads an optional "timeStart" extra before the parent's
 * onCreate, restores and saves the progress flags, and sets the product-search layout afterwards.
 * Setting the layout notifies onViewChanged through this instance's notifier. That call looks up
 * secundaryFrame and then runs setupFragments, so fragment setup always follows the layout. The
 * IntentBuilder launches the activity with no extras of its own.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ConsultaProdutosActivity_ extends ConsultaProdutosActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConsultaProdutosActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ lands on it. The
        // previous notifier is restored right after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so timeStart is already set when the fragments are later
        // built with it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which is where fragment setup happens, so the
        // frames exist before any transaction targets them.
        setContentView(R.layout.activity_consulta_produtos);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        restoreState(savedInstanceState);
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Read as a long. When the key is absent, timeStart keeps its -1 default.
            if (extras_.containsKey("timeStart")) {
                this.timeStart = extras_.getLong("timeStart");
            }
        }
    }

    private void restoreState(Bundle state) {
        // state is null on a first launch. Keys match onSaveInstanceState, and missing ones give
        // false or null.
        if (state!= null) {
            progressShowing = state.getBoolean("progressShowing");
            progressableShowing = state.getBoolean("progrableShowing");
            progressMessage = state.getString("messageProgress");
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looked up before setupFragments so that method can choose between one and two panes. A
        // null result means single pane.
        secundaryFrame = hasViews.internalFindViewById(R.id.secundaryFrame);
        setupFragments();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Calls super first, then saves the three progress values under the keys restoreState
        // reads.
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
        // Every content change re-runs onViewChanged, so setupFragments runs again each time a
        // layout is set.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent updates timeStart only. A filter fragment already in place keeps the value
        // it was built with.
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

    public static ConsultaProdutosActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new ConsultaProdutosActivity_.IntentBuilder(context);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ConsultaProdutosActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ConsultaProdutosActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, platform fragment, Activity context, otherwise
            // startActivity, which ignores requestCode.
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

    }

}
