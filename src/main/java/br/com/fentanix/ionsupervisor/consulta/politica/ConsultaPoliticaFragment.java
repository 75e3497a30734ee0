/*
 * Holds the filter screen for the policy query. Startup runs setupViews, then loadLookups, which
 * reads branches and payment plans, then regions, and hands them to onDataLoaded; that method
 * fills the spinners, and loadPreferences and restoreFilters reapply the last saved filter.
 * Supplier, department and section are chosen in separate selection activities and come back
 * through onActivityResult. searchPolitica turns the current widget state into a
 * ConsultaPoliticaSearch, saves it to default preferences and passes it to the host activity's
 * OnFilterChangedListener. The spinner wrappers and filterListener are only set inside setupViews,
 * so it must run before any search, restore or clear.
 */
package br.com.fentanix.ionsupervisor.consulta.politica;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarDeptoActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarFornecedorActivity_;
import br.com.fentanix.ionsupervisor.activity.consultas.selecionar.SelecionarSecaoActivity_;
import br.com.fentanix.ionsupervisor.adapter.GenericSimpleAdapter;
import br.com.fentanix.ionsupervisor.persistence.FilialService;
import br.com.fentanix.ionsupervisor.persistence.PlpagService;
import br.com.fentanix.ionsupervisor.persistence.ProdutoDepartamentoService;
import br.com.fentanix.ionsupervisor.persistence.ProdutoSecaoService;
import br.com.fentanix.ionsupervisor.persistence.RegiaoService;
import br.com.fentanix.ionsupervisor.persistence.FornecedorService;
import br.com.fentanix.ionsupervisor.flags.PoliticaFlag;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.Fornecedor;
import br.com.fentanix.ionsupervisor.entity.Plpag;
import br.com.fentanix.ionsupervisor.entity.ProdutoDepartamento;
import br.com.fentanix.ionsupervisor.entity.ProdutoSecao;
import br.com.fentanix.ionsupervisor.entity.Regiao;
import br.com.fentanix.ionsupervisor.entity.container.ConsultaPoliticaSearch;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.views.CheckBoxGroup;
import br.com.fentanix.libraries.ionmodules.dialog.MessageDialog;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.storage.PreferencesUtils;
import br.com.fentanix.libraries.ionviews.EditTextDateTimePicker;
import br.com.fentanix.libraries.ionviews.FloatingActionButton;
import br.com.fentanix.libraries.ionviews.spinner.SpinnerWrapper;

import app.db.filter.FilterCriteria;
import br.com.fentanix.ionsupervisor.exception.PedidoNaoEncontradoException;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment whose widgets and fields hold the filter state between startup and each search; it
 * handles clicks on the three selection buttons itself.
 */
