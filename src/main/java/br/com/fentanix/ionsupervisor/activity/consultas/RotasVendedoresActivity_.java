package br.com.fentanix.ionsupervisor.activity.consultas;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;

import j.a.a.c.e_2;

import java.util.HashMap;

public final class RotasVendedoresActivity_
    extends RotasVendedoresActivity
    implements j.a.a.d.a_2, j.a.a.d.b_2
{

    private final j.a.a.d.c_2 componentHelper = new j.a.a.d.c_2();

    public RotasVendedoresActivity_() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle bundle) {
        // Called before the saved state is restored and before super.onCreate.
        j.a.a.d.c_2.b(this);
        restoreState(bundle);
    }

    public static RotasVendedoresActivity_.RotasVendedoresIntentBuilder intentBuilder(Context context) {
        return new RotasVendedoresActivity_.RotasVendedoresIntentBuilder(context);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Null on a first launch; the progress fields then keep their defaults.
        if (savedInstanceState==null) {
            return ;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        // "progrableShowing" must match the key in onSaveInstanceState exactly.
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        j.a.a.d.c_2 fragmentInjector = j.a.a.d.c_2.c(componentHelper);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        j.a.a.d.c_2.c(fragmentInjector);
        // The layout is set after super.onCreate, so the fragment lookups in setupFragments run
        // against a created activity.
        setContentView(R.layout.activity_rotas_vendedores);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T s(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void F(j.a.a.d.a_2 finder) {
        // This is null when the current layout has no secundaryFrame, which selects the
        // single-pane behaviour.
        secundaryFrame = (View) finder.s(R.id.secundaryFrame);
        // Must follow the assignment above, since setupFragments branches on secundaryFrame.
        setupFragments();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        componentHelper.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        componentHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        componentHelper.a(this);
    }

    public static class RotasVendedoresIntentBuilder
        extends j.a.a.c.a_2<RotasVendedoresActivity_.RotasVendedoresIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public RotasVendedoresIntentBuilder(Context context) {
            super(context, RotasVendedoresActivity_.class);
        }

        @Override
        public e_2 i(int requestCode) {
            // Launch order: support fragment, framework fragment, Activity. Otherwise it falls
            // back to startActivity, where requestCode is ignored.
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
