/*
 * Base class for list rows: a LinearLayout that keeps the position of the item it shows and an
 * optional numeric object id. Subclasses call bind from their own fill methods to record the
 * position. The position also survives view state saving: onSaveInstanceState wraps the parent's
 * state in a Bundle together with it, and onRestoreInstanceState unwraps both.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class RowView<T> extends LinearLayout
{

    /**
     * Written only through setObjectID; bind does not touch it.
     */
    private long objectID;
    /**
     * Starts at 0, so getPosition returns 0 until bind or a state restore sets it.
     */
    private Integer position = 0;

    /**
     * Unchecked cast chosen by the caller's target type; a view of another class fails with
     * ClassCastException where the result is assigned.
     */
    public static <V extends RowView> V cast(View view)
    {
        return (V) view;
    }

    public RowView(Context context)
    {
        super(context);
    }

    public RowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RowView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Only records the position; subclasses overriding it or wrapping it display the item.
     */
    public void bind(T item, final int position)
    {
        setPosition(position);
    }

    public long getObjectID() {
        return objectID;
    }

    public int getPosition()
    {
        return position;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;

            // A Bundle without "pos" keeps the current position.
            if (bundle.containsKey("pos"))
                setPosition(bundle.getInt("pos"));

            // Passes the parent's own saved state back, which was stored under "instanceState" by
            // onSaveInstanceState.
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else
            super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Bundle bundle = new Bundle();
        // Nests the parent's state so that restoring it and the position stay paired under fixed
        // keys.
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("pos", getPosition());
        return bundle;
    }

    public void setObjectID(long objectID)
    {
        this.objectID = objectID;
    }

    protected void setPosition(int position)
    {
        this.position = position;
    }


}
