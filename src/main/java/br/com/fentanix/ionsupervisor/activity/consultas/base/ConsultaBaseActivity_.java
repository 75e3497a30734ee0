package br.com.fentanix.ionsupervisor.activity.consultas.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import j.a.a.d.c_2;

import java.util.HashMap;

/**
 * Adds saving and restoring of progress state on top of ConsultaBaseActivity.
 */
@SuppressLint("Registered")
public final class ConsultaBaseActivity_
    extends ConsultaBaseActivity
    implements j.a.a.d.a_2
{


    private final c_2 viewHelper = new c_2();

    public ConsultaBaseActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        restoreSavedState(savedInstanceState);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        // Null on a first launch, so the progress fields keep their defaults.
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring before super.onCreate means the base onCreate already sees the progress
        // fields.
        c_2 previousFragmentInjector = c_2.c(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousFragmentInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys must match restoreSavedState, including "progrableShowing".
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

}
