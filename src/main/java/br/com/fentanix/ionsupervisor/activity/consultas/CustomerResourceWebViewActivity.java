/*
 * Hosts one web fragment, built from either a customer resource or a customer report request, and
 * blocks back navigation while that fragment reports its navigation as locked.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.os.Bundle;
import android.view.Window;

import br.com.fentanix.ionsupervisor.activity.base.BaseActivity;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;
import br.com.fentanix.ionsupervisor.fragments2.CustomerResourceBaseFragment;
import br.com.fentanix.ionsupervisor.fragments2.CustomerResourceFragment;

public class CustomerResourceWebViewActivity extends BaseActivity {

    /**
     * Filled from the launch extras before onCreate runs; when it is non-null it wins over
     * customerReportRequest.
     */
    CustomerResource customerResource;
    CustomerReportRequest customerReportRequest;
    private CustomerResourceBaseFragment webFragment;

    @Override
    public void onBackPressed() {
        // Back is ignored while the fragment is locked; with no fragment stored yet, it acts as
        // usual.
        if(webFragment != null && webFragment.isNavigationLocked())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features are requested before super.onCreate, ahead of any content being set, as
        // Android requires.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_PROGRESS);

        super.onCreate(savedInstanceState);

        setProgressBarIndeterminateVisibility(true);
        setProgressBarVisibility(true);

        CustomerResourceBaseFragment fragment;
        if(customerResource != null) {
            fragment = CustomerResourceFragment.builder().customerResource(customerResource).build();
        }else{
            fragment = CustomerResourceFragment.builder().customerReportRequest(customerReportRequest).build();
        }
        // The fragment is added under a fixed tag, and the returned fragment is kept for the
        // back-press check.
        webFragment = (CustomerResourceBaseFragment) addFragmentIfAbsent(android.R.id.content, fragment, "customer_resource_frag");

    }
}
