/*
 * Launchable form of CurvaAbcDesafiosActivity that binds views, intent extras and saved state to
 * the fields its parent uses, and provides a fluent builder for the launching intent. onCreate
 * reads the extras and the saved bundle before calling super.onCreate, and sets the layout
 * afterwards. Every setContentView overload fires the notifier, whose callback onViewChanged looks
 * up listView and emptyView, sets up the list and sets the title. The builder's with methods write
 * extras under the same keys that readIntentExtras reads. For example, withVendedorMeta writes
 * "parent", which comes back as vendedorMeta.
 */
package br.com.fentanix.ionsupervisor.activity.atividade;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as both the view finder and the listener, so the notifier calls back into this same
 * instance.
 */
public final class CurvaAbcDesafiosActivity_ extends CurvaAbcDesafiosActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier this activity registers with during onCreate. It fires onViewChanged after each
     * setContentView.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public CurvaAbcDesafiosActivity_() {
        new HashMap<>();
    }

    /**
     * Runs after each setContentView. The title step depends on vendedorMeta, which
     * readIntentExtras has already filled during onCreate.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        listView = (ListView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.listView);
        emptyView = (EmptyView) finder.internalFindViewById(br.com.fentanix.ionsupervisor.R.id.emptyView);
        setupListView();
        updateActionBarTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs injector only around initFromSavedState and super.onCreate, so the listener
        // registration lands on this activity's notifier. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        initFromSavedState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // The layout is set last, and setting it fires the injector, which calls onViewChanged.
        setContentView(br.com.fentanix.ionsupervisor.R.layout.activity_curva_abc_quesito_desafio);
    }

    @Override
    public <T extends View> T internalFindViewById(int key) {
        return findViewById(key);
    }

    /**
     * Re-reads extras whenever a new intent is set. Fields change only for keys that the new
     * intent contains.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    /**
     * Keys written here must match the ones restoreInstanceState reads, or the progress state and
     * search query are lost on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("progressShowing", progressShowing);
        savedInstanceState.putBoolean("progrableShowing", progressableShowing);
        savedInstanceState.putString("messageProgress", progressMessage);
        savedInstanceState.putString("mCurrentQuery", query);
    }

    /**
     * Registration comes first, while injector is the current notifier. The intent fields are then
     * loaded, followed by the saved progress state and query.
     */
    private void initFromSavedState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        restoreInstanceState(savedInstanceState);
    }

    /**
     * A null bundle means a fresh start, and all fields keep their current values.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null)
            return;
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
        query = savedInstanceState.getString("mCurrentQuery");
    }

    /**
     * Only keys that are present change fields. With no extras at all, quesito stays 0,
     * vendedorMeta and filiais stay null, and both dates keep their creation time.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("parent")) {
                vendedorMeta = (VendedorMeta) extras_.getSerializable("parent");
            }
            if (extras_.containsKey("quesito")) {
                quesito = (int) extras_.getInt("quesito");
            }
            if (extras_.containsKey("previsto")) {
                extras_.getDouble("previsto");
            }
            if (extras_.containsKey("alcancado")) {
                extras_.getDouble("alcancado");
            }
            if (extras_.containsKey("filiais")) {
                filiais = (ArrayList<Filial>) extras_.getSerializable("filiais");
            }
            if (extras_.containsKey("mDateStart")) {
                dateStart = (Date) extras_.getSerializable("mDateStart");
            }
            if (extras_.containsKey("mDateEnd")) {
                dateEnd = (Date) extras_.getSerializable("mDateEnd");
            }
        }
    }

    /**
     * Callers chain with methods on the returned builder, for example
     * intentBuilder(ctx).withVendedorMeta(m).withQuesito(2).
     */
    public static CurvaAbcIntentBuilder intentBuilder(Context context) {
        return new CurvaAbcIntentBuilder(context);
    }

    /**
     * Targets CurvaAbcDesafiosActivity_, so the intent it builds opens this activity with the
     * extras set by its methods.
     */
    public static class CurvaAbcIntentBuilder extends ActivityIntentBuilder<CurvaAbcIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CurvaAbcIntentBuilder(Context context) {
            super(context, br.com.fentanix.ionsupervisor.activity.atividade.CurvaAbcDesafiosActivity_.class);
        }

        /**
         * Picks the launcher in a fixed priority: support fragment first, then platform fragment,
         * then an Activity context. Any other context uses plain startActivity, so no result is
         * delivered. lastOptions is not passed on the support fragment path.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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

        public CurvaAbcDesafiosActivity_.CurvaAbcIntentBuilder withAlcancado(double alcancado) {
            super.extra("alcancado", alcancado);
            return this;
        }

        /**
         * The list has to be Serializable, because readIntentExtras reads it back with
         * getSerializable.
         */
        public CurvaAbcDesafiosActivity_.CurvaAbcIntentBuilder withFiliais(ArrayList<Filial> filiais) {
            super.extra("filiais", filiais);
            return this;
        }

        public CurvaAbcDesafiosActivity_.CurvaAbcIntentBuilder withDateEnd(Date mDateEnd) {
            super.extra("mDateEnd", mDateEnd);
            return this;
        }

        public CurvaAbcDesafiosActivity_.CurvaAbcIntentBuilder withDateStart(Date mDateStart) {
            super.extra("mDateStart", mDateStart);
            return this;
        }

        /**
         * Stored under "parent", which readIntentExtras casts back to VendedorMeta.
         */
        public CurvaAbcDesafiosActivity_.CurvaAbcIntentBuilder withVendedorMeta(VendedorMeta vendedorMeta) {
            super.extra("parent", vendedorMeta);
            return this;
        }

        public CurvaAbcDesafiosActivity_.CurvaAbcIntentBuilder withPrevisto(double previsto) {
            super.extra("previsto", previsto);
            return this;
        }

        /**
         * A value from 0 to 6 selects a title. Other values leave the title unchanged.
         */
        public CurvaAbcDesafiosActivity_.CurvaAbcIntentBuilder withQuesito(int quesito) {
            super.extra("quesito", quesito);
            return this;
        }
    }
}
