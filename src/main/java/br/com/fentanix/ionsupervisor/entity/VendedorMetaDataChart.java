/*
 * Turns a list of VendedorMeta records into two parallel series of chart entries, one for the
 * target and one for the achieved amount, for the indicator chosen by mTypeTarget. builDataToChart
 * places each record at the slot its date maps to. When the base class asks for an adapted list,
 * it also fills the date gaps before, between and after the records with zero-valued placeholders.
 * Only after builDataToChart has run do the getters return lists that match the data.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta.TypeTarget;

import com.github.mikephil.charting.data.Entry;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VendedorMetaDataChart extends DataChart<VendedorMeta>{
	/**
	 * Parallel lists: each slot index holds the same date in both lists, with the target in
	 * mChartDataPrevisto and the achieved amount in mChartDataAlcancado.
	 */
	private ArrayList<Entry> mChartDataPrevisto;
	private ArrayList<Entry> mChartDataAlcancado;
	/**
	 * The constructor without a type keeps this VENDAS default.
	 */
	private TypeTarget mTypeTarget = TypeTarget.VENDAS;
	public VendedorMetaDataChart(Interval mIntervalo, List<VendedorMeta> mData, TypeTarget typeTarget) {
		super(mIntervalo, mData);
		mTypeTarget = typeTarget;
	}
	public VendedorMetaDataChart(Interval mIntervalo, List<VendedorMeta> mData) {
		super(mIntervalo, mData);
	}
	/**
	 * Builds a zero-valued placeholder for a missing date that hangs from the given record's
	 * parent, with code 0, depth 0 and no children.
	 */
	private VendedorMeta newVendedorMeta(VendedorMeta parent, Date date){
		double zero = 0;
		VendedorMeta newVendedorMeta = new VendedorMeta(parent.getParent(), 0);
		newVendedorMeta.setCodigo(0);
		newVendedorMeta.setDate(date);
		newVendedorMeta.setHaveChildren(false);
		newVendedorMeta.setMetaPeso(zero);
		newVendedorMeta.setPeso(zero);
		newVendedorMeta.setMetaVenda(zero);
		newVendedorMeta.setVenda(zero);
		newVendedorMeta.setMetaVolume(zero);
		newVendedorMeta.setVolume(zero);
		newVendedorMeta.setMetaPositivacaoCliente(zero);
		newVendedorMeta.setPositivacaoCliente(zero);
		newVendedorMeta.setMetaQuantidadeVenda(zero);
		newVendedorMeta.setPositivacaoCliente(zero);
		newVendedorMeta.setMetaPositivacaoMix(zero);
		newVendedorMeta.setPositivacaoMix(zero);
		newVendedorMeta.setPositivacaoMix(zero);
		return newVendedorMeta;
	}
	/**
	 * Both entry lists are rebuilt on every call, so lists obtained from the getters before a
	 * rebuild no longer reflect the chart. Every index that getIndex returns must already exist in
	 * those lists, or get throws IndexOutOfBoundsException.
	 */
	@Override
	public void builDataToChart() {
		//ARRAYS PARA GRAFICOS
		mChartDataPrevisto = newInstanceArrayListEntryes();
		mChartDataAlcancado = newInstanceArrayListEntryes();

		// Cleared first so repeated builds do not pile up records in the adapted list.
		getDataAdapted().clear();

		// Counts the slots already filled in the adapted list; it advances only in adapted mode.
		int i = 0;
		for (VendedorMeta itemMeta : getData()) {
			String descricao;
			int index = getIndex(itemMeta.getDate());
			if(isCreateDataAdapted()){
				// Fills the gap before this record with placeholders dated backward from it. For
				// example, with i = 2 and index = 5, slots 2, 3 and 4 get dates three, two and one
				// days before the record. Placeholder entries get only a label, not a value.
				if(index > i) {
					DateTime date = new DateTime(itemMeta.getDate()).minusDays(index - i);
					for(; index > i; i++, date = date.plusDays(1)) {
						VendedorMeta newVendedorMeta = newVendedorMeta(itemMeta, date.toDate());
						getDataAdapted().add(i, newVendedorMeta);
						mChartDataPrevisto.get(i).setData(getDesciptionFormated(newVendedorMeta.getDate()));
						mChartDataAlcancado.get(i).setData(getDesciptionFormated(newVendedorMeta.getDate()));
					}
				}
			}

			if(isCreateDataAdapted()) {
				// The record takes its own slot, and i moves past it, so the next record's gap
				// check starts after it.
				getDataAdapted().add(index, itemMeta);
				i++;
			}

			descricao = getDesciptionFormated(itemMeta.getDate());

			float[] values = VendedorMeta.getValuesToTarget(itemMeta, getTypeTarget());
			mChartDataPrevisto.get(index).setVal(values[0]);
			mChartDataPrevisto.get(index).setData(descricao);

			mChartDataAlcancado.get(index).setVal(values[1]);
			mChartDataAlcancado.get(index).setData(descricao);

		}
		// Pads the tail after the last record, which is read back from the adapted list, and is
		// skipped when no record was added or the slots already reach getStandardDays.
		if(isCreateDataAdapted() && !getDataAdapted().isEmpty() && i < getStandardDays()) {

			long standardDays = getStandardDays();

			int last = i - 1;

			DateTime date = new DateTime(getDataAdapted().get(last).getDate()).plusDays(1);
			VendedorMeta itemMetaDelim = getDataAdapted().get(last);
			// The bound is inclusive. With i = 5 and 7 standard days, slots 5, 6 and 7 get dates
			// one, two and three days after the last record.
			for(; i <= standardDays; i++, date = date.plusDays(1)) {
				VendedorMeta newVendedorMeta = newVendedorMeta(itemMetaDelim, date.toDate());
				getDataAdapted().add(i, newVendedorMeta);
				mChartDataPrevisto.get(i).setData(getDesciptionFormated(newVendedorMeta.getDate()));
				mChartDataAlcancado.get(i).setData(getDesciptionFormated(newVendedorMeta.getDate()));
			}
		}
	}

	public ArrayList<Entry> getChartDataAlcancado() {
		return mChartDataAlcancado;
	}

	public ArrayList<Entry> getChartDataPrevisto() {
		return mChartDataPrevisto;
	}

	public TypeTarget getTypeTarget() {
		return mTypeTarget;
	}

	public void setTypeTarget(TypeTarget typeTarget) {
		this.mTypeTarget = typeTarget;
	}
}