public class ConsultaPoliticaFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * Default-preference keys; each value is written or removed on every search and read back on
     * the next startup.
     */
    private final static java.lang.String MASKS_PREF_KEY = "MASKS_PREF_KEY";
    private final static java.lang.String FILIAL_PREF_KEY = "FILIAL_PREF_KEY";
    private final static java.lang.String COD_REGIAO_PREF_KEY = "COD_REGIAO_PREF_KEY";
    private final static java.lang.String COD_PAG_PREF_KEY = "COD_PAG_PREF_KEY";
    private final static java.lang.String CHECKED_APENAS_POLITICAS_PREF_KEY = "CHECKED_APENAS_POLITICAS_PREF_KEY";
    private final static java.lang.String COD_FORNECEDOR_PREF_KEY = "COD_FORNECEDOR_PREF_KEY";
    private final static java.lang.String COD_PROD_DEPARTAMENTO_PREF_KEY = "COD_PROD_DEPARTAMENTO_PREF_KEY";
    private final static java.lang.String COD_SECAO_PREF_KEY = "COD_SECAO_PREF_KEY";

    /**
     * Request codes that onActivityResult uses to tell which selection activity returned.
     */
    private final static int RQC_FORNECEDOR = 1;
    private final static int RQC_DEPARTAMENTO = 2;
    private final static int RQC_SECAO = 3;

    /**
     * The code checks several of these views for null (filterContainer, fadeInHeaderView,
     * slideInView, animatedView), so a layout may leave them out and the reveal animation adapts
     * to what is present.
     */
    View filterContainer;
    View fab;
    View animatedView;

    View fadeInView;
    View fadeInHeaderView;
    View slideInView;
    Button fornecedorButton;
    Button clearButton;
    CheckBox apenasPoliticasCheckBox;
    View vigenciaContainer;
    EditTextDateTimePicker inicioVigenciaPicker;
    EditTextDateTimePicker fimVigenciaPicker;
    Button departamentoButton;
    Button secaoButton;
    CheckBoxGroup checkBoxGroup;

    /**
     * Created in setupViews; any method that reads them before setupViews would hit null
     * references.
     */
    private SpinnerWrapper<Filial> filialSpinner;
    private SpinnerWrapper<Regiao> regiaoSpinner;
    private SpinnerWrapper<Plpag> plPagSpinner;

    Fornecedor fornecedor;
    ProdutoDepartamento departamento;
    ProdutoSecao secao;

    private OnFilterChangedListener filterListener;

    /**
     * When left at -1, setupViews skips the elapsed-time debug log; any other value is taken as a
     * start timestamp in milliseconds.
     */
    long startTime = -1;
    /**
     * The default validity range covers the current month, from day 1 to its last day, for example
     * day 1 to day 30 in a 30-day month.
     */
    Date inicioVigencia = LocalDate.now().withDayOfMonth(1).toDate();
    Date fimVigencia = LocalDate.now().dayOfMonth().withMaximumValue().toDate();

    /**
     * Reads the selected branch, payment plan and region, the three picked entities and the four
     * policy-type checkboxes into a new search object.
     */
    private ConsultaPoliticaSearch buildSearch() {
        Filial filial = filialSpinner.getSelectedItem();
        Plpag plpag = plPagSpinner.getSelectedItem();
        Regiao regiao = regiaoSpinner.getSelectedItem();

        ConsultaPoliticaSearch search = new ConsultaPoliticaSearch(filial, plpag, regiao);
        search.setFornecedor(fornecedor);
        search.setProdutoDepartamento(departamento);
        search.setProdutoSecao(secao);

        search.setBuscarBrinde(checkBoxGroup.isChildChecked(R.id.checkBoxBrinde));
        search.setBuscarDescQuant(checkBoxGroup.isChildChecked(R.id.checkBoxDescontoQuantidade));
        search.setBuscarPoliticaDesc(checkBoxGroup.isChildChecked(R.id.checkBoxPoliticaDesconto));
        search.setBuscarPrecoFixo(checkBoxGroup.isChildChecked(R.id.checkBoxPrecoFixo));

        // Dates are sent only when "apenas políticas" is unchecked, which is also the only state
        // in which the date container is visible.
        if (!apenasPoliticasCheckBox.isChecked()) {
            search.setInicioVigencia(inicioVigencia);
            search.setFimVigencia(fimVigencia);
        }
        return search;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RQC_DEPARTAMENTO:
                    departamento = (ProdutoDepartamento) data.getSerializableExtra("RESULT_DEPTO");
                    if (departamento == null) {
                        departamentoButton.setText(R.string.todos);
                    } else {
                        departamentoButton.setText(departamento.toString());
                    }
                    break;
                case RQC_SECAO:
                    secao = (ProdutoSecao) data.getSerializableExtra("RESULT_SECAO");
                    if (secao == null) {
                        secaoButton.setText(R.string.todos);
                    } else {
                        secaoButton.setText(secao.toString());
                    }
                    break;
                case RQC_FORNECEDOR:
                    fornecedor = (Fornecedor) data.getSerializableExtra("RESULT_FORNECEDOR");
                    if (fornecedor == null) {
                        fornecedorButton.setText(R.string.todos);
                    } else {
                        fornecedorButton.setText(fornecedor.toString());
                    }
                    break;
            }
        }
    }

    /**
     * The mask computed by the search object is what gets saved, so the checkbox state restored
     * next time matches exactly what was searched.
     */
    void searchPolitica() {
        ConsultaPoliticaSearch search = buildSearch();
        savePreferences(search.getCodMask());
        filterListener.onFilterChanged(search);
    }

    /**
     * Hides the animated parts, checks the host activity type, wires the date pickers, spinners
     * and buttons, and then starts the lookup load with the loading indicator on.
     */
    void setupViews() {

        // With a filter container present, the fab and content views start hidden; the animation
        // at the end of onDataLoaded reveals them again.
        if (filterContainer != null) {
            fab.setVisibility(View.GONE);
            if (fadeInHeaderView != null) {
                fadeInHeaderView.setVisibility(View.GONE);
            }
            ((BaseActivity) getActivity()).setToolbarElevation(0);
            if (slideInView != null) {
                slideInView.setVisibility(View.GONE);
            } else {
                fadeInView.setVisibility(View.GONE);
            }
        }
        getSupportActionBar().setSubtitle("");
        // Logs how many milliseconds passed between startTime and view setup.
        if (startTime != -1) {
            LogUtils.debug("CONSULTA", "" + (System.currentTimeMillis() - startTime));
        }

        // The host must implement OnFilterChangedListener. A failed cast is rethrown as PedidoNaoEncontradoException with a
        // readable message instead of surfacing later in searchPolitica.
        try {
            filterListener = (OnFilterChangedListener) getActivity();
        } catch (ClassCastException e) {
            throw new PedidoNaoEncontradoException("A Activity desse fragment deve implementar OnFilterChangedListener");
        }

        // The pickers start on the current field values, which are the current-month defaults
        // unless they were already changed.
        inicioVigenciaPicker.setInitialDate(LocalDateTime.fromDateFields(inicioVigencia));
        fimVigenciaPicker.setInitialDate(LocalDateTime.fromDateFields(fimVigencia));
        inicioVigenciaPicker.setFragmentManager(getChildFragmentManager());
        fimVigenciaPicker.setFragmentManager(getChildFragmentManager());

        // The hidden date container matches the checked state set just after it; the listener
        // below keeps the two in step from then on.
        vigenciaContainer.setVisibility(View.GONE);
        apenasPoliticasCheckBox.setChecked(true);

        apenasPoliticasCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                vigenciaContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        inicioVigenciaPicker.setOnDateSelectedListener(new EditTextDateTimePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(View view, LocalDateTime date) {
                inicioVigencia = date.toDate();
            }
        });

        fimVigenciaPicker.setOnDateSelectedListener(new EditTextDateTimePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(View view, LocalDateTime date) {
                fimVigencia = date.toDate();
            }
        });

        // The region and plan spinners get no selection listener; only a branch change reloads
        // dependent data.
        plPagSpinner = new SpinnerWrapper<>(Spinner.class.cast(findView(R.id.spinnerPlPag)));

        regiaoSpinner = new SpinnerWrapper<>(Spinner.class.cast(findView(R.id.spinnerRegiao)));

        filialSpinner = new SpinnerWrapper<>(Spinner.class.cast(findView(R.id.spinnerFilial)));
        filialSpinner.setOnItemSelectedListener(new SpinnerWrapper.OnItemSelectedListener<Filial>() {
            @Override
            public void onItemSelected(int selecionado, Filial item) {
                // Branch code "0" is turned into null, so the regions reload without a branch
                // filter; any other code reloads that branch's regions and preselects one of them.
                loadRegioesByFilial((item.getCodFilial().equals("0") ? null : item.getCodFilial()), null);
            }
        });

        // All four policy types start checked, but restoreFilters later overwrites them with the
        // saved mask.
        checkAllMasks();
        fornecedorButton.setOnClickListener(this);
        departamentoButton.setOnClickListener(this);
        secaoButton.setOnClickListener(this);

        if (fornecedor != null) {
            fornecedorButton.setText(fornecedor.toString());
        }

        if (departamento != null) {
            departamentoButton.setText(departamento.toString());
        }

        if (secao != null) {
            secaoButton.setText(secao.toString());
        }

        // Loading stays on until onDataLoaded finishes; loadLookups and the restore path call
        // setLoading(false) on the way.
        setLoading(true);
        loadLookups();
    }

    /**
     * Resets the widgets and selections to their "all" state but writes nothing to preferences;
     * the saved filter changes only on the next searchPolitica.
     */
    void clearFilters() {
        uncheckAllMasks();

        fornecedorButton.setText(R.string.todos);
        departamentoButton.setText(R.string.todos);
        secaoButton.setText(R.string.todos);
        apenasPoliticasCheckBox.setChecked(true);

        // Index 0 is the first adapter item; for branches, an item with code "0" is treated as
        // "all" by the selection listener.
        filialSpinner.setSelection(0);
        regiaoSpinner.setSelection(0);
        plPagSpinner.setSelection(0);

        fornecedor = null;
        secao = null;
        departamento = null;
    }

    /**
     * Swaps in a new adapter for the region list, then notifies the optional listener, which
     * starts the rest of the loading chain when called from loadLookups.
     */
    void setRegioes(List<Regiao> regioes, String codFilial, OnLoadedListener onLoadedListener) {
        regiaoSpinner.setAdapter(new GenericSimpleAdapter<>(getRootActivity(), regioes));
        // With a branch code, the first region whose branch code matches is selected. A null or
        // empty code, as in the initial load, leaves the adapter's default selection.
        if (!TextUtils.isEmpty(codFilial)) {
            for (int i = 0; i < regioes.size(); i++) {
                if (codFilial.equals(regioes.get(i).getCodFilial())) {
                    regiaoSpinner.setSelection(i);
                    break;
                }
            }
        }
        if (onLoadedListener != null) {
            onLoadedListener.onLoaded();
        }
    }

    /**
     * Applies the saved filter to the widgets and updates the three button labels from the fields
     * that loadPreferences just set.
     */
    void restoreFilters(Filial filial, Regiao regiao, Plpag plpag) {
        // With no mask stored, 0 is read and all four boxes end up unchecked. For example, a
        // search with every box cleared removes the key, and the next start shows none checked
        // even though setupViews checked them all.
        int masks = PreferencesUtils.getDefaultInt(getContext(), MASKS_PREF_KEY, 0);
        checkBoxGroup.setChecked(R.id.checkBoxBrinde, PoliticaFlag.BRINDE.testMask(masks));
        checkBoxGroup.setChecked(R.id.checkBoxDescontoQuantidade, PoliticaFlag.DESCONTO_QUANTIDADE.testMask(masks));
        checkBoxGroup.setChecked(R.id.checkBoxPoliticaDesconto, PoliticaFlag.POLITICA_DESCONTO.testMask(masks));
        checkBoxGroup.setChecked(R.id.checkBoxPrecoFixo, PoliticaFlag.PRECO_FIXO.testMask(masks));

        // Defaults to checked when nothing is stored, the same state setupViews sets.
        apenasPoliticasCheckBox.setChecked(PreferencesUtils.getDefaultBoolean(getContext(), CHECKED_APENAS_POLITICAS_PREF_KEY, true));

        // Each stored spinner value is applied only when that spinner already has a selected item;
        // a null saved object is passed through as it is.
        if (filialSpinner.getSelectedItem() != null) {
            filialSpinner.setSelectedItem(filial);
        }
        if (plPagSpinner.getSelectedItem() != null) {
            plPagSpinner.setSelectedItem(plpag);
        }
        if (regiaoSpinner.getSelectedItem() != null) {
            regiaoSpinner.setSelectedItem(regiao);
        }

        if (fornecedor == null) {
            fornecedorButton.setText(R.string.todos);
        } else {
            fornecedorButton.setText(fornecedor.toString());
        }
        if (departamento == null) {
            departamentoButton.setText(R.string.todos);
        } else {
            departamentoButton.setText(departamento.toString());
        }
        if (secao == null) {
            secaoButton.setText(R.string.todos);
        } else {
            secaoButton.setText(secao.toString());
        }
        // Ends the loading state for the restore path, before onDataLoaded runs its reveal
        // animation.
        setLoading(false);
    }

    /**
     * Gets the branch and payment-plan lists once the regions are in place; also fills the
     * spinners, restores preferences and starts the reveal.
     */
    void onDataLoaded(List<Filial> filiais, List<Plpag> planosPag) {
        if (!isActivityAlive()) {
            // Nothing to do here if activity is not alive
            return;
        }
        // A one-element array, so the text is built in a single mutable holder; each empty list
        // adds one line naming the missing data.
        final String[] message = {""};
        if (filiais.isEmpty()) {
            message[0] += "\n- Filiais";
        }
        if (planosPag.isEmpty()) {
            message[0] += "\n- Planos de pagamento";
        }
        // When either list is empty, a dialog that cannot be cancelled explains the problem, and
        // its positive button finishes the activity. Setup still goes on underneath, so the
        // spinners may be filled with empty lists.
        if (!message[0].isEmpty()) {
            MessageDialog.Builder builder = new MessageDialog.Builder(getActivity(), R.string.atencao,
                    R.string.ok);
            builder.setMessage("Você não pode utilizar este filtro porque os seguintes dados não foram "
                    + "encontrados em sua base de dados: \n" +
                    message[0] +
                    "\n\nEntre em contato com sua empresa para regularizar essa situação.");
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

        // The adapters must be in place before loadPreferences, because restoreFilters selects
        // items in these spinners.
        filialSpinner.setAdapter(new GenericSimpleAdapter<>(
                getRootActivity(), filiais));
        plPagSpinner.setAdapter(new GenericSimpleAdapter<>(
                getRootActivity(), planosPag));

        // Loading is turned on again because restoreFilters switches it off partway through this
        // method.
        setLoading(true);
        loadPreferences();

        // Without an animated view, no reveal runs here, so views hidden in setupViews stay as
        // they are.
        if (animatedView != null) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_to_center);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // When the slide-in view exists, it slides up over 400 ms and the fab appears
                    // when that ends. Otherwise the fab shows at once and the header and body fade
                    // in together.
                    if (slideInView != null) {
                        slideInView.setVisibility(View.VISIBLE);

                        com.daimajia.androidanimations.library.YoYo.AnimationComposer animatorBuilder = com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.SlideInUp);
                        animatorBuilder.duration(400);
                        animatorBuilder.withListener(new android.animation.Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(android.animation.Animator animator) {
                                ((FloatingActionButton) fab).show();
                            }

                            @Override
                            public void onAnimationCancel(android.animation.Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(android.animation.Animator animator) {

                            }

                            @Override
                            public void onAnimationStart(android.animation.Animator animator) {

                            }
                        });
                        animatorBuilder.playOn(slideInView);
                    } else {
                        ((FloatingActionButton) fab).show();

                        fadeInHeaderView.setVisibility(View.VISIBLE);
                        fadeInView.setVisibility(View.VISIBLE);
                        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeIn).playOn(fadeInHeaderView);
                        com.daimajia.androidanimations.library.YoYo.with(com.daimajia.androidanimations.library.Techniques.FadeIn).playOn(fadeInView);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            animatedView.startAnimation(animation);
        }
        // Runs right after the animation starts, not when it ends, so the loading state ends while
        // the views are still animating.
        setLoading(false);
    }

    /**
     * Rebuilds the supplier, department and section from stored codes through the persistence
     * services, then hands the stored spinner objects to restoreFilters.
     */
    void loadPreferences() {

        // A failed lookup is only printed and leaves the field as it was; each service is released
        // in finally whether or not the lookup succeeds.
        if (PreferencesUtils.hasDefaultKey(getContext(), COD_FORNECEDOR_PREF_KEY)) {
            FornecedorService fornecedorService = new FornecedorService();
            try {
                fornecedor = fornecedorService.getFornecedor(
                        PreferencesUtils.getDefaultInt(getContext(), COD_FORNECEDOR_PREF_KEY, 0));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                fornecedorService.releaseResources();
            }
        }

        if (PreferencesUtils.hasDefaultKey(getContext(), COD_PROD_DEPARTAMENTO_PREF_KEY)) {
            ProdutoDepartamentoService departamentoService = new ProdutoDepartamentoService();
            try {
                departamento = departamentoService.getDepartamento(
                        PreferencesUtils.getDefaultInt(getContext(), COD_PROD_DEPARTAMENTO_PREF_KEY, 0));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                departamentoService.releaseResources();
            }
        }

        // The section is looked up with two stored ints, the value under the department key and
        // the section code; if no department key is stored, 0 is passed.
        if (PreferencesUtils.hasDefaultKey(getContext(), COD_SECAO_PREF_KEY)) {
            ProdutoSecaoService secaoService = new ProdutoSecaoService();
            try {
                secao = secaoService.getSecao(
                        PreferencesUtils.getDefaultInt(getContext(), COD_PROD_DEPARTAMENTO_PREF_KEY, 0),
                        PreferencesUtils.getDefaultInt(getContext(), COD_SECAO_PREF_KEY, 0));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                secaoService.releaseResources();
            }
        }

        // The stored spinner objects are read back as the same types saveFile wrote them, with
        // null when a key is absent.
        restoreFilters(PreferencesUtils.getDefaultObject(getContext(), FILIAL_PREF_KEY, null, Filial.class),
                PreferencesUtils.getDefaultObject(getContext(), COD_REGIAO_PREF_KEY, null, Regiao.class),
                PreferencesUtils.getDefaultObject(getContext(), COD_PAG_PREF_KEY, null, Plpag.class));
    }

    /**
     * Loads regions for a branch code, where null means no branch filter, and passes them straight
     * to setRegioes.
     */
    void loadRegioesByFilial(String codFilial, OnLoadedListener onLoadedListener) {
        List<Regiao> regioes = new ArrayList<>();
        RegiaoService regiaoService = new RegiaoService();
        // If the query throws, the empty list created above is used, so the spinner is cleared
        // instead of keeping stale regions.
        try {
            regioes = regiaoService.getRegioes(codFilial);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            regiaoService.releaseResources();
        }
        setRegioes(regioes, codFilial, onLoadedListener);
    }

    /**
     * Runs synchronously on the calling thread, one service after another; a failure in either
     * query leaves that list empty, which onDataLoaded reports in its dialog.
     */
    void loadLookups() {

        List<Filial> filiais = new ArrayList<>();
        FilialService filialService = new FilialService();
        try {
            filiais = filialService.getFiliais(new FilterCriteria(), false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            filialService.releaseResources();
        }

        List<Plpag> planosPag = new ArrayList<>();
        PlpagService plpagService = new PlpagService();
        try {
            planosPag = plpagService.getPlanosPagamento();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            plpagService.releaseResources();
        }

        // Final copies so the anonymous listener below can capture the loaded lists.
        final List<Filial> filiaisRef = filiais;
        final List<Plpag> planosPagRef = planosPag;

        // Regions load unfiltered first, and their callback continues into onDataLoaded, so the
        // region spinner is filled before the other two.
        loadRegioesByFilial(null, new OnLoadedListener() {
            @Override
            public void onLoaded() {
                onDataLoaded(filiaisRef, planosPagRef);
            }
        });
    }

    /**
     * Saves each part of the filter under its key; a null selection or empty spinner removes the
     * key, so a stale value is never restored later.
     */
    void savePreferences(int masks) {
        if (fornecedor == null) {
            PreferencesUtils.removeDefault(getContext(), COD_FORNECEDOR_PREF_KEY);
        } else {
            PreferencesUtils.putDefaultInt(getContext(), COD_FORNECEDOR_PREF_KEY, fornecedor.getCodfornec());
        }

        if (departamento == null) {
            PreferencesUtils.removeDefault(getContext(), COD_PROD_DEPARTAMENTO_PREF_KEY);
        } else {
            PreferencesUtils.putDefaultInt(getContext(), COD_PROD_DEPARTAMENTO_PREF_KEY, departamento.getCodepto());
        }

        if (secao == null) {
            PreferencesUtils.removeDefault(getContext(), COD_SECAO_PREF_KEY);
        } else {
            PreferencesUtils.putDefaultInt(getContext(), COD_SECAO_PREF_KEY, secao.getCodsec());
        }

        // Spinner values are stored as whole objects, not codes, and restoreFilters reads them
        // back the same way.
        if (filialSpinner.getSelectedItem() != null) {
            PreferencesUtils.putDefaultObject(getActivity(), FILIAL_PREF_KEY, filialSpinner.getSelectedItem());
        } else {
            PreferencesUtils.removeDefault(getContext(), FILIAL_PREF_KEY);
        }
        if (plPagSpinner.getSelectedItem() != null) {
            PreferencesUtils.putDefaultObject(getContext(), COD_PAG_PREF_KEY, plPagSpinner.getSelectedItem());
        } else {
            PreferencesUtils.removeDefault(getContext(), COD_PAG_PREF_KEY);
        }
        if (regiaoSpinner.getSelectedItem() != null) {
            PreferencesUtils.putDefaultObject(getContext(), COD_REGIAO_PREF_KEY, regiaoSpinner.getSelectedItem());
        } else {
            PreferencesUtils.removeDefault(getContext(), COD_REGIAO_PREF_KEY);
        }
        // A mask of 0 removes the key; restoreFilters then reads its default of 0, which gives the
        // same unchecked result.
        if (masks == 0) {
            PreferencesUtils.removeDefault(getContext(), MASKS_PREF_KEY);
        } else {
            PreferencesUtils.putDefaultInt(getContext(), MASKS_PREF_KEY, masks);
        }
        // Always written, so after the first search the default of true in restoreFilters no
        // longer applies.
        PreferencesUtils.putDefaultBoolean(getContext(), CHECKED_APENAS_POLITICAS_PREF_KEY, apenasPoliticasCheckBox.isChecked());
    }

    /**
     * Checks all four policy types; used at setup, before the saved mask is applied.
     */
    void checkAllMasks() {
        checkBoxGroup.setChecked(R.id.checkBoxBrinde, true);
        checkBoxGroup.setChecked(R.id.checkBoxPoliticaDesconto, true);
        checkBoxGroup.setChecked(R.id.checkBoxDescontoQuantidade, true);
        checkBoxGroup.setChecked(R.id.checkBoxPrecoFixo, true);
    }

    /**
     * Clears all four policy types; used by clearFilters.
     */
    void uncheckAllMasks() {
        checkBoxGroup.setChecked(R.id.checkBoxBrinde, false);
        checkBoxGroup.setChecked(R.id.checkBoxPoliticaDesconto, false);
        checkBoxGroup.setChecked(R.id.checkBoxDescontoQuantidade, false);
        checkBoxGroup.setChecked(R.id.checkBoxPrecoFixo, false);
    }

    /**
     * Buttons are told apart by reference. Each selection activity gets the current value and
     * returns through onActivityResult under its request code.
     */
    @Override
    public void onClick(View v) {
        if (v == fornecedorButton) {
            SelecionarFornecedorActivity_.createBuilderForFragment(this)
                    .withFornecedor(fornecedor)
                    .startForResult(RQC_FORNECEDOR);
        } else if (v == departamentoButton) {
            SelecionarDeptoActivity_.createIntentBuilder(this)
                    .withProdutoDepartamento(departamento)
                    .startForResult(RQC_DEPARTAMENTO);
        } else if (v == secaoButton) {
            // The section picker receives the current department along with the current section.
            SelecionarSecaoActivity_.createBuilder(this)
                    .withDepartamento(departamento)
                    .withSecao(secao)
                    .startForResult(RQC_SECAO);
        }
    }

    /**
     * Callback that setRegioes fires after a region adapter has been set.
     */
    public interface OnLoadedListener {
        void onLoaded();
    }

    /**
     * Must be implemented by the host activity; setupViews throws PedidoNaoEncontradoException
     * when it is not.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(ConsultaPoliticaSearch search);
    }
}
