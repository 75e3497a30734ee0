package br.com.fentanix.ionsupervisor.fragments;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.dialogs.base.ConfirmationDialog;
import br.com.fentanix.ionsupervisor.managers.configuration.ConfigurationManager;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.libraries.ionutilities.LogUtils;
import br.com.fentanix.libraries.ionutilities.ResultReceiverIon;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Swaps between the view with id viewContent and a loading view. It also manages an optional
 * progress dialog.
 */
public abstract class LoadingFragment extends BaseFragment{


    // LOG
    protected String logTag = getClass().getName();

    // Progress Bar Circular (Material)
    private ProgressWheel progressWheel;

    // Dialog de progresso
    private ProgressDialog progressDialog;

    // Views de loading
    private ViewGroup contentView;
    private View loadingView;

    // Mensagem de texto (Tvw - Topo do progress bar).
    private TextView loadingMessageView;

    // Prepara as views de loading dentro da view do fragment.
    @SuppressLint ("InflateParams")
    private void setupLoadingViews(View fragmentView){
        // If the view is not a ViewGroup or has no viewContent, nothing is set up. setLoading then
        // does nothing.
        if(!(fragmentView instanceof ViewGroup))
            return;

        ViewGroup viewGroup = (ViewGroup) fragmentView;
        // contentView is kept once found, so later calls only look up the loading parts again.
        if(contentView == null)
            contentView = (ViewGroup) viewGroup.findViewById(R.id.viewContent);

        if(contentView == null)
            return;

        loadingView = viewGroup.findViewById(R.id.viewLoading);
        // When the layout has no viewLoading, view_loading is inflated without a parent and
        // appended to the fragment's root.
        if(loadingView == null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            viewGroup.addView(loadingView = inflater.inflate(R.layout.view_loading, null));
        }

        progressWheel = (ProgressWheel) loadingView.findViewById(R.id.progressBar);
        if(progressWheel != null)
            progressWheel.setBarColor(ThemeUtils.getThemeColor(getActivity(), R.attr.colorAccent));

        loadingMessageView = (TextView) loadingView.findViewById(R.id.textViewMessage);
        if(loadingMessageView != null)
            loadingMessageView.setText(getDefaultLoadingMessageRes());

        // The loading view always starts hidden, whichever way it was obtained.
        loadingView.setVisibility(View.GONE);
    }

    /**
     * @return View de conteúdo do fragment.
     */
    final public View getContentView() {
        return contentView;
    }

