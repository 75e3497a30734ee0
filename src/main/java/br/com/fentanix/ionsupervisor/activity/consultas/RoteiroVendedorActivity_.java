/*
 * Extends RoteiroVendedorActivity so its fields are filled before the parent's onCreate runs and
 * survive recreation. onCreate makes this instance's OnViewChangedNotifier the current one. It
 * then reads the "vendedor" intent extra, overwrites it and the inherited progress fields with any
 * saved state, and only then calls the parent, which builds the fragment from vendedor.
 * onSaveInstanceState writes the same keys restoreSavedState reads. IntentBuilder_ starts this
 * screen and puts the Vendedor under the "vendedor" key that injectIntentExtras expects.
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

import br.com.fentanix.ionsupervisor.entity.Vendedor;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class RoteiroVendedorActivity_
    extends RoteiroVendedorActivity
    implements HasViews
{


    /**
     * Current notifier only while onCreate runs. It is fired by each setContentView overload once
     * the view exists.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public RoteiroVendedorActivity_() {
        new HashMap<>();
    }

    /**
     * The order matters. Intent extras are read first and saved state second, so after recreation
     * the saved vendedor replaces the one from the intent.
     */
    private void init_(Bundle savedInstanceState) {
        injectIntentExtras();
        restoreSavedState(savedInstanceState);
    }

    private void injectIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // An intent with no extras, or without this key, leaves vendedor unchanged instead of
        // clearing it. A value of another type under the key fails the cast with
        // ClassCastException.
        if (extras_ != null && extras_.containsKey("vendedor")) {
            vendedor = ((Vendedor) extras_.getSerializable("vendedor"));
        }
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        // A null bundle means first creation, so every field keeps its current value, including
        // the vendedor just taken from the intent.
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        // This key differs from the field name and must match the one written in
        // onSaveInstanceState exactly. On a mismatch getBoolean returns false without any error.
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
        // Replaces the intent's value even when the saved value is null, because
        // onSaveInstanceState always writes this key.
        vendedor = ((Vendedor) savedInstanceState_.getSerializable("vendedor"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run before super.onCreate because RoteiroVendedorActivity.onCreate passes
        // vendedor to the fragment it builds. The value returned here goes back to OnViewChangedNotifier.c after
        // super.onCreate returns.
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
    }

    /**
     * The parent saves its state first. The four values restoreSavedState reads back are then
     * added under the same keys.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
        savedInstanceState.putSerializable("vendedor", vendedor);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Notifies only after the layout is set, so listeners can look up views through
     * internalFindViewById.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so vendedor follows the new intent; an intent without the key keeps
        // the old value. The fragment already on screen is not rebuilt here, so it keeps the
        // Vendedor it was built with.
        super.setIntent(newIntent);
        injectIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Builds the Intent that targets RoteiroVendedorActivity_ and starts it through one of the
     * start methods.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RoteiroVendedorActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, RoteiroVendedorActivity_.class);
        }

        /**
         * Chooses the launcher in a fixed order: the androidx fragment, then the platform
         * fragment, then the context if it is an Activity, so the result returns to whichever
         * started it. Any other context falls back to startActivity, which delivers no result. The
         * androidx branch passes no options bundle.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the Vendedor under the "vendedor" key that injectIntentExtras reads, and returns
         * this so calls can be chained.
         */
        public RoteiroVendedorActivity_.IntentBuilder_ withVendedor(Vendedor vendedor) {
            super.extra("vendedor", vendedor);
            return this;
        }

    }

}
