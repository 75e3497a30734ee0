/*
 * Inflates the sellers' routes layout in onCreate and, through its notifier, binds the secondary
 * frame and calls setupFragments once the layout exists. No Intent extras are read; only three
 * progress fields are saved and restored across recreation. The nested builder starts the activity
 * from a Context.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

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

public final class RotasVendedoresActivity_
    extends RotasVendedoresActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener, so each setContentView overload leads to onViewChanged
     * and the fragment setup.
     */
    private final OnViewChangedNotifier componentHelper = new OnViewChangedNotifier();

    public RotasVendedoresActivity_() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle bundle) {
        // Registration must happen while componentHelper is current, which onCreate arranges
        // before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(bundle);
    }

    public static RotasVendedoresActivity_.RotasVendedoresIntentBuilder intentBuilder(Context context) {
        return new RotasVendedoresActivity_.RotasVendedoresIntentBuilder(context);
    }

    /**
     * A null Bundle means a first launch; the keys must match those written in
     * onSaveInstanceState.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState==null) {
            return ;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep the previous notifier so it can be put back after super.onCreate.
        OnViewChangedNotifier fragmentInjector = OnViewChangedNotifier.replaceNotifier(componentHelper);
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(fragmentInjector);
        // Runs after super.onCreate, so any fragments the fragment manager restored are already
        // present when setupFragments looks them up by container id.
        setContentView(R.layout.activity_rotas_vendedores);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The parent's state is written first, then the progress values under the keys that
        // restoreState reads.
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong expected type only fails at the caller.
        return ((T)findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Null on layouts without the secondary frame, which setupFragments treats as the
        // single-pane case.
        secundaryFrame = (View) finder.internalFindViewById(R.id.secundaryFrame);
        setupFragments();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        componentHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        componentHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        componentHelper.notifyViewChanged(this);
    }

    public static class RotasVendedoresIntentBuilder
        extends ActivityIntentBuilder<RotasVendedoresActivity_.RotasVendedoresIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public RotasVendedoresIntentBuilder(Context context) {
            super(context, RotasVendedoresActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries launchers in order: support fragment, platform fragment, then an Activity
            // context, each with requestCode; any other Context starts the activity without
            // requestCode.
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
