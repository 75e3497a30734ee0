/*
 * Shows a supervisor section header with a seller count and a tri-state checkbox. fillData records
 * the position, derives the count text and the checkbox state from the item, and forwards checkbox
 * state changes to a SectionCheckedChangeListener. Clicking the content area acts as a checkbox
 * click, so both paths reach the listener the same way. The view fields are assigned by
 * SectionSupervisorRowView_ after inflation and must be set before fillData.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.tabs.item.SupervisorItem;
import br.com.fentanix.ionsupervisor.views.CheckCustomIon;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class SectionSupervisorRowView extends RowView<SupervisorItem>
{
    //region Views
    TextViewIon supervisorView;

    TextViewIon qtdeVendedoresView;

    /**
     * Holds one of states 0, 1 or 2, chosen in fillData from the item.
     */
    CheckCustomIon checkBox;

    View contentView;

    private SectionCheckedChangeListener listener;
    //endregion

    //region Constructors
    public SectionSupervisorRowView(Context context)
    {
        super(context);
    }

    public SectionSupervisorRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SectionSupervisorRowView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    //endregion

    //region Public Methods
    public void fillData(final SupervisorItem item, final int position)
    {
        super.bind(item, position);

        supervisorView.setText(item.toString());
        // getSequence() picks the text: 0 and 1 use fixed strings, and any other count is joined
        // with the lowercased vendedores string; for example, 5 gives "5 vendedores" in lowercase.
        if (item.getSequence() == 0)
            qtdeVendedoresView.setText(R.string.nenhum_vendedor);
        else if (item.getSequence() == 1)
            qtdeVendedoresView.setText(R.string.um_vendedor);
        else
            qtdeVendedoresView.setText(item.getSequence() + " " + getContext().getString(R.string.vendedores).toLowerCase());

        // A zoneId of 0 gives state 1, a zoneId equal to getSequence() gives state 0, and anything
        // else gives 2. For example, with sequence 5, zoneId 5 gives 0 and zoneId 3 gives 2;
        // zoneId 0 wins even when sequence is also 0.
        if (item.getZoneId() == 0)
            checkBox.setCurrentState(1);
        else if (item.getSequence() == item.getZoneId())
            checkBox.setCurrentState(0);
        else
            checkBox.setCurrentState(2);

        // Clicks on the content area go through checkBox.performClick, so the state change and
        // listener call happen in one place.
        contentView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkBox.performClick();
            }
        });

        // The handler captures this bind's item and reads the listener when it fires, so a
        // listener set after fillData is still used.
        checkBox.setOnCheckedChangeStateListener(new CheckCustomIon.OnStateChangeListener()
        {
            @Override
            public void onStateChanged(View view, int newState)
            {
                if (listener != null)
                    listener.onCheckedChanged(view, item, newState);
            }
        });
    }

    /**
     * Hiding uses GONE, so the checkbox gives up its layout space.
     */
    public void setCheckBoxVisibility(boolean visible)
    {
        checkBox.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnCheckedChangeStateListener(SectionCheckedChangeListener listener)
    {
        this.listener = listener;
    }
    //endregion

    //region Interfaces
    public interface SectionCheckedChangeListener
    {
        void onCheckedChanged(View view, final SupervisorItem item, int newState);
    }
    //endregion
}
