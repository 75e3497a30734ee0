/*
 * Supplies the light and dark style resources for the activities that extend it, through the two
 * theme methods it overrides from BaseActivity.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.base;

import android.annotation.SuppressLint;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;

@SuppressLint("Registered")
public class ConsultaBaseActivity extends BaseActivity {

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark;
    }
    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme;
    }
}
