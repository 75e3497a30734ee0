/*
 * Extends ConsultaPoliticasActivity to set up its views and fragments after the layout is inflated
 * and to keep the inherited progress fields across recreation. onCreate makes viewHelper the
 * current notifier and init_ registers this activity with it. The parent's onCreate then runs, the
 * previous notifier is put back, and only after that is activity_consulta_politicas set. That
 * setContentView fires viewHelper, which calls onViewChanged; onViewChanged looks up the secondary
 * frame and runs setupFragments. IntentBuilder_ starts the screen without extras.
 */
package br.com.fentanix.ionsupervisor.activity.consultas.politicas;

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
public final class ConsultaPoliticasActivity_
    extends ConsultaPoliticasActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Receives this activity as a listener in init_. Each setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    public ConsultaPoliticasActivity_() {
        new HashMap<>();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at this moment. That is viewHelper, because
        // onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedState(savedInstanceState);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    private void restoreSavedState(Bundle savedInstanceState_) {
        if (savedInstanceState_ == null) {
            return ;
        }
        progressShowing = savedInstanceState_.getBoolean("progressShowing");
        progressableShowing = savedInstanceState_.getBoolean("progrableShowing");
        progressMessage = savedInstanceState_.getString("messageProgress");
    }

    @Override
    public void onViewChanged(HasViews finder) {
        secondaryView = finder.internalFindViewById(R.id.secundaryFrame);
        setupFragments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Progress fields are restored before super.onCreate; the value returned here goes back to
        // OnViewChangedNotifier.c afterwards.
        OnViewChangedNotifier previousFragmentInjector = OnViewChangedNotifier.replaceNotifier(viewHelper);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousFragmentInjector);
        // Runs after the notifier is swapped back, yet the listener still fires because
        // setContentView notifies viewHelper directly. At this point the parent's onCreate has
        // finished, so setupFragments runs on a fully created activity.
        setContentView(R.layout.activity_consulta_politicas);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The parent's state is saved first. The three values are then added under the keys
        // restoreSavedState reads.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Triggers onViewChanged. Calling this again reruns setupFragments, which finds the existing
     * fragments by id and reuses them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConsultaPoliticasActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ConsultaPoliticasActivity_.class);
        }

        /**
         * Launch order: androidx fragment, platform fragment, Activity, then a plain startActivity
         * that delivers no result.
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
