package br.com.fentanix.ionsupervisor.resumovenda;

import android.os.Bundle;

import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.filter.dialog.BranchFilterDialog;
import br.com.fentanix.ionsupervisor.fragments.LoadingFragment;

import java.util.List;

/**
 * Base for the activity-screen fragments. It receives branch selections from BranchFilterDialog,
 * and subclasses override refreshData and onSelected to react.
 */
public class AtividadeBaseFragment extends LoadingFragment implements BranchFilterDialog.SelectionListener {

    @Override
    protected void onViewsBound() {
    }

    @Override
    public void J0(Bundle bundle) {
        super.J0(bundle);

        // The object returned by T() must implement OnFilterDataListener, or this throws a
        // RuntimeException.
        if (!(T() instanceof OnFilterDataListener))
            throw new RuntimeException("A Activity deve implementar OnFilterDataListener");

        OnFilterDataListener listener = (OnFilterDataListener) T();
    }

    public void refreshData() {
    }

    @Override
    public void onSelected(List<Filial> selectedBranches) {
    }

    public static interface OnFilterDataListener {
    }
}
