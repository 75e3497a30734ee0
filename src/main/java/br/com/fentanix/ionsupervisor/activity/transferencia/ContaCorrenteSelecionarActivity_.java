/*
 * Extends ContaCorrenteSelecionarActivity so that titleResId and selectedFornecedor come from the
 * Intent, and the progress state and search query survive recreation. onCreate registers this
 * activity on its own notifier, reads extras and then saved state, runs super.onCreate and
 * restores the previous notifier. It then sets the layout, which fires onViewChanged to bind
 * listView and emptyView and set up the list. Because that happens inside onCreate, the views
 * already exist when the superclass's onPostCreate attaches the empty view and starts the loader.
 * ContaCorrenteSelecionarIntentBuilder writes the "fornecedor" and "title" extras that
 * readIntentExtras expects.
 */
package br.com.fentanix.ionsupervisor.activity.transferencia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.views.EmptyView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

@SuppressLint("Registered")
public final class ContaCorrenteSelecionarActivity_
    extends ContaCorrenteSelecionarActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final HashMap<Class<?>, Object> injectorStaticMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        // Runs before super.onCreate, so title, supplier and the restored query are set before any
        // superclass setup.
        injectAndRestoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // Setting the layout here triggers onViewChanged through injector, even though the
        // previous notifier was already put back.
        setContentView(R.layout.activity_conta_corrente_selecionar);
    }

    @Override
    public void onSaveInstanceState(Bundle super$outState) {
        super.onSaveInstanceState(super$outState);
        super$outState.putBoolean("progressShowing", progressShowing);
        super$outState.putBoolean("progrableShowing", progressableShowing);
        super$outState.putString("messageProgress", progressMessage);
        // Saving the query keeps the search text across recreation, so getFilterCriteria rebuilds
        // the same filter afterwards.
        super$outState.putString("mCurrentQuery", query);
    }

    private void injectAndRestoreState(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        readIntentExtras();
        restoreInstanceState(savedInstanceState);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_ .containsKey("title")) {
                // The title is a resource id carried as a boxed Integer, and onPostCreate passes
                // it to setTitle.
                titleResId = ((Integer) extras_.getSerializable("title"));
            }
            if (extras_ .containsKey("fornecedor")) {
                // Without this extra, selectedFornecedor stays as it was, and getFilterCriteria
                // then uses a null supplier code.
                selectedFornecedor = ((Fornecedor) extras_.getSerializable("fornecedor"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent updates the two fields only; the action-bar title and the list are not
        // refreshed here.
        readIntentExtras();
    }

    public static ContaCorrenteSelecionarActivity_.ContaCorrenteSelecionarIntentBuilder builder(Context context) {
        return new ContaCorrenteSelecionarActivity_.ContaCorrenteSelecionarIntentBuilder(context);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        super.progressShowing = savedInstanceState.getBoolean("progressShowing");
        super.progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        super.progressMessage = savedInstanceState.getString("messageProgress");
        // The query is restored before super.onCreate, so the first filter built for the list
        // already uses the saved search text.
        super.query = savedInstanceState.getString("mCurrentQuery");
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
        // Both views must be assigned before the list setup calls below, which operate on
        // listView.
        listView = ((ListView) finder.internalFindViewById(R.id.listView));
        emptyView = ((EmptyView) finder.internalFindViewById(R.id.emptyView));
        setupListView();
        refreshList();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static class ContaCorrenteSelecionarIntentBuilder
        extends ActivityIntentBuilder<ContaCorrenteSelecionarActivity_.ContaCorrenteSelecionarIntentBuilder >
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * This is the only constructor, so this screen can be started only from a Context, not
         * from a fragment.
         */
        public ContaCorrenteSelecionarIntentBuilder(Context context) {
            super(context, ContaCorrenteSelecionarActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // An Activity context receives the result through ActivityCompat. Any other
                    // context cannot, so requestCode is dropped and a plain startActivity is used.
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

        public ContaCorrenteSelecionarActivity_.ContaCorrenteSelecionarIntentBuilder withFornecedor(Fornecedor fornecedor) {
            super.extra("fornecedor", fornecedor);
            return this;
        }

        public ContaCorrenteSelecionarActivity_.ContaCorrenteSelecionarIntentBuilder withTitle(Integer title) {
            // title must be a string resource id; onPostCreate passes it straight to setTitle.
            super.extra("title", title);
            return this;
        }

    }

}
