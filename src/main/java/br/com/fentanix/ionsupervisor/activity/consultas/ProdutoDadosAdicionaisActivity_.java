/*
 * Reads the product-details extra, inflates the details layout in onCreate and, once the layout
 * exists, binds every view field by id and calls populateViews. The activity registers itself as a
 * view-changed listener while its own notifier is current, so the setContentView call at the end
 * of onCreate triggers onViewChanged. Three progress fields are saved and restored across
 * recreation. The nested builder starts the activity from a support Fragment and puts the details
 * under the key that loadExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.ProdutoDadosAdic;
import br.com.fentanix.libraries.ionviews.TextViewIon;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class ProdutoDadosAdicionaisActivity_
    extends ProdutoDadosAdicionaisActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener once injectAndRestore registers it, so every
     * setContentView overload leads to onViewChanged.
     */
    private final OnViewChangedNotifier componentHelper = new OnViewChangedNotifier();

    public ProdutoDadosAdicionaisActivity_() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle bundle) {
        // Must run while componentHelper is the current notifier, which onCreate sets up;
        // otherwise the listener would be added to a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        restoreState(bundle);
    }

    /**
     * Only "dadosAdic" is read; when it is absent, produtoDadosAdic keeps its current value, and a
     * null there makes populateViews finish the activity.
     */
    private void loadExtras() {
        android.os.Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey("dadosAdic")) {
                produtoDadosAdic = ((ProdutoDadosAdic) extras.getSerializable("dadosAdic"));
            }
        }
    }

    /**
     * The fragment must be attached, because the builder takes its activity as the context.
     */
    public static ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder intentBuilderFromFragment(Fragment fragment) {
        return new ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder(fragment);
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
        // The extras are loaded before the layout is inflated, so populateViews sees the details
        // when it runs.
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(fragmentInjector);
        // The previous notifier is back in place by now, but this still reaches this activity's
        // listener, because setContentView calls componentHelper directly; this call binds the
        // views and runs populateViews.
        setContentView(R.layout.activity_produto_dados_adicionais);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        componentHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new Intent reloads the details but does not refresh the views; the screen changes only
        // on the next setContentView.
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        selectedProductView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoSelecionado));
        packagingCodeView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoCodigoEmbalagem));
        masterPackagingCodeView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoCodigoEmbalagemMaster));
        packagingView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoEmbalagem));
        originalNumberView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoNumeroOriginal));
        nbmView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoNBM));
        technicalInfoView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoInfoTecnica));
        technicalDataView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoDadosTecnicos));
        activeIngredientView = ((TextView) finder.internalFindViewById(R.id.textViewProdutoPrincipioAtivo));
        classView = ((TextViewIon) finder.internalFindViewById(R.id.textViewProdutoClasse));
        brandView = ((TextViewIon) finder.internalFindViewById(R.id.textViewProdutoMarca));
        departmentView = ((TextViewIon) finder.internalFindViewById(R.id.textViewProdutoDepto));
        sectionView = ((TextViewIon) finder.internalFindViewById(R.id.textViewProdutoSecao));
        categoryView = ((TextViewIon) finder.internalFindViewById(R.id.textViewProdutoCategoria));
        subcategoryView = ((TextViewIon) finder.internalFindViewById(R.id.textViewProdutoSubcategoria));
        supplierView = ((TextViewIon) finder.internalFindViewById(R.id.textViewProdutoFornecedor));
        factoryCodeView = ((TextViewIon) finder.internalFindViewById(R.id.textViewCodFabrica));
        toolbar = ((Toolbar) finder.internalFindViewById(R.id.toolbar));
        // Runs only after every field, the toolbar included, has been assigned, since
        // populateViews depends on all of them.
        populateViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The View-based overloads notify the same way, so any of them binds the views and
        // repopulates them.
        super.setContentView(view, params);
        componentHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        componentHelper.notifyViewChanged(this);
    }

    public static class ProdutoDadosAdicionaisIntentBuilder
        extends ActivityIntentBuilder<ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder>
    {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        /**
         * Takes the fragment's activity as the context and keeps the fragment so the result is
         * delivered to it.
         */
        public ProdutoDadosAdicionaisIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ProdutoDadosAdicionaisActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries launchers in order: support fragment, platform fragment, then an Activity
            // context, each with requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // For context non-Activity Context, requestCode is ignored and no result comes
                        // back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Writes the details under "dadosAdic", the only key that loadExtras reads.
         */
        public ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder withDadosAdic(ProdutoDadosAdic value) {
            super.extra("dadosAdic", value);
            return this;
        }

    }

}
