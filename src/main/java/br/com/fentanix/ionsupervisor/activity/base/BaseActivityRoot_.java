package br.com.fentanix.ionsupervisor.activity.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import j.a.a.d.c_2;

import java.util.HashMap;

@SuppressLint("Registered")
final public class BaseActivityRoot_ extends BaseActivityRoot implements j.a.a.d.a_2 {

    private final c_2 viewInjector = new c_2();

    public BaseActivityRoot_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Troca o notificador ativo durante o onCreate e restaura o anterior depois
        c_2 previousInjector = c_2.c(viewInjector);
        // Runs before super.onCreate. At this level there is no state to restore.
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousInjector);
    }

    @Override
    public <T extends View> T s(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.a(this);
    }

    /**
     * This level saves no fields, so there is nothing to read back.
     */
    private void restoreState(Bundle savedInstanceState) {}

}
