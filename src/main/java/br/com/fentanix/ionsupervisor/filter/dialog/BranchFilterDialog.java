/*
 * Dialog with a multi-select branch spinner whose items load off the main thread. setupViews takes
 * the earlier selection from the "filiais" argument, shows progress and starts loadBranches.
 * loadBranches queries branches between the start and end activity dates and passes the result to
 * showBranches. showBranches fills the spinner on the UI thread and reapplies the saved selection.
 * Confirming the dialog hands the current spinner selection to the SelectionListener, if one is
 * set.
 */
package br.com.fentanix.ionsupervisor.filter.dialog;

import android.app.Activity;
import android.os.Bundle;

import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.dialogs.base.CheckBoxPreferencesDialog;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.filter.VendedorPerformanceFilter;
import br.com.fentanix.ionsupervisor.persistence.FilialService;
import br.com.fentanix.ionsupervisor.preferences.AppPreferences;
import br.com.fentanix.ionsupervisor.views.MultiSelectSpinner;

import app.db.filter.FilterCriteria;

import java.util.ArrayList;
import java.util.List;

public class BranchFilterDialog extends CheckBoxPreferencesDialog {

	public interface SelectionListener {
		public void onSelected(List<Filial> selected);
	}
	
	private MultiSelectSpinner<Filial> branchSpinner;
	private ArrayList<Filial> selectedBranches;
	
	private SelectionListener listener;
	
	/**
	 * The list travels as a Serializable argument, so it is kept when the fragment is recreated.
	 */
	public static BranchFilterDialog newInstance(final ArrayList<Filial> filiais) {
		final BranchFilterDialog filter = new BranchFilterDialog();
		final Bundle args = new Bundle();
		args.putSerializable("filiais", filiais);
		filter.setArguments(args);
		return filter;
	}
	
	@Override
	public void setupViews(final Bundle bundle) {
        branchSpinner = (MultiSelectSpinner<Filial>) findViewById(R.id.spinnerFilial);
        
        if (getArguments() != null) {
			// Stays null when no list was passed, so showBranches preselects nothing.
			selectedBranches = (ArrayList<Filial>) getArguments().get("filiais");
		}
        
        showProgress();
        loadBranches();
	}
	
	public SelectionListener getListener() {
		return listener;
	}
	
	void loadBranches() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Filial> filiais = new ArrayList<Filial>();
				FilialService filialService = new FilialService();
				
				try {
					FilterCriteria filters = new FilterCriteria();
					// Both dates come from AppPreferences and bound the branch query.
					filters.addFilter(VendedorPerformanceFilter.DATA("dataInicio", AppPreferences.getStartActivitiesDate(getContext()).toDate()));
					filters.addFilter(VendedorPerformanceFilter.DATA("dataFim", AppPreferences.getEndActivitiesDate(getContext()).toDate()));

					filiais = filialService.getFiliaisOrDefault(filters);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on success and failure alike, before the results are shown.
					filialService.releaseResources();
				}

				showBranches(filiais);
			}
		}).start();
	}
	
	public void setListener(final SelectionListener listener) {
		this.listener = listener;
	}

	void showBranches(final List<Filial> filiais) {
		// The dialog may have been detached while the branches were loading
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again here because the fragment can detach between posting this block
				// and running it.
				if (!isAdded() || getActivity() == null || branchSpinner == null) {
					return;
				}

				dismissProgress();
				branchSpinner.setItems(filiais);
				
				if (selectedBranches != null) {
					branchSpinner.setItemsSelected(selectedBranches);
				}
			}
		});
	}

	@Override
	public boolean allowsPositiveDismiss() {
		if (getListener() != null) {
			// The selection is only read when a listener exists; the stored list then becomes the
			// last selection.
			selectedBranches = branchSpinner.getSelectedItems();
			getListener().onSelected(selectedBranches);
		}
		
		return super.allowsPositiveDismiss();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.dialog_atividades_filter;
	}
	
	@Override
	public int getDefaultTitleResId() {
		return R.string.filtro;
	}
}
