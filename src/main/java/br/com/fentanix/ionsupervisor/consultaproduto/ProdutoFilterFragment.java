/*
 * Collects product-search filters (filial, payment plan, region, supplier, department, section and
 * a set of flag checkboxes), stores them in default preferences and hands a ProdutoSearch to the
 * host activity. setupViews hides the result panels, binds the host as listener, creates the
 * spinners and calls loadFiliaisAndPlpags. That method calls loadRegioesByFilial, then
 * bindRegioes, whose ready callback runs showLoadedData. showLoadedData fills the adapters,
 * restores saved choices through loadSavedFilters and restoreFilters, then animates the panels
 * back in. Supplier, department and section are picked in separate activities, and their results
 * come back through onActivityResult. applyFilter builds the search, saves it and notifies the
 * host.
 */
package br.com.fentanix.ionsupervisor.consultaproduto;

import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import app.db.filter.FilterCriteria;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarDeptoActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarFornecedorActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarSecaoActivity_;
import br.com.fentanix.ionsupervisor.adapter.GenericSimpleAdapter;
import br.com.fentanix.ionsupervisor.persistence.FilialService;
import br.com.fentanix.ionsupervisor.persistence.FornecedorService;
import br.com.fentanix.ionsupervisor.persistence.PlpagService;
import br.com.fentanix.ionsupervisor.persistence.ProdutoDepartamentoService;
import br.com.fentanix.ionsupervisor.persistence.ProdutoSecaoService;
import br.com.fentanix.ionsupervisor.persistence.RegiaoService;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.entity.Regiao;
import br.com.fentanix.ionsupervisor.entity.container.ProdutoSearch;
import br.com.fentanix.ionsupervisor.flags.PoliticaFlag;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.views.CheckBoxGroup;
import br.com.fentanix.ionsupervisor.views.TextViewMarkPolitica;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;
import br.com.fentanix.libraries.ionviews.spinner.SpinnerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current supplier, department and section selections in fields, so they outlive picker
 * round trips and are written back to the buttons when setupViews runs again.
 */
public class ProdutoFilterFragment extends LoadingFragment implements View.OnClickListener {

    //region Interfaces
    public interface OnReadyListener {
        /**
         * Called by bindRegioes once the region spinner has its adapter and any matching
         * selection, so the caller can go on with work that needs regions in place.
         */
        void onReady();
    }
    public interface OnFilterChangedListener {
        /**
         * Receives the fully built search each time applyFilter runs; setupViews requires the host
         * activity to implement this.
         */
        void onFilterChanged(ProdutoSearch produtoSearch);
    }
    //endregion


    private OnFilterChangedListener filterListener;

    ProdutoSecao selectedSecao;
    /**
     * Its visibility, set from configuration in setupViews, is what buildSearch reports as
     * mostrarForaLinha.
     */
    CheckBox foraLinhaCheckBox;
    TextViewMarkPolitica politicaMarkText;

    Button fornecedorButton;
    Fornecedor selectedFornecedor;

    Button departamentoButton;
    ProdutoDepartamento selectedDepartamento;

    Button secaoButton;

    Button searchButton;

    View contentLayout;
    View headerView;
    View sideView;
    View bottomView;
    View slideView;
    View fabSearch;

    SpinnerWrapper<Filial> filialSpinner;
    SpinnerWrapper<Plpag> plPagSpinner;
    SpinnerWrapper<Regiao> regiaoSpinner;
    CheckBoxGroup checkBoxGroup;

    /**
     * -1 means no start time; any other value makes setupViews log the elapsed milliseconds under
     * the "CONSULTA" tag.
     */
    long startTimeMillis = -1;

