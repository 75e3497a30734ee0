/*
 * Loads produto and produtoSearch from the launching Intent into the product-policies activity
 * before its onCreate. It restores progress flags from saved state and writes them back on save.
 * loadExtras ends with checkProduto, so a first launch without a product throws inside init_
 * before super.onCreate runs. The IntentBuilder is created from an AndroidX Fragment, so launches
 * go through that fragment and any result returns to it.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ConsultaPoliticasComerciaisProdutoActivity_ extends ConsultaPoliticasComerciaisProdutoActivity
    implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConsultaPoliticasComerciaisProdutoActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current during init_ and super.onCreate, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs first so produto is set, or checkProduto has already thrown, before the parent's
        // onCreate tests it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        loadExtras();
        restoreState(savedInstanceState);
    }

    private void loadExtras() {
        // Each extra is read only when its key is present, so a missing one leaves its field as it
        // was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("produto")) {
                this.produto = ((Produto) extras_.getSerializable("produto"));
            }
            if (extras_.containsKey("produtoSearch")) {
                this.produtoSearch = ((ProdutoSearch) extras_.getSerializable("produtoSearch"));
            }
        }
        // Runs even when there are no extras. A later Intent without "produto" keeps the earlier
        // value, so this throws only while produto has never been set.
        checkProduto();
    }

    private void restoreState(Bundle state) {
        // state is null on a first launch. When present, its keys match onSaveInstanceState, and
        // missing keys give false or null.
        if (state!= null) {
            progressShowing = state.getBoolean("progressShowing");
            progressableShowing = state.getBoolean("progrableShowing");
            progressMessage = state.getString("messageProgress");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Calls super first, then saves the progress values under the keys read back on restore.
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
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new Intent re-reads both extras and re-runs checkProduto. The fragment already shown
        // keeps the values it was built with.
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

    /**
     * The only factory takes an AndroidX Fragment, so launches always start from one.
     */
    public static ConsultaPoliticasComerciaisProdutoActivity_.IntentBuilder createIntentBuilder(Fragment fragment) {
        return new ConsultaPoliticasComerciaisProdutoActivity_.IntentBuilder(fragment);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ConsultaPoliticasComerciaisProdutoActivity_.IntentBuilder>
    {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public IntentBuilder(Fragment fragment) {
            // The Context comes from fragment.getActivity(), so the fragment has to be attached to
            // an activity when the builder is made.
            super(fragment.getActivity(), ConsultaPoliticasComerciaisProdutoActivity_.class);
            // Setting supportFragment makes startForResult take its first branch, so the fragment
            // receives onActivityResult.
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, platform fragment, Activity context, otherwise a
            // plain startActivity without a result.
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
         * Stores the product under "produto", the key whose absence makes loadExtras throw.
         */
        public ConsultaPoliticasComerciaisProdutoActivity_.IntentBuilder withProduto(Produto value) {
            super.extra("produto", value);
            return this;
        }

        /**
         * Optional: when it is left out, produtoSearch stays as it was and is passed on to the
         * fragment builder.
         */
        public ConsultaPoliticasComerciaisProdutoActivity_.IntentBuilder withProdutoSearch(ProdutoSearch value) {
            super.extra("produtoSearch", value);
            return this;
        }

    }

}
