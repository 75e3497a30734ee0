/*
 * Sets up the report list screen at runtime by wiring view callbacks into the report list activity
 * and giving it an intent builder. During onCreate, a private OnViewChangedNotifier is swapped in
 * so this activity registers with it. The activity then restores its progress state and inflates
 * the layout. Each setContentView call fires onViewChanged, which adds the list fragment.
 * onSaveInstanceState and restoreSavedState use the same three keys to carry the progress dialog
 * state across recreation.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.relatorios;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ConsultaRelatoriosActivity_
    extends ConsultaRelatoriosActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it receives this activity's registration during onCreate and is told
     * about every content view change.
     */
    private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

    public ConsultaRelatoriosActivity_() {
        new HashMap<>();
    }

    /**
     * Restores saved state before registering, so the progress fields already hold their old
     * values when the first layout notification reaches onViewChanged.
     */
    private void injectFromBundle(Bundle savedInstanceState) {
        restoreSavedState(savedInstanceState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static ConsultaRelatoriosActivity_.IntentBuilder intentBuilder(Context context) {
        return new ConsultaRelatoriosActivity_.IntentBuilder(context);
    }

    /**
     * A null bundle means a fresh start, so the progress fields keep their defaults.
     */
    private void restoreSavedState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        // The key must match the one written in onSaveInstanceState; renaming only one side would
        // lose the flag on recreation.
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs after each content view is set, so the list fragment is requested once the
        // container view exists.
        showRelatoriosFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener registers with whichever notifier is current, so
        // injectorHelper must be current while injectFromBundle runs; the previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectorHelper);
        injectFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout last means the notification fires only after super.onCreate has
        // finished and the listener is registered.
        setContentView(R.layout.activity_consulta_relatorios);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent inflates the view lets onViewChanged find views in the new
        // content.
        injectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectorHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectorHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<ConsultaRelatoriosActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ConsultaRelatoriosActivity_.class);
        }

        /**
         * Launches from the support fragment first, then the platform fragment, then an Activity
         * context. Any other context falls back to a plain startActivity, so no result is
         * delivered.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