    /**
     * Must run before any other filter method, since it assigns filterListener and creates the
     * three SpinnerWrapper fields that every later step dereferences.
     */
    void setupViews() {
        // With a content layout present, the search button and result panels start hidden;
        // showLoadedData reveals them again through the header animation.
        if(contentLayout != null) {
            fabSearch.setVisibility(View.GONE);
            if( bottomView != null ) {
                bottomView.setVisibility(View.GONE);
            }
            ((BaseActivity) getActivity()).setToolbarElevation(0);

            // Only one of slideView and sideView is hidden, and the reveal in showLoadedData
            // follows the same choice, showing slideView when it exists and sideView otherwise.
            if( slideView != null ) {
                slideView.setVisibility(View.GONE);
            } else {
                sideView.setVisibility(View.GONE);
            }
        }

        getSupportActionBar().setSubtitle("");

        if(startTimeMillis != -1) {
            LogUtils.debug("CONSULTA", "" + (System.currentTimeMillis() - startTimeMillis));
        }

        // A host that does not implement the listener fails here, during setup, and not later when
        // a filter is applied; the cast failure is rethrown as PedidoNaoEncontradoException.
        try {
            filterListener = (OnFilterChangedListener) getActivity();
        } catch (ClassCastException ex) {
            throw new PedidoNaoEncontradoException("A Activity desse fragment deve implementar OnFilterChangedListener");
        }

        // When the configuration flag is off, the checkbox and its mark are hidden, and
        // buildSearch then reports mostrarForaLinha as false.
        if(!ConfigurationManager.getInstance().getUIConfigurations().IONS_PED_MOSTRAR_PRODUTO_FORA_DE_LINHA.getValue()) {
            politicaMarkText.setVisibility(View.GONE);
            foraLinhaCheckBox.setVisibility(View.GONE);
        }

        plPagSpinner = new SpinnerWrapper<>((Spinner) findView(R.id.spinnerPlPag));
        regiaoSpinner = new SpinnerWrapper<>((Spinner) findView(R.id.spinnerRegiao));
        filialSpinner = new SpinnerWrapper<>((Spinner) findView(R.id.spinnerFilial));
        // Changing the filial rebinds the regions with no ready callback, so this does not trigger
        // showLoadedData again.
        filialSpinner.setOnItemSelectedListener(new SpinnerWrapper.OnItemSelectedListener<Filial>() {
            @Override
            public void onItemSelected(final int position, Filial itemSelected) {
                // Filial "0" stands for all filiais
                String codFilial = itemSelected.getCodFilial().equals("0")?
                        null :
                        itemSelected.getCodFilial();

                loadRegioesByFilial(codFilial, null);
            }
        });

        fornecedorButton.setOnClickListener(this);
        departamentoButton.setOnClickListener(this);
        secaoButton.setOnClickListener(this);

        // Selections kept in fields from an earlier pass are shown again before the saved ones are
        // loaded.
        if (selectedFornecedor != null) {
            fornecedorButton.setText(selectedFornecedor.toString());
        }
        if (selectedDepartamento != null) {
            departamentoButton.setText(selectedDepartamento.toString());
        }
        if (selectedSecao != null) {
            secaoButton.setText(selectedSecao.toString());
        }

        // Loading stays on through the synchronous loads below; restoreFilters and the end of
        // showLoadedData turn it off.
        setLoading(true);

        loadFiliaisAndPlpags();
    }

    /**
     * Saving comes before notifying, so the preferences already hold this search when the host
     * reacts; the mask from the search is what restoreFilters later tests with PoliticaFlag.
     */
    void applyFilter() {
        ProdutoSearch search = buildSearch();
        saveFilters(search.getCodMask());
        filterListener.onFilterChanged(search);
    }

    /**
     * Resets only the widgets and the fields; the stored preferences stay as they are until the
     * next applyFilter overwrites them through saveFilters.
     */
    void clearFilters() {
        checkBoxGroup.setChecked(R.id.checkBoxBrinde, false);
        checkBoxGroup.setChecked(R.id.checkBoxDescontoQuantidade, false);
        checkBoxGroup.setChecked(R.id.checkBoxDesconto, false);
        checkBoxGroup.setChecked(R.id.checkBoxForaLinha, false);
        checkBoxGroup.setChecked(R.id.checkBoxPrecoFixo, false);
        checkBoxGroup.setChecked(R.id.checkBoxMonitorado, false);
        checkBoxGroup.setChecked(R.id.checkBoxPositivadoMes, false);
        checkBoxGroup.setChecked(R.id.checkBoxPositivadoDia, false);
        checkBoxGroup.setChecked(R.id.checkBoxLancamento, false);

        fornecedorButton.setText(R.string.todos);
        departamentoButton.setText(R.string.todos);
        secaoButton.setText(R.string.todos);

        // Position 0 is the first item of each adapter; for filiais this is whatever item the
        // service returned first.
        filialSpinner.setSelection(0);
        regiaoSpinner.setSelection(0);
        plPagSpinner.setSelection(0);

        selectedFornecedor = null;
        selectedSecao = null;
        selectedDepartamento = null;
    }

