/*
 * Shows one Produto as a row and passes its overflow menu actions to an OnProdutoListener.
 * bindProduto writes the code, description, estoque, unidade, codEmbalagem, marca and price,
 * colors the code and description by stock level, gives getMascara to the PoliticaComercialView,
 * and installs a menu listener that captures the bound produto. The OnProdutoListener is held
 * separately and read at click time, so it can be set before or after binding.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.view.MenuItem;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.Produto;
import br.com.fentanix.ionsupervisor.views.PoliticaComercialView;
import br.com.fentanix.libraries.ionviews.ButtonNavigationMore;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class ProdutoRowView extends RowView<Produto> {

    TextViewIon textViewCodProduto;
    TextViewIon textViewDescricao;
    TextViewIon textViewCodEmbalagem;
    TextViewIon textViewMarca;
    TextViewIon textViewUnd;
    TextViewIon textViewPrecoVenda;
    TextViewIon textViewEstoque;
    PoliticaComercialView politicaComercialView;
    ButtonNavigationMore buttonNavigationMore;

    /**
     * May be null; menu clicks check for it and then do nothing.
     */
    private OnProdutoListener listener;

    public ProdutoRowView(Context context) {
        super(context);
    }

    public void bindProduto(final Produto produto, int position) {
        super.bind(produto, position);

        textViewCodProduto.setValue(produto.getCodigo());
        textViewDescricao.setValue(produto.getDescricao());

        textViewEstoque.setValue(produto.getEstoque());

        int color;

        // Stock at or below zero paints the code and description with the theme's colorRed, so 0
        // or -3 shows red while 1 shows colorRoteiroGreyDark.
        if (produto.getEstoque() <= 0) {
            color = ThemeUtils.getThemeColor(getContext(), R.attr.colorRed);
        } else {
            color = ThemeUtils.getThemeColor(getContext(), R.attr.colorRoteiroGreyDark);
        }

        textViewCodProduto.setTextColor(color);
        textViewDescricao.setTextColor(color);

        textViewUnd.setText(produto.getUnidade());
        textViewCodEmbalagem.setText(produto.getCodEmbalagem());
        textViewMarca.setText(String.valueOf(produto.getMarca()));
        textViewPrecoVenda.setValue(produto.getPrecoVenda());

        politicaComercialView.setPolicyMask(produto.getMascara());

        // Replaced on each bind, so a reused row's menu acts on the latest produto.
        buttonNavigationMore.setOnMenuItemClickListener(new ButtonNavigationMore.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The two known actions return true even when no listener is set, which marks the
                // click as consumed; any other item returns false.
                switch (item.getItemId()) {
                    case R.id.action_dados_adicionais:
                        if (getOnProdutoListener() != null) {
                            getOnProdutoListener().onDadosAdicionaisClick(produto);
                        }
                        return true;
                    case R.id.action_politicas_comerciais:
                        if (getOnProdutoListener() != null) {
                            getOnProdutoListener().onPoliticasClick(produto);
                        }

                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    public OnProdutoListener getOnProdutoListener() {
        return listener;
    }

    public void setOnProdutoListener(OnProdutoListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the product menu: onDadosAdicionaisClick for R.id.action_dados_adicionais and
     * onPoliticasClick for R.id.action_politicas_comerciais, each given the produto that was bound
     * when the menu listener was installed.
     */
    public interface OnProdutoListener {
        public void onPoliticasClick(Produto produto);
        public void onDadosAdicionaisClick(Produto produto);
    }

}
