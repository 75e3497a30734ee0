/*
 * Connects the goal-levels screen to the activity lifecycle: it reads the intent extras, restores
 * progress state, inflates the layout, binds the tab strip and pager, and then calls setupView.
 * onCreate swaps in its own OnViewChangedNotifier around super.onCreate so this activity registers
 * as a listener on it, then puts the previous notifier back; the later setContentView fires
 * notifyViewChanged, which calls onViewChanged. The nested builder stores extras under the same
 * keys that loadExtras reads, and setIntent reads them again when the activity is handed a new
 * intent.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.libraries.ionmodules.PagerSlidingTabStrip;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("Registered")
public final class AtividadeNiveisMetaActivity_ extends AtividadeNiveisMetaActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate; calling notifyViewChanged on it runs
     * onViewChanged.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    public AtividadeNiveisMetaActivity_() {
        new HashMap<>();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Both views have to be found before setupView, because the loader's results are bound
        // into these fields.
        this.mSlidingTabStrip = ((PagerSlidingTabStrip) finder.internalFindViewById(R.id.pagerSlidingTabStripNiveisMeta));
        this.mViewPager = ((ViewPager) finder.internalFindViewById(R.id.viewPagerNiveisMeta));
        setupView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener inside injectBundle adds to whichever notifier is current,
        // so this one is installed first to receive the activity; putting the previous one back
        // afterwards restores the shared static state.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        // Extras are read before super.onCreate, so validateMeta throws before the base activity
        // does its setup whenever the meta extra is missing.
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier has been restored; it fires onViewChanged, which binds the
        // views, calls setupView and starts the loader.
        setContentView(R.layout.fragment_niveis_meta_view_pager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match restoreProgressState exactly, including "progrableShowing".
        outState.putBoolean("progressShowing", this.progressShowing);
        outState.putBoolean("progrableShowing", this.progressableShowing);
        outState.putString("messageProgress", this.progressMessage);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type only fails with ClassCastException at the
        // assignment in the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    private void injectBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        restoreProgressState(savedInstanceState);
    }

    private void restoreProgressState(Bundle savedInstanceState) {
        // A fresh launch has no saved bundle, so the progress fields keep their defaults.
        if (savedInstanceState == null) {
            return;
        }
        this.progressShowing = savedInstanceState.getBoolean("progressShowing");
        this.progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        this.progressMessage = savedInstanceState.getString("messageProgress");
    }

    /**
     * Only keys that are present overwrite the field defaults. Validation runs even with no
     * extras, so an intent without a meta throws PedidoNaoEncontradoException.
     */
    private void loadExtras() {
        // During onCreate this is the intent that launched the activity; after setIntent it is the
        // new one.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("mVendedorMeta")) {
                this.mVendedorMeta = ((VendedorMeta) extras.getSerializable("mVendedorMeta"));
            }
            if (extras.containsKey("mChartDescription")) {
                this.mChartDescription = extras.getString("mChartDescription");
            }
            if (extras.containsKey("mDateStart")) {
                this.mDateStart = ((Date) extras.getSerializable("mDateStart"));
            }
            if (extras.containsKey("mDateEnd")) {
                this.mDateEnd = ((Date) extras.getSerializable("mDateEnd"));
            }
            if (extras.containsKey("filiais")) {
                this.mFiliais = ((ArrayList<Filial> ) extras.getSerializable("filiais"));
            }
        }
        validateMeta();
    }

    @Override
    public void setIntent(Intent intent) {
        // The extras are read and validated again, but the existing loader keeps the values it was
        // created with.
        super.setIntent(intent);
        loadExtras();
    }

    /**
     * Entry point for callers; chain the setters below and start to launch this screen.
     */
    public static AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder intent(Context context) {
        return new AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder(context);
    }

    public static class NiveisMetaIntentBuilder
        extends ActivityIntentBuilder<AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment appFragment;

        public NiveisMetaIntentBuilder(Context context) {
            super(context, AtividadeNiveisMetaActivity_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (appFragment != null) {
                    appFragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Uses the key that loadExtras reads; this extra is required, because validateMeta throws
         * without it.
         */
        public AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder meta(VendedorMeta meta) {
            super.extra("mVendedorMeta", meta);
            return this;
        }

        public AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder chartDescription(String chartDescription) {
            super.extra("mChartDescription", chartDescription);
            return this;
        }

        /**
         * Stored as a Serializable Date under the key that loadExtras casts back.
         */
        public AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder dateStart(Date dateStart) {
            super.extra("mDateStart", dateStart);
            return this;
        }

        public AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder dateEnd(Date dateEnd) {
            super.extra("mDateEnd", dateEnd);
            return this;
        }

        /**
         * The list goes in as a Serializable, so it has to be an ArrayList to match the cast in
         * loadExtras.
         */
        public AtividadeNiveisMetaActivity_ .NiveisMetaIntentBuilder filiais(ArrayList<Filial> filiais) {
            super.extra("filiais", filiais);
            return this;
        }

    }

}