    /**
     * A new adapter replaces any earlier region list. The first region whose codFilial equals the
     * given one is selected; for example, codFilial "2" with regions of filiais 1, 2, 2 selects
     * index 1. With a null or empty codFilial the adapter's default selection stays.
     */
    void bindRegioes(List<Regiao> regioes, String codFilial, OnReadyListener onReady) {
        GenericSimpleAdapter<Regiao> adapter = new GenericSimpleAdapter<>(getRootActivity(), regioes);
        regiaoSpinner.setAdapter(adapter);

        if(!TextUtils.isEmpty(codFilial)) {
            for(int i = 0; i < regioes.size(); i++) {
                if(codFilial.equals(regioes.get(i).getCodFilial())) {
                    regiaoSpinner.setSelection(i);
                    break;
                }
            }
        }

        // The callback runs synchronously, after binding, on the same call path.
        if(onReady != null) {
            onReady.onReady();
        }
    }

    /**
     * Restores checkbox states from the saved bit mask and the spinners from the saved objects. A
     * missing mask reads as 0, which leaves every checkbox unchecked.
     */
    void restoreFilters(Filial filial, Regiao regiao, Plpag plpag) {
        int mask = PreferencesUtils.getDefaultInt(getContext(), "MASKS_PREF_KEY", 0);

        // Each checkbox is tied to one PoliticaFlag bit, and the same pairing has to hold in the
        // mask produced by ProdutoSearch.getCodMask, or restored boxes will not match what was
        // saved.
        checkBoxGroup.setChecked(R.id.checkBoxBrinde, PoliticaFlag.BRINDE.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxDescontoQuantidade, PoliticaFlag.DESCONTO_QUANTIDADE.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxDesconto, PoliticaFlag.POLITICA_DESCONTO.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxForaLinha, PoliticaFlag.FORA_LINHA.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxPrecoFixo, PoliticaFlag.PRECO_FIXO.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxPositivadoMes, PoliticaFlag.POSITIVACAO_MES.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxPositivadoDia, PoliticaFlag.POSITIVACAO_DIA.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxLancamento, PoliticaFlag.LANCAMENTO.testMask(mask));
        checkBoxGroup.setChecked(R.id.checkBoxMonitorado, PoliticaFlag.MONITORACAO.testMask(mask));

        // A spinner is restored only when it already has a selected item; the saved object may be
        // null when nothing was stored.
        if (filialSpinner.getSelectedItem() != null) {
            filialSpinner.setSelectedItem(filial);
        }
        if (plPagSpinner.getSelectedItem() != null) {
            plPagSpinner.setSelectedItem(plpag);
        }
        if (regiaoSpinner.getSelectedItem() != null) {
            regiaoSpinner.setSelectedItem(regiao);
        }

        // Button texts are set from the fields that loadSavedFilters just filled, or left
        // unchanged when a lookup failed.
        if (selectedFornecedor == null) {
            fornecedorButton.setText(R.string.todos);
        } else {
            fornecedorButton.setText(selectedFornecedor.toString());
        }

        if (selectedDepartamento == null) {
            departamentoButton.setText(R.string.todos);
        } else {
            departamentoButton.setText(selectedDepartamento.toString());
        }

        if (selectedSecao == null) {
            secaoButton.setText(R.string.todos);
        } else {
            secaoButton.setText(selectedSecao.toString());
        }

        setLoading(false);
    }

