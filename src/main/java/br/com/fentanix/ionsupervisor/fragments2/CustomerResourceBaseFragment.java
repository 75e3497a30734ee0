/*
 * Shows either a report or a customer resource in a WebView and ties the action bar to it.
 * initWebView picks the mode, configures the WebView, turns the loading state on and calls
 * loadCredentials. loadCredentials gathers the customer, company, user, device id and access token
 * and passes them to loadContent. loadContent builds the request headers for the chosen mode and
 * requests the page. A non-null reportRequest wins over resource. Back, forward and refresh menu
 * items drive the WebView history, and the progress callback shows a percentage subtitle until the
 * page completes.
 */
package br.com.fentanix.ionsupervisor.fragments2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.IonCompanyEntry;
import br.com.fentanix.ionsupervisor.entity.system.IonToken;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResourceParams;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;
import br.com.fentanix.ionsupervisor.managers.auth.AuthManager;
import br.com.fentanix.ionsupervisor.logging.LogManager;
import br.com.fentanix.ionsupervisor.notifications.NotificationsManager;
import br.com.fentanix.ionsupervisor.core.TokensManager;
import br.com.fentanix.ionsupervisor.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class CustomerResourceBaseFragment extends LoadingFragment {
    /**
     * Bound by the subclass from its layout and set to null when the view is destroyed, which is
     * why loadContent and onDestroy check it before use.
     */
    WebView webView;
    CustomerResource resource;
    /**
     * When non-null the fragment runs in report mode, and resource is not used for loading.
     */
    CustomerReportRequest reportRequest;
    /**
     * Rebuilt on every loadContent call, so only the headers of the current mode are sent.
     */
    Map<String, String> headers;

    /**
     * Assigned in onCreateOptionsMenu; their visibility and enabled state follow the WebView's
     * back/forward history.
     */
    MenuItem backMenuItem;
    MenuItem forwardMenuItem;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupReportWebView(){
        WebSettings settings = webView.getSettings();

        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // Enable zoom
        settings.setBuiltInZoomControls(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Downloads are not handled inside the WebView; the URL is handed to any activity that can
        // view it through ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupResourceWebView(){
        WebSettings settings = webView.getSettings();

        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        // Enable zoom
        settings.setBuiltInZoomControls(true);

        // Keeps pinch zoom from setBuiltInZoomControls but hides the on-screen zoom buttons.
        webView.getSettings().setDisplayZoomControls(false);

        // Use_wide viewport
        settings.setLoadWithOverviewMode(true);
        // With overview mode, pages get a wide viewport and open zoomed out so their content fits
        // the screen width.
        settings.setUseWideViewPort(true);

        // Abre as chamadas pelo proprio app
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Habilita/Desabilita os botoes avançar/voltar
                if (webView != null) {
                    backMenuItem.setVisible(webView.canGoBack());
                    forwardMenuItem.setVisible(webView.canGoForward());
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    void initWebView() {
        // Needed so onCreateOptionsMenu is called and the back, forward and refresh items exist.
        setHasOptionsMenu(true);

        // Setup webView
        if (reportRequest != null) {
            // Cancela a notificacao de progresso do relatorio
            NotificationsManager.getInstance().cancelProgressNotification(getActivity(), reportRequest.getRequestId().hashCode());
            setupReportWebView();
            getSupportActionBar().setTitle(reportRequest.getDescription());
        } else if (resource != null) {
            setupResourceWebView();
            getSupportActionBar().setTitle(resource.getResourceName());
        }

        // Atualiza status
        setLoading(true);

        // Webview track progress
        webView.setWebChromeClient(new CustomerWebChromeClient());

        // Called after the WebView is configured, so the page requested later uses these settings
        // and clients; the subclass runs this on a background thread.
        loadCredentials();
    }

    /**
     * Loads the current token, company and access token, then hands them to loadContent. Any
     * Exception, including a null token or company, is logged. The page is then never
     * requested and the loading state set in initWebView is cleared.
     */
    void loadCredentials() {
        try {
            // Carrega dados do vendedor e empresa
            final IonToken ionToken = TokensManager.getInstance().loadCurrentToken();
            final IonCompanyEntry ionCompanyEntry = TokensManager.getInstance().getCurrentCompany();

            // Busca o access token
            String databaseName = TokensManager.getInstance().buildDatabaseNameFromEntry(ionToken, ionCompanyEntry);
            String accessToken = AuthManager.getInstance().getAccessToken(null, databaseName, true);

            // Finaliza o carregamento do recurso
            loadContent(ionToken.getCustomerID(), ionCompanyEntry.getCompanyID(), ionToken.getUserID(), DeviceInfo.getDeviceId(), accessToken);
        } catch (Exception ex) {
            // Log
            LogManager.logErrorException(ex, "Erro ao tentar carregar o vendedor");
            // A subclass may run this on a background thread; the views change on the UI thread.
            if (isActivityAlive())
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                    }
                });
        }
    }

    void loadContent(
             int customerId,
             int companyId,
             int userId,
             String deviceId,
             String accessToken
    ) {
        // A result that arrives after the activity is gone or the view was destroyed is dropped
        // without touching the WebView.
        if (!isActivityAlive() || webView == null)
            return;

        headers = new HashMap<>();

        // Link do recurso
        if (reportRequest == null) {
            // Headers customizados
            headers.put("x-ION-CustomerID", String.valueOf(customerId));
            headers.put("x-ION-CompanyID", String.valueOf(companyId));
            headers.put("x-ION-UserID", String.valueOf(userId));
            headers.put("x-ION-DeviceID", deviceId);

            // Headers customizados do recurso
            for (CustomerResourceParams param : resource.getResourceParams())
                if (param.getParamType().equals("Header"))
                    headers.put(param.getParamName(), param.getParamValue());

            // The headers now hold the four identity values. A Header-type parameter with the same
            // name, e.g. x-ION-UserID, replaces the fixed value because it was put later. Resource
            // type "R" loads getResourceURI; any other type, e.g. "D", loads getDataURI.
            webView.loadUrl(resource.getResourceType().equals("R") ? resource.getResourceURI() : resource.getDataURI(), headers);
        }
        // Modo de relatorio
        else {
            // Headers customizados
            headers.put("Authorization", "Bearer " + accessToken);
            // Sent alongside the Bearer token so the server receives the report's request id.
            headers.put("requestId", reportRequest.getRequestId());

            // The URL comes from the ion.reports.url system property, falling back to the built-in
            // default when the property is unset.
            webView.loadUrl(System.getProperty("ion.reports.url", "https://apiv2.reports.example:443/reportviewer/"), headers);
        }

        // loadUrl returns before the page arrives, so the loading state is cleared here and later
        // progress is shown by the subtitle in CustomerWebChromeClient.
        setLoading(false);
    }

    /**
     * Syncs the back and forward items with the WebView history at the moment the menu is
     * inflated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_customer_resource_web_view, menu);

        // Captura as instancias dos menus de voltar e avancar
        backMenuItem = menu.findItem(R.id.action_back);
        forwardMenuItem = menu.findItem(R.id.action_forward);

        // Habilita/Desabilita os botoes
        backMenuItem.setVisible(webView.canGoBack());
        forwardMenuItem.setVisible(webView.canGoForward());

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the subclass nulls webView in onDestroyView, which runs before
        // onDestroy.
        if (webView != null)
            webView.stopLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; any other item goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_back:
                webView.goBack();
                return true;
            case R.id.action_forward:
                webView.goForward();
                return true;
            case R.id.action_refresh:
                webView.reload();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * When the page has history, a back request steps the WebView back and returns true to report
     * it was handled here; otherwise the superclass decides.
     */
    @Override
    public boolean isNavigationLocked() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.isNavigationLocked();
    }

    /**
     * WebChromeClient subclass handles UI-related calls
     */
    public class CustomerWebChromeClient extends WebChromeClient {
        /**
         * Below 100 the subtitle is the R.string.carregando text plus the percent, e.g. 45 gives
         * that text followed by " 45%"; at 100 the subtitle is cleared and the back/forward
         * enabled states are refreshed.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (!isActivityAlive())
                return;

            // Atualiza a Action Bar
            getSupportActionBar().setSubtitle(newProgress < 100 ? getString(R.string.carregando) + " " + newProgress + "%" : "");

            // Habilita/Desabilita os botoes
            if (newProgress == 100) {
                backMenuItem.setEnabled(webView.canGoBack());
                forwardMenuItem.setEnabled(webView.canGoForward());
            }
        }

        /**
         * Only delegates; the page title does not replace the action bar title set in initWebView.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }
}
