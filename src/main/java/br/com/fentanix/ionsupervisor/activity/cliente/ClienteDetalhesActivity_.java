/*
 * Subclass of ClienteDetalhesActivity that fills cliente and vendedor before the parent's
 * onCreate: initState reads them from the intent extras and then overwrites them with the
 * saved-state bundle, if any, together with the inherited progress fields. onSaveInstanceState
 * writes the same keys back, and setIntent reloads the extras. Each setContentView variant
 * notifies the view-change listeners registered on activityHelper. ClienteDetalhesIntentBuilder
 * builds the launching intent with the cliente and vendedor extras and starts it from a support
 * fragment, an activity or a plain context.
 */
package br.com.fentanix.ionsupervisor.activity.cliente;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.entity.Cliente;
import br.com.fentanix.ionsupervisor.entity.Vendedor;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ClienteDetalhesActivity_ extends br.com.fentanix.ionsupervisor.activity.cliente.ClienteDetalhesActivity
    implements HasViews {

    /**
     * Swapped in as the current notifier only while onCreate runs, so registrations made in that
     * window go to this activity's notifier.
     */
    private final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    public ClienteDetalhesActivity_() {
        new HashMap<>();
    }

    private void initState(Bundle savedInstanceState) {
        // Intent first, then bundle: on recreation the saved values win over the original extras.
        loadFromIntent();
        restoreFromBundle(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousActivityHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        // Runs before super.onCreate because the parent's onCreate reads cliente and vendedor.
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later registrations are not routed here.
        OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        // Keys here must match those read in restoreFromBundle.
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
        outState.putSerializable("cliente", cliente);
        outState.putSerializable("vendedor", vendedor);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps cliente and vendedor in line with a newly delivered intent; a new intent without
        // these keys leaves the current values.
        loadFromIntent();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.notifyViewChanged(this);
    }

    private void loadFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras the fields keep their current values, which are null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey("cliente")) {
                cliente = ((Cliente) extras_.getSerializable("cliente"));
            }
            if (extras_.containsKey("vendedor")) {
                vendedor = ((Vendedor) extras_.getSerializable("vendedor"));
            }
        }
    }

    private void restoreFromBundle(Bundle savedInstanceState) {
        // A missing key yields false or null here, replacing any value taken from the intent.
        if (savedInstanceState!= null) {
            progressShowing = savedInstanceState.getBoolean("progressShowing");
            progressableShowing = savedInstanceState.getBoolean("progrableShowing");
            progressMessage = savedInstanceState.getString("messageProgress");
            cliente = ((Cliente) savedInstanceState.getSerializable("cliente"));
            vendedor = ((Vendedor) savedInstanceState.getSerializable("vendedor"));
        }
    }

    public static ClienteDetalhesActivity_.ClienteDetalhesIntentBuilder builderFromContext(Context context) {
        return new ClienteDetalhesActivity_.ClienteDetalhesIntentBuilder(context);
    }

    public static ClienteDetalhesActivity_.ClienteDetalhesIntentBuilder builderFromFragment(Fragment fragment) {
        return new ClienteDetalhesActivity_.ClienteDetalhesIntentBuilder(fragment);
    }

    public static class ClienteDetalhesIntentBuilder
        extends ActivityIntentBuilder<ClienteDetalhesActivity_.ClienteDetalhesIntentBuilder> {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public ClienteDetalhesIntentBuilder(Context context) {
            super(context, br.com.fentanix.ionsupervisor.activity.cliente.ClienteDetalhesActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept so
         * startForResult delivers the result to it.
         */
        public ClienteDetalhesIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), br.com.fentanix.ionsupervisor.activity.cliente.ClienteDetalhesActivity_.class);
            this.supportFragment = fragment;
        }

        public ClienteDetalhesActivity_.ClienteDetalhesIntentBuilder withCliente(Cliente cliente) {
            super.extra("cliente", cliente);
            return (this);
        }

        public ClienteDetalhesActivity_.ClienteDetalhesIntentBuilder withVendedor(Vendedor vendedor){
            super.extra("vendedor", vendedor);
            return (this);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then a framework fragment, then an Activity context; a
            // non-Activity context can only start the activity, so requestCode is dropped there.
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

    }

}
