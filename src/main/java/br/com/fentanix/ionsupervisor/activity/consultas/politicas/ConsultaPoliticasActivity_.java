package br.com.fentanix.ionsupervisor.activity.consultas.politicas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;

import j.a.a.c.e_2;
import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Adds progress-state handling and sets the layout; reads no intent extras.
 */
@SuppressLint("Registered")
public final class ConsultaPoliticasActivity_
    extends ConsultaPoliticasActivity
    implements j.a.a.d.a_2, j.a.a.d.b_2
{


    private final c_2 viewHelper = new c_2();

    public ConsultaPoliticasActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        c_2.b(this);
        restoreSavedState(savedInstanceState);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    @Override
    public void F(j.a.a.d.a_2 finder) {
        // Null when the current layout has no secundaryFrame, which gives single-pane behaviour.
        secondaryView = finder.s(R.id.secundaryFrame);
        setupFragments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Progress fields are restored before super.onCreate; the value returned here goes back to
        // c_2.c afterwards.
        c_2 previousFragmentInjector = c_2.c(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousFragmentInjector);
        // The layout is set only after super.onCreate has finished.
        setContentView(R.layout.activity_consulta_politicas);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys must match restoreSavedState.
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
        extends j.a.a.c.a_2<ConsultaPoliticasActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConsultaPoliticasActivity_.class);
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

    }

}
