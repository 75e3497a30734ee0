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

import j.a.a.c.e_2;
import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Fills search from the intent and progress fields from saved state before the parent's onCreate
 * builds the list.
 */
@SuppressLint("Registered")
public final class ConsultaPoliticasListagemActivity_
    extends ConsultaPoliticasListagemActivity
    implements j.a.a.d.a_2
{


    private final c_2 viewHelper = new c_2();

    public ConsultaPoliticasListagemActivity_() {
        new HashMap<>();
    }

    /**
     * Extras are read before saved state, and both before super.onCreate, so search is set when
     * the list fragment is built.
     */
    private void init_(Bundle savedInstanceState) {
        injectIntentExtras();
        restoreSavedState(savedInstanceState);
    }

    private void injectIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // The key must match withSearch; a missing key leaves search unchanged.
        if (extras_ != null && extras_.containsKey("politicaSearch")) {
            search = ((ConsultaPoliticaSearch) extras_.getSerializable("politicaSearch"));
        }
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        // search is not saved, so after recreation it is read from the intent again.
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        c_2 previousFragmentInjector = c_2.c(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousFragmentInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T s(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent refreshes search only; the list fragment already shown is not rebuilt.
        super.setIntent(newIntent);
        injectIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.a(this);
    }

    public static class IntentBuilder_
        extends j.a.a.c.a_2<ConsultaPoliticasListagemActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConsultaPoliticasListagemActivity_.class);
        }

        @Override
        public e_2 i(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                    } else {
                        a.startActivity(b, c);
                    }
                }
            }
            return new e_2(a);
        }

        public ConsultaPoliticasListagemActivity_.IntentBuilder_ withSearch(ConsultaPoliticaSearch search) {
            // Written under "politicaSearch", the key injectIntentExtras reads.
            super.c("politicaSearch", search);
            return this;
        }

    }

}
