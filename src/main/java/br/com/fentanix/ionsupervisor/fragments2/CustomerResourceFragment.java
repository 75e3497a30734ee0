/*
 * Concrete fragment that binds the WebView from its layout and reads the resource or report
 * request from its arguments. It also moves the base class's work across threads: loadCredentials
 * runs on a background executor and loadContent is posted back to the UI thread. Views are wired
 * through a view-changed notifier: onCreate registers this fragment, and onViewCreated fires
 * onViewChanged, which binds the WebView and starts initWebView. The builder writes arguments
 * under the same keys that injectFragmentArguments reads.
 */
package br.com.fentanix.ionsupervisor.fragments2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

/**
 * Classe para apresentar o conteúdo do recurso...
 */
public final class CustomerResourceFragment extends CustomerResourceBaseFragment
        implements HasViews, OnViewChangedListener{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    public static CustomerResourceFragmentBuilder builder(){
        return new CustomerResourceFragmentBuilder();
    }

    public CustomerResourceFragment(){
        new HashMap<>();
    }

    /**
     * Must run while this fragment's notifier is installed, so the listener registers with that
     * notifier.
     */
    private void init(Bundle savedInstanceState){
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    private void injectFragmentArguments(){
        Bundle args = getArguments();
        if (args == null)
            return;

        // Keys match those written by CustomerResourceFragmentBuilder; a missing key leaves the
        // field null.
        if (args.containsKey("customerResource"))
            resource = (CustomerResource) args.getSerializable("customerResource");
        if (args.containsKey("customerReportRequest"))
            reportRequest = (CustomerReportRequest) args.getSerializable("customerReportRequest");
    }

    @Override
    public void onViewChanged(HasViews hasViews){
        // webView must be set before initWebView, which configures it and starts loading.
        webView = ((WebView) hasViews.internalFindViewById(R.id.webView));

        setupListView();

        initWebView();
    }

    @Override
    void loadCredentials(){
        // Runs the base credential loading on a background thread; any Throwable that escapes is
        // passed to the default uncaught handler rather than lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute(){
                try{
                    CustomerResourceFragment.super.loadCredentials();
                }catch (Throwable exc){
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), exc);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        // Installs this fragment's notifier only for the span of init and super.onCreate, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    void loadContent(final int customerId, final int companyId, final int userId, final String deviceId, final String accessToken){
        // The base loadCredentials calls this from the background thread; posting with zero delay
        // moves all WebView access to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run(){
                CustomerResourceFragment.super.loadContent(customerId, companyId, userId, deviceId, accessToken);
            }
        }, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Uses a view from the superclass when it supplies one, otherwise inflates the web view
        // layout.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_customer_resource_webview, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        rootView = null;
        // With webView null, a loadContent that arrives after the view is gone returns early.
        webView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds the WebView and starts loading.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id){
        // Returns null before onCreateView or after onDestroyView, when rootView is null.
        return (rootView == null)?(null):((T)rootView.findViewById(id));
    }

    // INNER CLASS
    // Builder
    public static class CustomerResourceFragmentBuilder extends FragmentBuilder<CustomerResourceFragmentBuilder,CustomerResourceBaseFragment> {

        /**
         * Returns the base type, with arguments holding whatever the setter methods put.
         */
        public CustomerResourceBaseFragment build(){
            CustomerResourceFragment fragment = new CustomerResourceFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public CustomerResourceFragmentBuilder customerReportRequest(CustomerReportRequest value){
            args.putSerializable("customerReportRequest", value);
            return this;
        }

        public CustomerResourceFragmentBuilder customerResource(CustomerResource value){
            args.putSerializable("customerResource", value);
            return this;
        }
    }
}
