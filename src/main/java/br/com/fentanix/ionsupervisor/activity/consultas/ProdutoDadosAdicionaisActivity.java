/*
 * Shows a read-only sheet of extra product details from produtoDadosAdic and puts a localized
 * unavailable text in place of any empty value. populateViews is the only method that writes to
 * the views, and it needs every view field and the toolbar bound beforehand; it closes the
 * activity when no data was supplied. A code paired with a description is shown as the formatted
 * number followed by the description.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.ProdutoDadosAdic;
import br.com.fentanix.libraries.ionviews.TextViewIon;
import br.com.fentanix.libraries.ionviews.format.DateFormatter;

public class ProdutoDadosAdicionaisActivity extends BaseActivity {

    /**
     * Read once, when the class is first loaded, from the application's resources, so
     * IonApplication's instance must exist by then.
     */
    private static String unavailableText = IonApplication.getInstance().getString(R.string.indisponivel);

    ProdutoDadosAdic produtoDadosAdic;
    TextView selectedProductView;
    TextView packagingCodeView;
    TextView masterPackagingCodeView;
    TextView packagingView;
    TextView originalNumberView;
    TextView nbmView;
    TextView technicalInfoView;
    TextView technicalDataView;
    TextView activeIngredientView;
    TextViewIon classView;
    TextViewIon brandView;
    TextViewIon departmentView;
    TextViewIon sectionView;
    TextViewIon categoryView;
    TextViewIon subcategoryView;
    TextViewIon supplierView;
    TextViewIon factoryCodeView;
    Toolbar toolbar;

    /**
     * Needs both parts, and a null code or an empty description gives unavailableText. Otherwise
     * the code goes through DateFormatter.numberFormat, then a space, then the description: code
     * 12 with "Bebidas" gives "12 Bebidas" if numberFormat prints 12 as "12".
     */
    private String formatCodeAndDescription(Number code, String description){
        if (code==null || TextUtils.isEmpty(description))
            return unavailableText;

        return String.format("%s %s", DateFormatter.numberFormat.format(code),description);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both show the unavailable text.
     */
    private String valueOrUnavailable(String string){
        if (TextUtils.isEmpty(string)){
            return unavailableText;
        }else{
            return string;
        }
    }

    @Override
    protected int getDarkThemeResId() {
        return R.style.AppTheme_Dark_NoActionBar;
    }

    @Override
    protected int getActivityThemeResId() {
        return R.style.AppTheme_NoActionBar;
    }

    /**
     * With no data there is nothing to show, so the activity finishes before any view is touched.
     */
    void populateViews(){

        if (produtoDadosAdic==null)
        {
            finish();
            return;
        }

        // The toolbar must be set as the action bar before getSupportActionBar can return it for
        // the title and the up arrow.
        setSupportActionBar(toolbar);

        if (getSupportActionBar()!=null) {
            getSupportActionBar().setTitle(R.string.dados_adicionais);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setDefaultToolbarElevation();

        // Plain TextViews and the class, brand and supplier fields take setText, while the
        // department, section, category and subcategory TextViewIon fields take setValue.
        selectedProductView.setText(formatCodeAndDescription(produtoDadosAdic.getCodprod(),produtoDadosAdic.getDescricao()));
        packagingCodeView.setText(valueOrUnavailable(produtoDadosAdic.getCodEmbalagem()));
        masterPackagingCodeView.setText(valueOrUnavailable(produtoDadosAdic.getCodEmbalagemMaster()));
        packagingView.setText(valueOrUnavailable(produtoDadosAdic.getEmbalagem()));
        originalNumberView.setText(valueOrUnavailable(produtoDadosAdic.getNumOriginal()));
        nbmView.setText(valueOrUnavailable(produtoDadosAdic.getNbm()));
        technicalInfoView.setText(valueOrUnavailable(produtoDadosAdic.getInformacoesTecnicas()));
        technicalDataView.setText(valueOrUnavailable(produtoDadosAdic.getDadosTecnicos()));
        activeIngredientView.setText(valueOrUnavailable(produtoDadosAdic.getPrincipioAtivo()));
        classView.setText(valueOrUnavailable( produtoDadosAdic.getClasse()));
        brandView.setText(valueOrUnavailable(produtoDadosAdic.getMarcaApresentacao()));
        supplierView.setText(formatCodeAndDescription(produtoDadosAdic.getCodFornecedor(),produtoDadosAdic.getFornecedor()));
        departmentView.setValue(formatCodeAndDescription(produtoDadosAdic.getCodDepartamento(),produtoDadosAdic.getDepartamento()));
        sectionView.setValue(formatCodeAndDescription(produtoDadosAdic.getCodSecao(),produtoDadosAdic.getSecao()));
        categoryView.setValue(formatCodeAndDescription(produtoDadosAdic.getCodCategoria(),produtoDadosAdic.getCategoria()));
        subcategoryView.setValue(formatCodeAndDescription(produtoDadosAdic.getCodSubcategoria(),produtoDadosAdic.getSubCategoria()));


        // Same rule as valueOrUnavailable, written out inline.
        if (TextUtils.isEmpty(produtoDadosAdic.getCodFabrica()))
            factoryCodeView.setText(unavailableText);
        else
            factoryCodeView.setText(produtoDadosAdic.getCodFabrica());

    }
}
