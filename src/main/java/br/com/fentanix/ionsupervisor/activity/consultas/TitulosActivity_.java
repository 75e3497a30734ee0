package br.com.fentanix.ionsupervisor.activity.consultas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import j.a.a.c.e_2;
import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Only progress state is restored; this screen reads no intent extras.
 */
public final class TitulosActivity_
    extends TitulosActivity
    implements j.a.a.d.a_2
{


    private final c_2 viewHelper = new c_2();

    public TitulosActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        restoreSavedState(savedInstanceState);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        // Null on a first launch, so the progress fields keep their defaults.
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        // The key spelling must match onSaveInstanceState exactly, or the flag restores as false.
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are restored before super.onCreate so they are valid when the parent's onCreate
        // runs. The value returned here goes back to c_2.c afterwards.
        c_2 previousFragmentInjector = c_2.c(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousFragmentInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys here and in restoreSavedState must stay identical.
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
        extends j.a.a.c.a_2<TitulosActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, TitulosActivity_.class);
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
