/*
 * A spinner that picks several items. Its adapter always holds one row, the comma-free joined
 * names of the chosen items. A tap opens a multi-choice dialog backed by the boolean array
 * selected, and each check in the dialog updates that array and rebuilds the row. setItems must be
 * called before any selection method, since items and selected stay null until then.
 */
package br.com.fentanix.ionsupervisor.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import br.com.fentanix.ionsupervisor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiSelectSpinner<T> extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    /**
     * items and selected are parallel: selected[i] tells whether items.get(i) is chosen, and both
     * are replaced together by setItems.
     */
    private List<T> items = null;
    private boolean[] selected = null;
    private ArrayAdapter<String> adapter;

    public MultiSelectSpinner(Context context) {
        super(context);
        initAdapter();
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }

    public MultiSelectSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }

    /**
     * super.setAdapter is used because this class's own setAdapter always throws; the adapter it
     * installs is the only one this spinner ever has.
     */
    private void initAdapter() {
        adapter = new ArrayAdapter<>(getContext(), R.layout.row_simple);
        super.setAdapter(adapter);
    }

    /**
     * The dialog calls this for each check or uncheck. The flag is stored and the single display
     * row rebuilt. An index outside the array, or a call before setItems, throws
     * IllegalArgumentException.
     */
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if(selected != null && which < selected.length) {
            selected[which] = isChecked;
            adapter.clear();
            adapter.add(buildSelectionText());
            setSelection(0);
        } else {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }
    }

    /**
     * With no items set, an alert is shown instead and false is returned. Otherwise the dialog
     * receives the live selected array, so it opens with the current checks.
     */
    @Override
    public boolean performClick() {
        if (items != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            String[] itemsString = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                itemsString[i] = items.get(i).toString();
            }
            builder.setMultiChoiceItems(itemsString, selected, this);
            builder.show();
            return true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.atencao);
            builder.setMessage("Nenhuma filial encontrada.");
            builder.setPositiveButton("OK", null);
            builder.show();
            return false;
        }
    }

    private void updateSelectionDisplay() {
        adapter.clear();
        adapter.add(buildSelectionText());
        setSelection(0);
    }

    /**
     * Chosen names are joined with a newline before each name after the first; items [A, B, C]
     * with selected [true, false, true] give "A\nC". When nothing is chosen the row reads
     * "SELECIONAR".
     */
    private String buildSelectionText() {
        StringBuilder spinnerBuffer = new StringBuilder();
        boolean someUnselected = false;

        for (int i = 0; i < items.size(); i++) {
            if (selected[i] == true) {
                if (someUnselected) spinnerBuffer.append("\n");
                someUnselected = true;
                spinnerBuffer.append(items.get(i).toString());
            }
        }

        if (spinnerBuffer.length() == 0) {
            spinnerBuffer.append("SELECIONAR");
        }

        return spinnerBuffer.toString();
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the spinner. Every
     * earlier selection is cleared.
     */
    public void setItems(List<T> itens) {
        items = new ArrayList<>(itens);
        selected = new boolean[itens.size()];
        Arrays.fill(selected, false);
        updateSelectionDisplay();
    }

    /**
     * This adds to the current selection and clears nothing. Items are matched with equals, so
     * every equal entry gets marked, and values not in the list are ignored.
     */
    public void setItemsSelected(List<T> itensSelected) {
        for (T item : itensSelected) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(item)) {
                    selected[i] = true;
                }
            }
        }
        updateSelectionDisplay();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        throw new RuntimeException("setAdapter is not supported by MultiSelectSpinner.");
    }

    /**
     * Indices come back in ascending order; with nothing selected the list is empty.
     */
    public ArrayList<Integer> getSelectedIndicies() {
        ArrayList<Integer> selection = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            if (selected[i]) {
                selection.add(i);
            }
        }
        return selection;
    }

    public ArrayList<T> getSelectedItems() {
        ArrayList<T> selection = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            if (selected[i]) {
                selection.add(items.get(i));
            }
        }
        return selection;
    }
}
