/*
 * Base fragment for the activity pages. In onActivityCreated it requires the host activity to
 * implement OnFilterDataListener. It also provides empty onViewsBound, refreshData and onSelected
 * hooks that subclasses override to reload when a refresh is requested or branches change.
 */
package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;

import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.filter.dialog.BranchFilterDialog;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;

import java.util.List;

public class AtividadeBaseFragment extends LoadingFragment implements BranchFilterDialog.SelectionListener {

    @Override
    protected void onViewsBound() {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // The object returned by getActivity() must implement OnFilterDataListener, or this throws a
        // RuntimeException.
        if (!(getActivity() instanceof OnFilterDataListener))
            throw new RuntimeException("A Activity deve implementar OnFilterDataListener");

        OnFilterDataListener listener = (OnFilterDataListener) getActivity();
    }

    /**
     * Does nothing here. Subclasses call super.refreshData() first and then run their own reload.
     */
    public void refreshData() {
    }

    @Override
    public void onSelected(List<Filial> selectedBranches) {
    }

    public static interface OnFilterDataListener {
    }
}