    /**
     * Each lookup runs only when its preference key exists, and saveFilters removes a key when its
     * selection is null. A failed lookup is only printed, which leaves that field at its earlier
     * value. The service is released in finally whether or not the lookup succeeded.
     */
    void loadSavedFilters() {
        if (PreferencesUtils.hasDefaultKey(getContext(), "COD_FORNECEDOR_PREF_KEY")) {
            FornecedorService service = new FornecedorService();
            try {
                int codFornec = PreferencesUtils.getDefaultInt(getContext(), "COD_FORNECEDOR_PREF_KEY", 0);
                selectedFornecedor = service.getFornecedor(codFornec);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                service.releaseResources();
            }
        }

        if (PreferencesUtils.hasDefaultKey(getContext(), "COD_PROD_DEPARTAMENTO_PREF_KEY")) {
            ProdutoDepartamentoService service = new ProdutoDepartamentoService();
            try {
                int codDepto = PreferencesUtils.getDefaultInt(getContext(), "COD_PROD_DEPARTAMENTO_PREF_KEY", 0);
                selectedDepartamento = service.getDepartamento(codDepto);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                service.releaseResources();
            }
        }

        if (PreferencesUtils.hasDefaultKey(getContext(), "COD_SECAO_PREF_KEY")) {
            ProdutoSecaoService service = new ProdutoSecaoService();
            try {
                // A section is looked up by department and section codes together. With no saved
                // department key the department code reads as the default 0.
                int codDepto = PreferencesUtils.getDefaultInt(getContext(), "COD_PROD_DEPARTAMENTO_PREF_KEY", 0);
                int codSecao = PreferencesUtils.getDefaultInt(getContext(), "COD_SECAO_PREF_KEY", 0);
                selectedSecao = service.getSecao(codDepto, codSecao);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                service.releaseResources();
            }
        }

        // Spinner choices are stored as whole objects, not codes, and each reads as null when
        // absent.
        Filial selectedFilial = PreferencesUtils.getDefaultObject(getContext(), "FILIAL_PREF_KEY", null, Filial.class);
        Regiao selectedRegiao = PreferencesUtils.getDefaultObject(getContext(), "COD_REGIAO_PREF_KEY", null, Regiao.class);
        Plpag selectedPlpag = PreferencesUtils.getDefaultObject(getContext(), "COD_PAG_PREF_KEY", null, Plpag.class);

        restoreFilters(selectedFilial, selectedRegiao, selectedPlpag);
    }

    /**
     * On a service failure the list stays empty and is still bound, so the region spinner ends up
     * empty and not stale.
     */
    void loadRegioesByFilial(String codFilial, final OnReadyListener onReady) {
        List<Regiao> regioes = new ArrayList<>();

        RegiaoService regiaoService = new RegiaoService();
        try {
            regioes = regiaoService.getRegioes(codFilial);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            regiaoService.releaseResources();
        }

        bindRegioes(regioes, codFilial, onReady);
    }