    /**
     * Atualiza a activity associada, se estiver viva.
     */
    final public void refreshAfterLogin() {
        if (isActivityAlive() && !androidx.core.app.ActivityCompat.invalidateOptionsMenu(getActivity())) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * @return Indica se a view loading está visivel.
     */
    public final boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Obtem uma configuração booleana
     * @param resConfigId - @see BooleanConfig
     * @return TRUE se a config está ligada ou FALSA se não.
     */
    public boolean getBooleanConfig(int resConfigId){
        return getBooleanConfig(resConfigId, true);
    }

    /**
     * Obtem uma configuração booleana
     * @param resConfigId - @see BooleanConfig
     * @param defaultValue Valor default para a config se não existir.
     * @return TRUE se a config está ligada ou FALSA se não.
     */
    public boolean getBooleanConfig(int resConfigId, boolean defaultValue){
        // When isActivityAlive() is false this returns true without reading the configuration,
        // whatever defaultValue is.
        return !isActivityAlive() || getBooleanConfigValue(getString(resConfigId), defaultValue);
    }

    /**
     * Obtem uma configuração booleana pela chave
     * @param key - Chave da configuração
     * @param defaultValue Valor default para a config se não existir.
     * @return TRUE se a config está ligada ou FALSA se não.
     */
    public boolean getBooleanConfigValue(String key, boolean defaultValue){
        return ConfigurationManager.getInstance().loadConfigValueBoolean((key), defaultValue);
    }

    /**
     * Mostra a progressWheel.
     * @param loading - Indica se está sendo exibido
     */
    public final void setLoading(boolean loading) {
        setLoadingAnimated(loading, false);
    }

    /**
     * Mostra a progressWheel
     * @param loading - Indica se está sendo exibido
     * @param animated - Indica se é animado e se sim exibirá o progressWheel no lugar do layout.
     */
    public final void setLoadingAnimated(boolean loading, boolean animated) {

        // Lazy setup covers the case where onViewCreated skipped it because the activity was not
        // alive.
        if(contentView == null)
            setupLoadingViews(getView());

        LogUtils.verbose(logTag, "setLoading = " + loading);

        // loading=true hides content and shows the loading view; false does the reverse.
        final View viewGone = loading ? contentView : loadingView;
        final View viewVisible = loading ? loadingView : contentView;

        // Returns early if either view is missing or the target is already visible. In that case
        // the other view is left as it is.
        if (viewGone == null || viewVisible == null || viewVisible.getVisibility() == View.VISIBLE)
            return;

        // When animated, the content becomes INVISIBLE and keeps its layout space. The loading
        // view is always set to GONE.
        viewGone.setVisibility(animated && viewGone == contentView ? View.INVISIBLE : View.GONE);
        viewVisible.setVisibility(View.VISIBLE);
    }


    /**
     * Mostra a progress dialog.
     */
    public final void showDefaultProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * Mostra a progress dialog.
     * @param mensagem - Mensagem exibida; se vazia usa a mensagem padrão.
     */
    final public void showProgressDialog(final String mensagem) {
        // Not shown when the activity is not alive. progressDialog keeps its previous value.
        if (!isActivityAlive())
            return;

        try {
            // Null or empty messages fall back to getLoadingMessageRes(). Either text is parsed as
            // HTML. The dialog is indeterminate and not cancelable.
            if (progressDialog != null)
                progressDialog.dismiss();
            if (mensagem != null && mensagem.length() > 0)
                progressDialog = ProgressDialog.show(getActivity(), "", Html.fromHtml(mensagem), true, false);
            else
                progressDialog = ProgressDialog.show(getActivity(), "", Html.fromHtml(getString(getLoadingMessageRes())), true, false);
        } catch (Exception ex) {
            LogUtils.error(logTag, ex.getMessage(), ex.getCause());
        }

        LogUtils.debug("PROGRESS_DIAOG_FRAG","showProgressDialog()");
    }

    // Fecha o dialog de progresso antes de repassar ao Fragment.
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Ligar as VIEW's do fragment.
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading views are only prepared while the activity is alive. setLoadingAnimated retries
        // the setup later.
        if (!isActivityAlive()) {
            return;
        }

        setupLoadingViews(view);
    }

    /**
     * Hook called at the end of setupListView. Subclasses bind their adapters here.
     */
    protected void onViewsBound() {

    }

    protected final void setupListView() {
        ListView listView = (ListView) findView(R.id.listView);
        if (listView != null) {
            View emptyView = findView(R.id.emptyView);
            if (emptyView != null)
                listView.setEmptyView(emptyView);
        }

        // Runs even when no listView was found.
        onViewsBound();
    }

    /**
     * Oculta a progress dialog
     */
    final public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            LogUtils.debug("PROGRESS_DIAOG_FRAG", "dismissProgressDialog()");
        }
        // When the activity is not alive, the activity's dialog is not dismissed.
        if (!isActivityAlive()) {
            return;
        }

        // Also closes the dialog owned by a BaseActivity, not only this fragment's.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgressDialog2();
        }
    }

    /**
     * Método para elevar a sombra da view em 8
     * @param view - View a ser elevada
     */
    public final void elevateView(View view) {
        // Fixed elevation of 8.
        setElevation(view, 8f);
    }

    /**
     * Indica a elevação de uma view
     *
     * @param view - View a ser elevada.
     * @param elevation - Tamanho do elevation
     */
    public final void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /**
     * Localiza um fragment com base na tag
     * @param tag - Nome do fragment a ser localizado
     * @param listener - Receiver de resultado a ser associado
     * @return Fragment encontrado.
     */
    protected <T extends ConfirmationDialog> T findChildFragment(String tag, ResultReceiverIon listener){
        // The listener is attached only when a fragment with that tag exists. Otherwise null is
        // returned.
        T fragment = (T) getChildFragmentManager().findFragmentByTag(tag);
        if(fragment != null)
            fragment.setResultReceiver(listener);
        return fragment;
    }

    public Fragment findFragment(String tag){
        return getChildFragmentManager().findFragmentByTag(tag);
    }




    /**
     * Overridable text for the progress dialog.
     */
    public int getLoadingMessageRes() {
        return R.string.aguarde;
    }

    /**
     * Fixed text for the inline loading view. Overriding getLoadingMessageRes() does not change
     * it.
     */
    public final int getDefaultLoadingMessageRes() {
        return R.string.aguarde;
    }

}
