/*
 * Binds the screen's views and clicks for NovaTransferenciaActivity and keeps the chosen accounts
 * and progress state across recreation. onCreate registers this class with its own notifier, so
 * setContentView later calls onViewChanged to bind the fields and click handlers. Picker results
 * come back through onActivityResult and go to the matching handler by request code. saveTransfer
 * runs the parent's save on a background thread, while showResult posts the parent's result
 * handling to the UI thread.
 */
package br.com.fentanix.ionsupervisor.activity.transferencia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.ContaCorrente;
import br.com.fentanix.ionsupervisor.entity.Transferencia;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the views and clicks of NovaTransferenciaActivity, keeps the chosen accounts
 * across recreation, routes the picker results and moves the save off the UI thread.
 */
@SuppressLint("Registered")
public final class NovaTransferenciaActivity_
    extends NovaTransferenciaActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; each setContentView override fires it so
     * that onViewChanged runs again after any layout change.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before registration so the listener lands in this activity's
        // injector; the previous one is restored afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // The state is restored before super.onCreate, so the parent already sees the saved
        // accounts and progress flags.
        injectAndRestoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        setContentView(R.layout.activity_nova_transferencia);
    }

    @Override
    public void onSaveInstanceState(Bundle super$outState) {
        super.onSaveInstanceState(super$outState);
        // Each key must match the one read in restoreInstanceState exactly, typos included, or the
        // value comes back as its default.
        super$outState.putBoolean("progressShowing", progressShowing);
        super$outState.putBoolean("progrableShowing", progressableShowing);
        super$outState.putString("messageProgress", progressMessage);
        // The accounts are stored as Serializable and cast back to ContaCorrente on restore.
        super$outState.putSerializable("origem", origem);
        super$outState.putSerializable("favorecido", favorecido);
    }

    private void injectAndRestoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreInstanceState(savedInstanceState);
    }

    public static NovaTransferenciaActivity_.IntentBuilder_ intent(Context context) {
        return new NovaTransferenciaActivity_.IntentBuilder_(context);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // On a first launch there is no saved state, so the fields keep the values the parent set.
        if (savedInstanceState == null) {
            return ;
        }
        super.progressShowing = savedInstanceState.getBoolean("progressShowing");
        super.progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        super.progressMessage = savedInstanceState.getString("messageProgress");
        super.origem = (ContaCorrente) savedInstanceState.getSerializable("origem");
        super.favorecido = (ContaCorrente) savedInstanceState.getSerializable("favorecido");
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
        // Any of these lookups can give null if the id is missing from the layout; nothing here
        // checks the text and edit fields.
        textOrigem = ((TextView) finder.internalFindViewById(R.id.textOrigem));
        textFavorecido = ((TextView) finder.internalFindViewById(R.id.textFavorecido));
        editValor = ((EditText) finder.internalFindViewById(R.id.editValor));
        editObservacao = ((EditText) finder.internalFindViewById(R.id.editObservacao));
        View view;
        view = finder.internalFindViewById(R.id.viewOrigem);
        // A click handler is attached only when the view exists, so a layout without it simply has
        // no such action.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NovaTransferenciaActivity_.this.selecionarOrigem();
                }

            });
        }
        view = finder.internalFindViewById(R.id.viewFavorecido);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NovaTransferenciaActivity_.this.selecionarFavorecido();
                }

            });
        }
        view = finder.internalFindViewById(R.id.buttonSalvar);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NovaTransferenciaActivity_.this.salvar();
                }

            });
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong T fails only when the caller uses the result.
        return ((T) findViewById(id));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the two pickers get only the superclass handling.
        switch (requestCode) {
            case REQUEST_ORIGEM:
                NovaTransferenciaActivity_.this.onOrigemSelecionada(resultCode, data);
                break;
            case REQUEST_FAVORECIDO:
                NovaTransferenciaActivity_.this.onFavorecidoSelecionado(resultCode, data);
                break;
        }
    }

    @Override
    void saveTransfer(final Transferencia transferencia) {
        // The parent's save runs off the UI thread, and this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NovaTransferenciaActivity_.super.saveTransfer(transferencia);
                } catch (Throwable e) {
                    // A failure in the background task goes to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void showResult(final Exception error) {
        // The result always reaches the parent's showResult on the UI thread, with no delay,
        // whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NovaTransferenciaActivity_.super.showResult(error);
            }

        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NovaTransferenciaActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, NovaTransferenciaActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result. From any other context the screen is started
            // normally, and requestCode is dropped.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
