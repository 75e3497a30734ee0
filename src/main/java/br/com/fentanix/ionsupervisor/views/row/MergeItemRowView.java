/*
 * Shows one MergeItem as a horizontal row of an optional description and up to two formatted
 * values. Each part is hidden when its source is absent, and both values turn red when the item is
 * marked. Direction, gravity and padding are set in code by every constructor, while the child
 * views come from MergeItemRowView_.
 */
package br.com.fentanix.ionsupervisor.views.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.preferences.ThemeUtils;
import br.com.fentanix.ionsupervisor.entity.system.MergeItem;
import br.com.fentanix.libraries.ionviews.TextViewIon;

public class MergeItemRowView extends RowView<MergeItem> {
    TextViewIon description;
    TextViewIon firstValue;
    TextViewIon secondValue;

    public MergeItemRowView(Context context) {
        super(context);
        setupLayout();
    }

    public void bind(MergeItem object, int position) {
        super.bind(object, position);
        // A resource id of -1 means no description; the label is then set to GONE so it takes no
        // space.
        if (object.getDescriptionResId() != -1) {
            description.setVisibility(View.VISIBLE);
            description.setText(getResources().getString(object.getDescriptionResId()));
        } else {
            description.setVisibility(View.GONE);
        }

        if (object.getFirstValue() != null) {
            firstValue.setVisibility(View.VISIBLE);
            // The format is set before the value so the value is rendered with this item's format
            // rather than one left by a previous bind; the second value follows the same order.
            firstValue.setFormat(object.getFormatFirtsValue());
            firstValue.setValue(object.getFirstValue());
        } else {
            firstValue.setVisibility(View.GONE);
        }

        if (object.getSecondValue() != null) {
            secondValue.setVisibility(View.VISIBLE);
            secondValue.setFormat(object.getFormatSecondValue());
            secondValue.setValue(object.getSecondValue());
        } else {
            secondValue.setVisibility(View.GONE);
        }

        // The colour is set in both branches so a reused row does not keep red from an earlier
        // marked item; hidden values are recoloured too.
        if (object.isMarkedRed()) {
            firstValue.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorRed));
            secondValue.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.colorRed));
        } else {
            firstValue.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.navigator_Description_Color));
            secondValue.setTextColor(ThemeUtils.getThemeColor(getContext(), R.attr.navigator_Description_Color));
        }
    }

    void setupLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // getDimension returns pixels as a float, truncated here to int; small spacing goes left
        // and right, medium top and bottom.
        int smallSpace = (int) getResources().getDimension(R.dimen.android_space_small);
        int mediumpace = (int) getResources().getDimension(R.dimen.android_space_medium);
        setPadding(smallSpace, mediumpace, smallSpace, mediumpace);
    }

    public MergeItemRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
    }

    public MergeItemRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupLayout();
    }
}
