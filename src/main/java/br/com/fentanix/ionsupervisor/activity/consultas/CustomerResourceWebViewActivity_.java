/*
 * Fills customerResource and customerReportRequest from the launching Intent's extras and carries
 * three progress fields across recreation. onCreate loads the extras and saved state before the
 * parent's onCreate, which picks the fragment from those fields. Each setContentView overload
 * notifies componentHelper once the layout is set. The nested builder starts the activity from a
 * Context or a support Fragment and writes the two extras under the keys that loadExtras reads.
 */
package br.com.fentanix.ionsupervisor.activity.consultas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.ionsupervisor.entity.system.resource.CustomerResource;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class CustomerResourceWebViewActivity_
    extends CustomerResourceWebViewActivity
    implements HasViews
{

    /**
     * Each setContentView overload fires this notifier after the layout is set; onCreate makes it
     * current while the parent's onCreate runs.
     */
    private final OnViewChangedNotifier componentHelper = new OnViewChangedNotifier();

    public CustomerResourceWebViewActivity_() {
        new HashMap<>();
    }

    private void injectAndRestore(Bundle bundle) {
        loadExtras();
        restoreState(bundle);
    }

    /**
     * Each extra is read on its own, and only if its key is present, so an Intent may carry one,
     * both or neither; when both are present, the parent's onCreate uses customerResource.
     */
    private void loadExtras() {
        android.os.Bundle extras = getIntent().getExtras();
        if (extras !=null) {
            if (extras.containsKey("customerResource")) {
                customerResource = ((CustomerResource) extras.getSerializable("customerResource"));
            }
            if (extras.containsKey("customerReportRequest")) {
                customerReportRequest = ((CustomerReportRequest) extras.getSerializable("customerReportRequest"));
            }
        }
    }

    public static CustomerResourceWebViewActivity_.CustomerResourceWebViewIntentBuilder intentBuilder(Context context) {
        return new CustomerResourceWebViewActivity_.CustomerResourceWebViewIntentBuilder(context);
    }

    /**
     * Builds from a support Fragment so that startForResult returns the result to that fragment;
     * the fragment must already be attached, since its activity becomes the builder's context.
     */
    public static CustomerResourceWebViewActivity_.CustomerResourceWebViewIntentBuilder intentBuilderFromFragment(Fragment fragment) {
        return new CustomerResourceWebViewActivity_.CustomerResourceWebViewIntentBuilder(fragment);
    }

    /**
     * A null Bundle means a first launch, and the progress fields keep their current values; the
     * keys must match onSaveInstanceState exactly.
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
        // Keep the previous notifier so it can be restored once super.onCreate returns.
        OnViewChangedNotifier fragmentInjector = OnViewChangedNotifier.replaceNotifier(componentHelper);
        // Both extras must be loaded before super.onCreate, because the parent's onCreate chooses
        // the fragment from them.
        injectAndRestore(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(fragmentInjector);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The parent's state is written first, then the three progress values under the keys that
        // restoreState reads.
        super.onSaveInstanceState(outState);
        outState.putBoolean("progressShowing", progressShowing);
        outState.putBoolean("progrableShowing", progressableShowing);
        outState.putString("messageProgress", progressMessage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type only fails with a
        // ClassCastException at the caller.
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
        // A new Intent reloads both extras, but a key missing from it leaves the old field value
        // in place.
        loadExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        componentHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        componentHelper.notifyViewChanged(this);
    }

    public static class CustomerResourceWebViewIntentBuilder
        extends ActivityIntentBuilder<CustomerResourceWebViewActivity_.CustomerResourceWebViewIntentBuilder>
    {

        private android.app.Fragment fragment;
        private Fragment supportFragment;

        public CustomerResourceWebViewIntentBuilder(Context context) {
            super(context, CustomerResourceWebViewActivity_.class);
        }

        public CustomerResourceWebViewIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CustomerResourceWebViewActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment set by the fragment constructor comes first, so the result goes
            // back to it; the platform-fragment and Activity branches also pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With context non-Activity Context, requestCode is dropped and no result is
                        // delivered.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Both setters write under the exact keys that loadExtras checks; renaming only one side
         * would lose the value without any error.
         */
        public CustomerResourceWebViewActivity_.CustomerResourceWebViewIntentBuilder withCustomerReportRequest(CustomerReportRequest value) {
            super.extra("customerReportRequest", value);
            return this;
        }

        public CustomerResourceWebViewActivity_.CustomerResourceWebViewIntentBuilder withCustomerResource(CustomerResource value) {
            super.extra("customerResource", value);
            return this;
        }

    }

}