    /**
     * Each list falls back to empty when its service throws, and showLoadedData then reports that
     * list as missing.
     */
    void loadFiliaisAndPlpags() {
        List<Filial> filiais = new ArrayList<>();

        FilialService filialService = new FilialService();
        try {
            filiais = filialService.getFiliais(new FilterCriteria(), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            filialService.releaseResources();
        }

        List<Plpag> plpags = new ArrayList<>();

        PlpagService plpagService = new PlpagService();
        try {
            plpags = plpagService.getPlanosPagamento();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            plpagService.releaseResources();
        }

        // The lists are reassigned inside the try blocks, so final copies are needed for the
        // anonymous callback to capture them.
        final List<Filial> filiaisFinal = filiais;
        final List<Plpag> plPagsFinal = plpags;
        // Regions are first loaded with no filial; the callback shows the filiais and plans only
        // after the region spinner is bound.
        loadRegioesByFilial(null, new OnReadyListener() {
            @Override
            public void onReady() {
                showLoadedData(filiaisFinal, plPagsFinal);
            }
        });
    }

    void showLoadedData(List<Filial> filiais, List<Plpag> plpags) {

        // Stops if the host activity is no longer alive, since the dialog and the adapters below
        // need it.
        if(!isActivityAlive()) return;

        // Builds one line per missing list; with both lists empty, missingData is "\n- Filiais\n-
        // Planos de pagamento".
        String missingData = "";

        if(filiais.isEmpty())
            missingData += "\n- Filiais";

        if(plpags.isEmpty())
            missingData += "\n- Planos de pagamento";

        String msg = "Você não pode utilizar este filtro porque os seguintes dados não foram encontrados em sua base de dados: \n" +
                missingData + "\n\nEntre em contato com sua empresa para regularizar essa situação.";

        // The dialog cannot be dismissed by cancelling; its positive button finishes the host
        // activity. The adapters below are still bound while it is showing.
        if(!missingData.isEmpty()) {
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity(), R.string.atencao, R.string.ok);
            builder.setMessage(msg);
            MessageDialog dialog = builder.build();
            dialog.setCancelable(false);
            dialog.setOnButtonClickListener(new MessageDialog.OnButtonClickListener() {
                @Override
                public boolean onPositiveClick() {
                    getActivity().finish();
                    return false;
                }

                @Override
                public boolean onNegativeClick() {
                    return false;
                }
            });

            dialog.show();
        }

        GenericSimpleAdapter<Filial> filialAdapter = new GenericSimpleAdapter<>(getRootActivity(), filiais);
        filialSpinner.setAdapter(filialAdapter);

        GenericSimpleAdapter<Plpag> plpagAdapter = new GenericSimpleAdapter<>(getRootActivity(), plpags);
        plPagSpinner.setAdapter(plpagAdapter);

        // Loading is turned on again around the restore; restoreFilters turns it off, and the
        // final setLoading(false) covers any path that skips it.
        setLoading(true);

        loadSavedFilters();

        // The header slides in first. When that ends, either slideView slides up over 400 ms and
        // the search button appears after it, or the search button appears at once and the bottom
        // and side views fade in.
        if( headerView != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_to_center);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (slideView != null) {
                        slideView.setVisibility(View.VISIBLE);
                        com.daimajia.androidanimations.library.Techniques tech = com.daimajia.androidanimations.library.Techniques.SlideInUp;

                        com.daimajia.androidanimations.library.YoYo.AnimationComposer animationComposer = com.daimajia.androidanimations.library.YoYo.with(tech);
                        animationComposer.duration(400);
                        animationComposer.withListener(new android.animation.Animator.AnimatorListener(){
                            @Override
                            public void onAnimationEnd(android.animation.Animator animator) {
                                ((FloatingActionButton) fabSearch).show();
                            }

                            @Override
                            public void onAnimationCancel(android.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(android.animation.Animator animation) {

                            }

                            @Override
                            public void onAnimationStart(android.animation.Animator animation) {

                            }
                        });
                        animationComposer.playOn(slideView);

                    } else {
                        ((FloatingActionButton) fabSearch).show();

                        if (bottomView != null) {
                            bottomView.setVisibility(View.VISIBLE);
                        }
                        sideView.setVisibility(View.VISIBLE);

                        if (bottomView != null) {
                            com.daimajia.androidanimations.library.YoYo.AnimationComposer techEffect = com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeIn);
                            techEffect.playOn(bottomView);
                        }

                        com.daimajia.androidanimations.library.YoYo.AnimationComposer tech2Effect = com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeIn);
                        tech2Effect.playOn(sideView);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            headerView.startAnimation(animation);
        }

