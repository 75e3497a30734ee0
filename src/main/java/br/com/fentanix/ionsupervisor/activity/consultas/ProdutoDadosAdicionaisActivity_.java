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

import j.a.a.c.e_2;

import java.util.HashMap;

public final class ProdutoDadosAdicionaisActivity_
    extends ProdutoDadosAdicionaisActivity
    implements j.a.a.d.a_2, j.a.a.d.b_2
{

    private final j.a.a.d.c_2 componentHelper = new j.a.a.d.c_2();

    public ProdutoDadosAdicionaisActivity_() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle bundle) {
        // Called before extras and saved state are loaded, and before super.onCreate.
        j.a.a.d.c_2.b(this);
        loadExtras();
        restoreState(bundle);
    }

    private void loadExtras() {
        android.os.Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            // The key must match withDadosAdic. If it is missing, produtoDadosAdic stays null and
            // populateViews finishes the activity.
            if (extras.containsKey("dadosAdic")) {
                // A value of another type under this key throws ClassCastException.
                produtoDadosAdic = ((ProdutoDadosAdic) extras.getSerializable("dadosAdic"));
            }
        }
    }

    /**
     * Only a fragment-based builder is offered, so launches always go through that fragment.
     */
    public static ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder intentBuilderFromFragment(Fragment fragment) {
        return new ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder(fragment);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Null on a first launch; the progress fields then keep their defaults.
        if (savedInstanceState==null) {
            return ;
        }
        progressShowing = savedInstanceState.getBoolean("progressShowing");
        // "progrableShowing" must stay in step with onSaveInstanceState, or the flag restores as
        // false.
        progressableShowing = savedInstanceState.getBoolean("progrableShowing");
        progressMessage = savedInstanceState.getString("messageProgress");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        j.a.a.d.c_2 fragmentInjector = j.a.a.d.c_2.c(componentHelper);
        injectAndRestore(savedInstanceState);
        // Extras are loaded before this, so produtoDadosAdic is set by the time the base onCreate
        // runs.
        super.onCreate(savedInstanceState);
        j.a.a.d.c_2.c(fragmentInjector);
        // The layout is set only after super.onCreate and after the extras are in place.
        setContentView(R.layout.activity_produto_dados_adicionais);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T s(int id) {
        return ((T)findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        componentHelper.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras, but the views already populated are not refreshed by this call.
        loadExtras();
    }

    @Override
    public void F(j.a.a.d.a_2 finder) {
        // Each cast must match the widget type declared for that id in the layout, or a
        // ClassCastException is thrown.
        selectedProductView = ((TextView) finder.s(R.id.textViewProdutoSelecionado));
        packagingCodeView = ((TextView) finder.s(R.id.textViewProdutoCodigoEmbalagem));
        masterPackagingCodeView = ((TextView) finder.s(R.id.textViewProdutoCodigoEmbalagemMaster));
        packagingView = ((TextView) finder.s(R.id.textViewProdutoEmbalagem));
        originalNumberView = ((TextView) finder.s(R.id.textViewProdutoNumeroOriginal));
        nbmView = ((TextView) finder.s(R.id.textViewProdutoNBM));
        technicalInfoView = ((TextView) finder.s(R.id.textViewProdutoInfoTecnica));
        technicalDataView = ((TextView) finder.s(R.id.textViewProdutoDadosTecnicos));
        activeIngredientView = ((TextView) finder.s(R.id.textViewProdutoPrincipioAtivo));
        classView = ((TextViewIon) finder.s(R.id.textViewProdutoClasse));
        brandView = ((TextViewIon) finder.s(R.id.textViewProdutoMarca));
        departmentView = ((TextViewIon) finder.s(R.id.textViewProdutoDepto));
        sectionView = ((TextViewIon) finder.s(R.id.textViewProdutoSecao));
        categoryView = ((TextViewIon) finder.s(R.id.textViewProdutoCategoria));
        subcategoryView = ((TextViewIon) finder.s(R.id.textViewProdutoSubcategoria));
        supplierView = ((TextViewIon) finder.s(R.id.textViewProdutoFornecedor));
        factoryCodeView = ((TextViewIon) finder.s(R.id.textViewCodFabrica));
        toolbar = ((Toolbar) finder.s(R.id.toolbar));
        // Must stay after every assignment above, because populateViews dereferences all of these
        // fields.
        populateViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        componentHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        componentHelper.a(this);
    }

    public static class ProdutoDadosAdicionaisIntentBuilder
        extends j.a.a.c.a_2<ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder>
    {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public ProdutoDadosAdicionaisIntentBuilder(Fragment fragment) {
            super(fragment.T(), ProdutoDadosAdicionaisActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public e_2 i(int requestCode) {
            // The fragment recorded by the constructor always takes this path, so the result goes
            // to that fragment. No options bundle is passed.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(b, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(b, requestCode, c);
                } else {
                    if (a instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) a), b, requestCode, c);
                    } else {
                        // For a non-Activity Context, requestCode is ignored and no result comes
                        // back.
                        a.startActivity(b, c);
                    }
                }
            }
            return new e_2(a);
        }

        public ProdutoDadosAdicionaisActivity_.ProdutoDadosAdicionaisIntentBuilder withDadosAdic(ProdutoDadosAdic value) {
            super.c("dadosAdic", value);
            return this;
        }

    }

}
