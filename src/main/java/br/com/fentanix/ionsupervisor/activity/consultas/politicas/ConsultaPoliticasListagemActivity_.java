/*
 * Extends ConsultaPoliticasListagemActivity for two purposes. The search field is filled from the
 * "politicaSearch" intent extra before the parent's onCreate builds the list fragment, and the
 * inherited progress fields survive recreation. onCreate swaps in viewHelper, runs init_, calls
 * the parent, and swaps the previous notifier back. The search is not written to saved state;
 * after recreation it is read again from the intent, which the platform keeps.
 * IntentBuilder_.withSearch writes the key that injectIntentExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.politicas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ConsultaPoliticasListagemActivity_
    extends ConsultaPoliticasListagemActivity
    implements HasViews
{


    /**
     * Current notifier only while onCreate runs. Each setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ConsultaPoliticasListagemActivity_() {
        new HashMap<>();
    }

    /**
     * Extras are read first and saved state second. Saved state here covers only the progress
     * fields, so search always comes from the intent.
     */
    private void init_(Bundle savedInstanceState) {
        injectIntentExtras();
        restoreSavedState(savedInstanceState);
    }

    private void injectIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // No extras, or no key, leaves search as it was. A value of another type fails the cast
        // with ClassCastException.
        if (extras_ != null && extras_.containsKey("politicaSearch")) {
            search = ((ConsultaPoliticaSearch) extras_.getSerializable("politicaSearch"));
        }
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        // Null on first creation, so the progress fields keep their defaults.
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    /**
     * init_ must run before super.onCreate, because the parent reads search while building the
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The parent's state is saved first, then the three progress values. The search is left
        // out because the intent still carries it.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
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

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConsultaPoliticasListagemActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConsultaPoliticasListagemActivity_.class);
        }

        /**
         * Launch order: androidx fragment, platform fragment, Activity, then a plain startActivity
         * that delivers no result.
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
         * Stores the search under "politicaSearch", the key injectIntentExtras reads, and returns
         * this for chaining. ConsultaPoliticasActivity.onFilterChanged calls this before start.
         */
        public ConsultaPoliticasListagemActivity_.IntentBuilder_ withSearch(ConsultaPoliticaSearch search) {
            super.extra("politicaSearch", search);
            return this;
        }

    }

}
