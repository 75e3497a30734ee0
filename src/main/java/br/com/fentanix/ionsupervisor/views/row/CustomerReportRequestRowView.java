/*
 * Shows one CustomerReportRequest as a list row: bind fills the status badge, description and
 * dates, and wires the options menu and the open and update buttons to the
 * OnReportRequestItemListener. The view fields are package-private and are assigned by
 * CustomerReportRequestRowView_ from its layout, which must happen before bind runs. The listener
 * is only read when a click arrives, so it can be set before or after bind, but must be set before
 * the user taps.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.report.CustomerReportRequest;
import br.com.fentanix.libraries.ionviews.ButtonNavigationMore;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class CustomerReportRequestRowView extends RowView<CustomerReportRequest> {
    TextViewIon description;
    TextViewIon dateTime;
    TextViewIon dateProcessed;
    ButtonNavigationMore optionsButton;
    AppCompatButton openButton;
    AppCompatButton updateButton;
    TextView statusText;
    private OnReportRequestItemListener listener;

    public CustomerReportRequestRowView(Context context) {
        super(context);
    }

    public void bind(CustomerReportRequest object, int position) {
        super.bind(object, position);
        // Status colour and text come from the Status lookup for the raw status id; the colour is
        // a resource id resolved through ContextCompat against this view's context.
        CustomerReportRequest.Status status = CustomerReportRequest.Status.getStatus(object.getStatusId());
        statusText.setBackgroundColor(ContextCompat.getColor(getContext(), status.getColor()));
        statusText.setText(status.getDescription());
        description.setText(object.getDescription());
        dateTime.setValue(object.getDate());
        // A request with no processed date shows the aguardando string resource instead of a date,
        // and since both branches write, a reused row never keeps an old date.
        if (object.getDateProcessed() != null) {
            dateProcessed.setValue(object.getDateProcessed());
        } else {
            dateProcessed.setText(R.string.aguardando);
        }
        // A new menu listener is set on each bind, so a recycled row reports the object it last
        // showed; unrecognised menu items return false so they stay unhandled.
        optionsButton.setOnMenuItemClickListener(new ButtonNavigationMore.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        listener.onEdit(object);
                        return true;
                    case R.id.action_delete:
                        listener.onDelete(object);
                        return true;
                }
                return false;
            }
        });
        // Open is shown only for status id FN, and update is hidden only for PD: FN shows both
        // buttons, PD shows neither, and any other id shows only update.
        openButton.setVisibility(object.getStatusId().equals("FN") ? View.VISIBLE : View.GONE);
        updateButton.setVisibility(object.getStatusId().equals("PD") ? View.GONE : View.VISIBLE);

        // The lambdas capture this bind's object, so taps act on the request currently bound.
        openButton.setOnClickListener((view) -> listener.onOpen(object));
        updateButton.setOnClickListener((view) -> listener.onUpdate(object));
    }

    /**
     * Callbacks for the row's four actions; each receives the bound request.
     */
    public interface OnReportRequestItemListener {
        void onOpen(CustomerReportRequest customerReportRequest);

        void onDelete(CustomerReportRequest customerReportRequest);

        void onUpdate(CustomerReportRequest customerReportRequest);

        void onEdit(CustomerReportRequest customerReportRequest);
    }

    public OnReportRequestItemListener getOnReportRequestItemListener() {
        return listener;
    }

    public void setOnReportRequestItemListener(OnReportRequestItemListener listener) {
        this.listener = listener;
    }

    public CustomerReportRequestRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerReportRequestRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