        setLoading(false);
    }

    void saveFilters(int mask) {
        if (selectedFornecedor == null) {
            PreferencesUtils.removeDefault(getContext(), "COD_FORNECEDOR_PREF_KEY");
        } else {
            PreferencesUtils.putDefaultInt(getContext(), "COD_FORNECEDOR_PREF_KEY", selectedFornecedor.getCodfornec());
        }

        if (selectedDepartamento == null) {
            PreferencesUtils.removeDefault(getContext(), "COD_PROD_DEPARTAMENTO_PREF_KEY");
        } else {
            PreferencesUtils.putDefaultInt(getContext(), "COD_PROD_DEPARTAMENTO_PREF_KEY", selectedDepartamento.getCodepto());
        }

        if (selectedSecao == null) {
            PreferencesUtils.removeDefault(getContext(), "COD_SECAO_PREF_KEY");
        } else {
            PreferencesUtils.putDefaultInt(getContext(), "COD_SECAO_PREF_KEY", selectedSecao.getCodsec());
        }

        // Spinner selections are stored as objects, matching how loadSavedFilters reads them back
        // with getDefaultObject.
        if (filialSpinner.getSelectedItem() != null) {
            PreferencesUtils.putDefaultObject(getActivity(), "FILIAL_PREF_KEY", filialSpinner.getSelectedItem());
        } else {
            PreferencesUtils.removeDefault(getContext(), "FILIAL_PREF_KEY");
        }

        if (plPagSpinner.getSelectedItem() != null) {
            PreferencesUtils.putDefaultObject(getContext(), "COD_PAG_PREF_KEY", plPagSpinner.getSelectedItem());
        } else {
            PreferencesUtils.removeDefault(getContext(), "COD_PAG_PREF_KEY");
        }

        if (regiaoSpinner.getSelectedItem() != null) {
            PreferencesUtils.putDefaultObject(getContext(), "COD_REGIAO_PREF_KEY", regiaoSpinner.getSelectedItem());
        } else {
            PreferencesUtils.removeDefault(getContext(), "COD_REGIAO_PREF_KEY");
        }

        // A zero mask removes the key; restoreFilters reads a missing key as 0, so both cases
        // restore the same unchecked state.
        if (mask == 0) {
            PreferencesUtils.removeDefault(getContext(), "MASKS_PREF_KEY");
        } else {
            PreferencesUtils.putDefaultInt(getContext(), "MASKS_PREF_KEY", mask);
        }
    }

    /**
     * Request codes 1, 2 and 3 pick supplier, department and section, and must match the cases in
     * onActivityResult. The section picker also receives the current department.
     */
    @Override
    public void onClick(View v) {
        if(v == fornecedorButton) {
            SelecionarFornecedorActivity_.createBuilderForFragment(this).withFornecedor(selectedFornecedor).startForResult(1);
        } else if(v == departamentoButton) {
            SelecionarDeptoActivity_.createIntentBuilder(this).withProdutoDepartamento(selectedDepartamento).startForResult(2);
        } else if(v == secaoButton) {
            SelecionarSecaoActivity_.createBuilder(this).withDepartamento(selectedDepartamento).withSecao(selectedSecao).startForResult(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Fornecedor fornecedor = (Fornecedor) data.getSerializableExtra("RESULT_FORNECEDOR");
                    this.selectedFornecedor = fornecedor;
                    if (fornecedor == null) {
                        fornecedorButton.setText(R.string.todos);
                    } else {
                        fornecedorButton.setText(fornecedor.toString());
                    }
                    break;
                case 2:
                    ProdutoDepartamento departamento = (ProdutoDepartamento) data.getSerializableExtra("RESULT_DEPTO");
                    this.selectedDepartamento = departamento;
                    if (departamento == null) {
                        departamentoButton.setText(R.string.todos);
                    } else {
                        departamentoButton.setText(departamento.toString());
                    }
                    break;
                case 3:
                    ProdutoSecao secao = (ProdutoSecao) data.getSerializableExtra("RESULT_SECAO");
                    this.selectedSecao = secao;
                    if (secao == null) {
                        secaoButton.setText(R.string.todos);
                    } else {
                        secaoButton.setText(secao.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Spinner items may be null when a list is empty, and are passed to ProdutoSearch as they are;
     * each checkbox maps to one search flag.
     */
    private ProdutoSearch buildSearch() {
        ProdutoSearch produtoSearch = new ProdutoSearch(filialSpinner.getSelectedItem(), plPagSpinner.getSelectedItem(), regiaoSpinner.getSelectedItem());

        produtoSearch.setFornecedor(selectedFornecedor);
        produtoSearch.setProdutoDepartamento(selectedDepartamento);
        produtoSearch.setProdutoSecao(selectedSecao);

        produtoSearch.setBuscarBrinde(checkBoxGroup.isChildChecked(R.id.checkBoxBrinde));
        produtoSearch.setBuscarDescQuant(checkBoxGroup.isChildChecked(R.id.checkBoxDescontoQuantidade));
        produtoSearch.setBuscarPoliticaDesc(checkBoxGroup.isChildChecked(R.id.checkBoxDesconto));
        produtoSearch.setBuscarForaLinha(checkBoxGroup.isChildChecked(R.id.checkBoxForaLinha));
        produtoSearch.setBuscarMonitorado(checkBoxGroup.isChildChecked(R.id.checkBoxMonitorado));
        produtoSearch.setBuscarPrecoFixo(checkBoxGroup.isChildChecked(R.id.checkBoxPrecoFixo));
        produtoSearch.setBuscarPositivado(checkBoxGroup.isChildChecked(R.id.checkBoxPositivadoMes));
        produtoSearch.setBuscarPositivadoDia(checkBoxGroup.isChildChecked(R.id.checkBoxPositivadoDia));
        produtoSearch.setBuscarLancamento(checkBoxGroup.isChildChecked(R.id.checkBoxLancamento));

        produtoSearch.setMostrarForaLinha(foraLinhaCheckBox.getVisibility() == View.VISIBLE);

        return produtoSearch;
    }
}
