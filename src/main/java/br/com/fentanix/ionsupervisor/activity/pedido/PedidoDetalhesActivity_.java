/*
 * Extends PedidoDetalhesActivity so that numeroPedido and pedidoId are read from the launching
 * Intent before super.onCreate builds the summary fragment. It also saves and restores the
 * progress flags and message. onCreate swaps in this instance's notifier, reads extras and then
 * saved state, runs the superclass and restores the previous notifier. The builders write extras
 * under "mNumeroPedido" and "mPedidoID", the same keys readIntentExtras looks up, and the nested
 * builder chooses how to start the activity.
 */
package br.com.fentanix.ionsupervisor.activity.pedido;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class PedidoDetalhesActivity_
    extends br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity
    implements HasViews
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final HashMap<Class<?>, Object> injectorStaticMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Must precede super.onCreate, because the superclass passes numeroPedido and pedidoId to
        // the fragment builder during its own onCreate.
        injectAndRestoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle super$outState) {
        super.onSaveInstanceState(super$outState);
        // The keys match restoreInstanceState; "progrableShowing" holds progressableShowing on
        // both sides.
        super$outState.putBoolean("progressShowing", progressShowing);
        super$outState.putBoolean("progrableShowing", progressableShowing);
        super$outState.putString("messageProgress", progressMessage);
    }

    private void injectAndRestoreState(Bundle savedInstanceState) {
        readIntentExtras();
        restoreInstanceState(savedInstanceState);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_ .containsKey("mNumeroPedido")) {
                // The value is cast to Long, so anything else stored under this key throws
                // ClassCastException here during onCreate.
                numeroPedido = ((Long)(extras_.getSerializable("mNumeroPedido")));
            }
            if (extras_ .containsKey("mPedidoID")) {
                // Bundle.getString returns null when the key maps to a non-String value, so
                // pedidoId becomes null rather than throwing.
                pedidoId = extras_.getString("mPedidoID");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the two fields are updated for the new Intent; nothing here rebuilds the fragment
        // created in onCreate.
        readIntentExtras();
    }

    /**
     * Use this factory when starting from a Context; results go through ActivityCompat when that
     * Context is an Activity.
     */
    public static PedidoDetalhesActivity_.PedidoDetalhesIntentBuilder builder(Context context) {
        return new PedidoDetalhesActivity_.PedidoDetalhesIntentBuilder(context);
    }

    /**
     * This factory records the support fragment, so startForResult sends the result to that
     * fragment rather than to its activity.
     */
    public static PedidoDetalhesActivity_.PedidoDetalhesIntentBuilder builderFromFragment(Fragment fragment) {
        return new PedidoDetalhesActivity_.PedidoDetalhesIntentBuilder(fragment);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // On first creation the progress fields keep their declared values.
        if (savedInstanceState == null) {
            return ;
        }
        super.progressShowing = savedInstanceState.getBoolean("progressShowing");
        super.progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        super.progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast to the caller's view type; a wrong T fails at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    public static class PedidoDetalhesIntentBuilder
        extends ActivityIntentBuilder<br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_.PedidoDetalhesIntentBuilder >
    {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public PedidoDetalhesIntentBuilder(Context context) {
            super(context, PedidoDetalhesActivity_.class);
        }

        public PedidoDetalhesIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PedidoDetalhesActivity_.class);
            // The context is taken from fragment.getActivity(), so the fragment must be attached
            // when this builder is created.
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is checked first, then the framework fragment, then the
            // context. Only the last two paths pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so requestCode
                        // is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_.PedidoDetalhesIntentBuilder withNumeroPedido(Long numeroPedido) {
            // numeroPedido is stored as a boxed Long; readIntentExtras reads it back through
            // getSerializable and a Long cast.
            super.extra("mNumeroPedido", numeroPedido);
            return this;
        }

        public br.com.fentanix.ionsupervisor.activity.pedido.PedidoDetalhesActivity_.PedidoDetalhesIntentBuilder withPedidoID(String pedidoID) {
            super.extra("mPedidoID", pedidoID);
            return this;
        }

    }

}
