/*
 * Shows VendedorMeta goals as AtividadeMetaRowView rows with clicks disabled for decoration. The
 * rows get the adapter's date range and branch list through a callback object, plus the expanded
 * and filtered flags. Three kinds of interaction are routed to one OnMetaActionListener: opening a
 * child level, opening a chart, and tapping the vendedor. Opening is offered only for metas that
 * report children, both from the open control and from a whole-row tap. The listener is read at
 * click time, so it may be set after rows are bound.
 */
package br.com.fentanix.ionsupervisor.adapters.meta;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import br.com.fentanix.ionsupervisor.adapter2.ClickableArrayAdapter;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorMeta;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaRowView;
import br.com.fentanix.ionsupervisor.views.row.AtividadeMetaRowView_;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AtividadeMetaAdapter extends ClickableArrayAdapter<VendedorMeta> {

	/**
	 * Passed to every row on bind. Changing it only shows on rows bound afterwards.
	 */
	private boolean filtered;

	private OnMetaActionListener listener;

	private Date startDate;
	private Date endDate;
	private ArrayList<Filial> branches;

	/**
	 * Fixed at construction and passed to every row as its expanded state.
	 */
	private boolean expanded;

	/**
	 * @param context
	 * @param objects
	 */
	public AtividadeMetaAdapter(Context context, List<VendedorMeta> objects, Date startDate, Date endDate, ArrayList<Filial> branches, boolean expanded) {
		super(context, objects);
		this.startDate = startDate;
		this.endDate = endDate;
		this.branches = branches;
		this.expanded = expanded;
	}
	
	/**
	 * @return the listener
	 */
	public OnMetaActionListener getListener() {
		return listener;
	}
	
	/* (non-Javadoc)
	 * @see ClickableArrayAdapter#createItemView(int, android.view.View, android.view.ViewGroup, java.lang.Object)
	 */
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, VendedorMeta meta) {
		AtividadeMetaRowView view = null;

		if (convertView == null) {
			view = AtividadeMetaRowView_.build(getContext());
		} else {
			view = (AtividadeMetaRowView)AtividadeMetaRowView.class.cast(convertView);
		}
		
		// The callback reads the adapter's fields each time it is asked, not copies taken at bind
		// time.
		view.setOnFiltroAttibutesListener(new AtividadeMetaRowView.FiltroAttributesListener() {
			
			@Override
			public Date getStartDate() {
				return startDate;
			}
			
			@Override
			public ArrayList<Filial> getFiliais() {
				return branches;
			}
			
			@Override
			public Date getEndDate() {
				return endDate;
			}
		});

		// The meta is bound before the click handlers are attached.
		view.bindMeta(meta, position, expanded, isFiltered());
		
		// The open-item handler is attached only for metas with children.
		if (meta.isHaveChildren()) {
			view.setOnClickOpenItemClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// getListener() is checked inside the click, so a listener set after binding
					// still receives the event.
					if (getListener() != null) {
						getListener().onOpenItemClick(v, meta);
					}
				}
			});
		}
		
		view.setOnButtonOpenChartClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onChartClick(v, meta);
				}
			}
		});
		
		view.setOnVendedorViewClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getListener() != null) {
					getListener().onVendedorClick(v, meta);
				}
			}
		});

		return view;
	}

	/**
	 * @return the filtered
	 */
	public boolean isFiltered() {
		return filtered;
	}

	/* (non-Javadoc)
	 * @see ClickableArrayAdapter#onRowSelected(android.view.View, java.lang.Object, int)
	 */
	@Override
	public void onRowSelected(View rowView, VendedorMeta item, int position) {
		super.onRowSelected(rowView, item, position);

		if (getListener() != null) {
			// A plain row tap only leads to onOpenItemClick when the meta has children. Otherwise
			// the tap ends in super.onRowSelected.
			if (item.isHaveChildren()) {
				getListener().onOpenItemClick(rowView, item);
			}
		}
	}



	/**
	 * @param filtered the filtered to set
	 */
	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(OnMetaActionListener listener) {
		this.listener = listener;
	}

	
	/* (non-Javadoc)
	 * @see ClickableArrayAdapter#isDecorationEnabled()
	 */
	@Override
	public boolean isDecorationEnabled() {
		// Returns false for every row.
		return false;
	}



	public static interface OnMetaActionListener {
		void onVendedorClick(View row, VendedorMeta item);
		void onOpenItemClick(View row, VendedorMeta item);
		void onChartClick(View row, VendedorMeta item);
	}

}
