/*
 * A LinearLayout that tracks which of its direct CheckBox children are checked and reports changes
 * to one group listener. onFinishInflate gives each child a shared change listener, which keeps
 * selectedBoxes in step. When requireSelection is set, that listener re-checks a box whose
 * unchecking would leave the group empty. suppressEvents wraps each setChecked the group makes
 * itself, so the shared listener ignores those changes.
 */
package br.com.fentanix.ionsupervisor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import br.com.fentanix.ionsupervisor.StyleableAttributes;
import br.com.fentanix.libraries.ionutilities.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxGroup extends LinearLayout {

    private OnCheckedGroupListener listener;
    /**
     * Read from the first styled attribute; when true, at least one box must stay checked.
     */
    private boolean requireSelection;
    private boolean suppressEvents = false;
    /**
     * -1 means no id was given. It is replaced by the first box's id when that box is chosen
     * automatically.
     */
    private int initialCheckedId = -1;
    /**
     * Checked boxes in the order they were checked. getSelecteds hands out this same list.
     */
    private List<CheckBox> selectedBoxes = new ArrayList<>();
    private CompoundButton.OnCheckedChangeListener checkListener;

    /**
     * No attributes are read here, so requireSelection stays false and initialCheckedId stays -1.
     */
    public CheckBoxGroup(Context context) {
        super(context);
        setupListener();
    }

    private void setupListener() {
        // In the layout editor no listener is built, and onFinishInflate also returns early there.
        if (isInEditMode()) {
            return;
        }

        checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (suppressEvents) {
                    return;
                }
                // Unchecking the last selected box is undone. The box is turned back on with
                // events suppressed, so the listener is not re-entered, and neither selectedBoxes
                // nor the group listener sees any change.
                if (requireSelection && !isChecked && selectedBoxes.size() == 1) {

                    LogUtils.debug("CheckBoxGroup", "Pelo menos um deve permanecer checado. Evento cancelado!!!");
                    suppressEvents = true;
                    buttonView.setChecked(true);
                    suppressEvents = false;

                    return;
                }
                if (isChecked) {
                    LogUtils.debug("CheckBoxGroup", buttonView.getText() + " adicionado!");
                    selectedBoxes.add((CheckBox) buttonView);
                } else {
                    selectedBoxes.remove(buttonView);
                    LogUtils.debug("CheckBoxGroup", buttonView.getText() + " removido!");
                }

                String items = "";
                for (int i = 0; i < selectedBoxes.size(); i++) {
                    items += selectedBoxes.get(i).getText() + " | ";
                }
                LogUtils.debug("CheckBoxGroup", "ITEMS:  " + items);

                if (listener != null) {
                    LogUtils.debug("CheckBoxGroup", "onCheckedChanged");
                    listener.onGroupCheckedChanged(CheckBoxGroup.this, buttonView.getId(), isChecked);
                }
            }
        };
    }

    private void readAttributes(AttributeSet attrs) {
        // Indexes 0 and 1 follow the order of entries in StyleableAttributes.CheckBoxGroup.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttributes.CheckBoxGroup, 0, 0);
        if (a != null) {
            try {
                requireSelection = a.getBoolean(0, false);
                initialCheckedId = a.getResourceId(1, -1);
            } finally {
                a.recycle();
            }
        }
    }

    public int getInitialCheckedId() {
        return initialCheckedId;
    }

    public OnCheckedGroupListener getOnCheckedChangeListener() {
        return listener;
    }

    public List<CheckBox> getSelecteds() {
        return selectedBoxes;
    }

    /**
     * Throws RuntimeException when the id is not found or is not a CheckBox.
     */
    public boolean isChildChecked(int id) {
        View v = findViewById(id);
        if (v instanceof CheckBox) {
            return ((CheckBox) v).isChecked();
        }
        throw new RuntimeException("The id parameter is not an instance of CheckBox");
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        CheckBox firstBox = null;
        CheckBox box;
        View v;
        // Only direct children are wired, so CheckBoxes nested in other layouts are not tracked.
        // Boxes already checked in XML are recorded here, because no listener was attached when
        // they were inflated.
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            if (v instanceof CheckBox) {
                box = (CheckBox) v;
                box.setOnCheckedChangeListener(checkListener);
                if (box.isChecked() && !selectedBoxes.contains(box)) {
                    selectedBoxes.add(box);
                }

                if (firstBox == null) {
                    firstBox = box;
                }
            }
        }

        // When nothing is checked, the fallback order is the initialCheckedId from attributes,
        // then the first CheckBox child, then just a warning.
        if (requireSelection && selectedBoxes.isEmpty()) {
            if (initialCheckedId != -1) {
                suppressEvents = true;
                // setChecked records the box itself and calls the group listener if one is already
                // set. The branch below adds the box directly and never notifies.
                setChecked(initialCheckedId, true);
                suppressEvents = false;
            } else if (firstBox != null) {
                initialCheckedId = firstBox.getId();
                suppressEvents = true;
                firstBox.setChecked(true);
                selectedBoxes.add(firstBox);
                suppressEvents = false;
            } else {
                LogUtils.warn("CheckBoxGroup", "Não foi possível marcar pelo menos um CheckBox, pois não existe CheckBox a ser marcado.");
            }
        }
    }

    /**
     * Switches the box with events suppressed, so requireSelection is not enforced here and the
     * last box may be unchecked. selectedBoxes is updated without duplicates, and the group
     * listener is called even when the state did not change.
     */
    public void setChecked(int id, boolean checked) {
        View v = findViewById(id);
        if (v instanceof CheckBox) {
            CheckBox b = (CheckBox) v;
            suppressEvents = true;
            b.setChecked(checked);
            suppressEvents = false;

            if (checked) {
                if (!selectedBoxes.contains(b)) {
                    selectedBoxes.add(b);
                }
            } else {
                selectedBoxes.remove(b);
            }

            if (listener != null) {
                listener.onGroupCheckedChanged(CheckBoxGroup.this, id, checked);
            }

            return;
        }
        throw new RuntimeException("The id parameter is not an instance of CheckBox");
    }

    public void setOnCheckedChangeListener(OnCheckedGroupListener listener) {
        this.listener = listener;
    }

    /**
     * Attributes are read first, so requireSelection and initialCheckedId are set by the time
     * onFinishInflate runs.
     */
    public CheckBoxGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        setupListener();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CheckBoxGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        setupListener();
    }

    public interface OnCheckedGroupListener {
        void onGroupCheckedChanged(CheckBoxGroup group, int resId, boolean isChecked);
    }
}
