/*
 * Wraps PedidoAprovacaoComercialActivity so its fields are filled from the launching Intent and
 * from saved state, its views are looked up once the layout is set, and its work methods run on
 * the right thread. onCreate installs this instance's notifier and registers this activity as its
 * listener. It then reads the "pedido" extra and any saved bundle before the superclass onCreate,
 * restores the previous notifier and sets the layout, which fires onViewChanged to bind views and
 * click handlers. sendApproval and loadAuthorizations are pushed to BackgroundExecutor, while
 * showError, bindAuthorizations and showResult are posted to the UI thread through
 * UiThreadExecutor. PedidoAprovacaoFragmentBuilder builds the launching Intent from a support
 * Fragment.
 */
package br.com.fentanix.ionsupervisor.activity.pedido;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Pedido;
import br.com.fentanix.libraries.ionviews.ViewGroupDynamic;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("Registered")
public final class PedidoAprovacaoComercialActivity_
    extends br.com.fentanix.ionsupervisor.activity.pedido.PedidoAprovacaoComercialActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * setContentView notifies this notifier. The static registerOnViewChangedListener call
     * attaches a listener to whichever notifier is current, and during onCreate that is this one,
     * so this activity's onViewChanged ends up here.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final HashMap<Class<?>, Object> injectorStaticMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is active only while the superclass is created.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Runs before super.onCreate, so pedido and the restored fields already hold their values
        // when the superclass's onCreate starts.
        injectAndRestoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // The layout is set after the previous notifier is put back. It still reaches
        // onViewChanged because the setContentView overrides call notifyViewChanged on the
        // injector field directly.
        setContentView(R.layout.activity_pedido_aprovacao_comercial);
    }

    @Override
    public void onSaveInstanceState(Bundle super$outState) {
        super.onSaveInstanceState(super$outState);
        // Each key here must match the one read in restoreInstanceState. "progrableShowing" is the
        // key for progressableShowing in both places, so renaming only one side silently loses the
        // flag.
        super$outState.putBoolean("progressShowing", progressShowing);
        super$outState.putBoolean("progrableShowing", progressableShowing);
        super$outState.putString("messageProgress", progressMessage);
        // The three lists are stored as Serializable values and come back as raw ArrayList casts
        // in restoreInstanceState.
        super$outState.putSerializable("tiposInvestimento", investmentTypes);
        super$outState.putSerializable("consolidacoesInvesimentos", permissionAuthorizations);
        super$outState.putSerializable("transferencias", transferAuthorizations);
        super$outState.putString("observacao", observation);
    }

    private void injectAndRestoreState(Bundle savedInstanceState) {
        // Registration happens while injector is the current notifier, so the listener lands on
        // this activity's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        loadPedidoFromIntent();
        restoreInstanceState(savedInstanceState);
    }

    private void loadPedidoFromIntent() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_ .containsKey("pedido")) {
                // pedido is assigned only when the key is present. With no extras, or no "pedido"
                // key, the field keeps whatever value it already had.
                pedido = ((Pedido) extras_.getSerializable("pedido"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets an Intent delivered to a running instance replace pedido.
        loadPedidoFromIntent();
    }

    /**
     * This is the only factory for this screen, and it takes a support Fragment; the Intent's
     * context comes from that fragment's activity.
     */
    public static PedidoAprovacaoComercialActivity_.PedidoAprovacaoFragmentBuilder builderForFragment(Fragment fragment) {
        return new PedidoAprovacaoComercialActivity_.PedidoAprovacaoFragmentBuilder(fragment);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the fields keep the values taken from the
        // Intent.
        if (savedInstanceState == null) {
            return ;
        }
        super.progressShowing = savedInstanceState.getBoolean("progressShowing");
        super.progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        super.progressMessage = savedInstanceState.getString("messageProgress");
        // getSerializable returns null for an absent key, so a bundle saved without the list
        // leaves the field null rather than empty.
        super.investmentTypes = ((ArrayList) savedInstanceState.getSerializable("tiposInvestimento"));
        super.permissionAuthorizations = ((ArrayList) savedInstanceState.getSerializable("consolidacoesInvesimentos"));
        super.transferAuthorizations = ((ArrayList) savedInstanceState.getSerializable("transferencias"));
        super.observation = savedInstanceState.getString("observacao");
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
    public void onViewChanged(HasViews finder) {
        // Any id missing from the layout yields null. Only the two click targets below are
        // null-checked; the other fields are simply left null.
        authorizationInfoView = ((TextView) finder.internalFindViewById(R.id.textAuthInfo));
        approvalContainer = ((View) finder.internalFindViewById(R.id.linearAprovarButtons));
        approveButton = ((View) finder.internalFindViewById(R.id.buttonAprovar));
        denyButton = ((View) finder.internalFindViewById(R.id.buttonNegar));
        authorizationListContainer = ((View) finder.internalFindViewById(R.id.viewGestaoInvestimentos));
        authorizationList = ((ViewGroupDynamic) finder.internalFindViewById(R.id.viewGroupDynamicInvestimentos));
        View view;
        // denyButton holds buttonNegar, and this click calls deny(). The next block routes
        // buttonAprovar to approve().
        view = denyButton;
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PedidoAprovacaoComercialActivity_ .this.deny();
                }

            });
        }
        view = approveButton;
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PedidoAprovacaoComercialActivity_ .this.approve();
                }

            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast. A mismatched T fails with ClassCastException where the caller
        // assigns the result, not inside this method.
        return ((T) findViewById(id));
    }

    @Override
    void sendApproval(final String observation, final String password, final boolean approve) {
        // The task has an empty id and serial and zero delay, so the executor starts it
        // immediately off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // The call goes to the superclass body. Calling sendApproval on this object
                    // would re-enter this override and resubmit the task endlessly.
                    PedidoAprovacaoComercialActivity_.super.sendApproval(observation, password, approve);
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught handler instead of being lost on
                    // the executor's thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void loadAuthorizations() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // As in sendApproval, the superclass body is called, so the actual loading
                    // logic runs on the background thread.
                    PedidoAprovacaoComercialActivity_.super.loadAuthorizations();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showError(final Exception e) {
        // The superclass body is posted to the main thread with zero delay, so it can touch views
        // even when a background task calls showError.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PedidoAprovacaoComercialActivity_.super.showError(e);
            }

        }, 0);
    }

    @Override
    void bindAuthorizations() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // bindAuthorizations is likewise moved to the main thread, so a background
                // loadAuthorizations can call it directly.
                PedidoAprovacaoComercialActivity_.super.bindAuthorizations();
            }

        }, 0);
    }

    @Override
    void showResult(final String message, final boolean finish) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // message and finish are final so the Runnable can capture them and pass them
                // through unchanged.
                PedidoAprovacaoComercialActivity_.super.showResult(message, finish);
            }

        }, 0);
    }

    public static class PedidoAprovacaoFragmentBuilder
        extends ActivityIntentBuilder<PedidoAprovacaoComercialActivity_.PedidoAprovacaoFragmentBuilder >
    {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public PedidoAprovacaoFragmentBuilder(Fragment fragment) {
            // The fragment supplies the context through getActivity(), so it must already be
            // attached to an activity when the builder is created.
            super(fragment.getActivity(), PedidoAprovacaoComercialActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starts through whichever is set: support fragment, framework fragment, or the context.
            if (supportFragment!= null) {
                // The support-fragment path passes only intent and requestCode; any options set on
                // the builder are not used here.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PedidoAprovacaoComercialActivity_.PedidoAprovacaoFragmentBuilder withPedido(Pedido pedido_) {
            // This key must match the "pedido" key read by loadPedidoFromIntent.
            super.extra("pedido", pedido_);
            return this;
        }

    }

}
