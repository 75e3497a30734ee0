package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.VendedorMeta.TypeTarget;

import e.c.a.a.c.o;

import j.c.a.b_2;
import j.c.a.p;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds two chart series, target (Previsto) and achieved (Alcancado), with one slot per index
 * that getIndex gives for an item's date.
 */
public class VendedorMetaDataChart extends DataChart<VendedorMeta>{
	private ArrayList<o> mChartDataPrevisto;
	private ArrayList<o> mChartDataAlcancado;
	private TypeTarget mTypeTarget = TypeTarget.VENDAS;
	public VendedorMetaDataChart(p mIntervalo, List<VendedorMeta> mData, TypeTarget typeTarget) {
		super(mIntervalo, mData);
		mTypeTarget = typeTarget;
	}
	public VendedorMetaDataChart(p mIntervalo, List<VendedorMeta> mData) {
		super(mIntervalo, mData);
	}
	/**
	 * Creates a zero-valued placeholder for a date with no data. It links to parent.getParent(),
	 * not to the argument itself, and has depth 0. The argument must not be null.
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
	@Override
	public void builDataToChart() {
		//ARRAYS PARA GRAFICOS
		mChartDataPrevisto = newInstanceArrayListEntryes();
		mChartDataAlcancado = newInstanceArrayListEntryes();

		// Cleared on every rebuild so that repeated calls do not append duplicates.
		getDataAdapted().clear();

		// i is the next free slot in the adapted list. Gaps from i up to the item's index get
		// dated zero placeholders so the series has no holes.
		int i = 0;
		for (VendedorMeta itemMeta : getData()) {
			String descricao;
			int index = getIndex(itemMeta.getDate());
			if(isCreateDataAdapted()){
				if(index > i) {
					b_2 date = new b_2(itemMeta.getDate()).A(index - i);
					for(; index > i; i++, date = date.D(1)) {
						VendedorMeta newVendedorMeta = newVendedorMeta(itemMeta.getParent(), date.p());
						getDataAdapted().add(i, newVendedorMeta);
						// The series lists are accessed with get, not add, so they must already
						// hold an entry at every index written here.
						mChartDataPrevisto.get(i).e(getDesciptionFormated(newVendedorMeta.getDate()));
						mChartDataAlcancado.get(i).e(getDesciptionFormated(newVendedorMeta.getDate()));
					}
				}
			}

			// The real item takes its own index, and i moves past it.
			if(isCreateDataAdapted()) {
				getDataAdapted().add(index, itemMeta);
				i++;
			}

			descricao = getDesciptionFormated(itemMeta.getDate());

			// Target goes to Previsto and achieved goes to Alcancado, following the order fixed by
			// getValuesToTarget.
			float[] values = VendedorMeta.getValuesToTarget(itemMeta, getTypeTarget());
			mChartDataPrevisto.get(index).f(values[0]);
			mChartDataPrevisto.get(index).e(descricao);

			mChartDataAlcancado.get(index).f(values[1]);
			mChartDataAlcancado.get(index).e(descricao);

		}
		// Pads the tail after the last real entry. Because the loop uses <=, placeholders fill
		// every index up to and including standardDays.
		if(isCreateDataAdapted() && !getDataAdapted().isEmpty() && i < getStandardDays()) {

			long standardDays = getStandardDays();

			int last = i - 1;

			b_2 date = new b_2(getDataAdapted().get(last).getDate()).D(1);
			VendedorMeta itemMetaDelim = getDataAdapted().get(last);
			for(; i <= standardDays; i++, date = date.D(1)) {
				VendedorMeta newVendedorMeta = newVendedorMeta(itemMetaDelim, date.p());
				getDataAdapted().add(i, newVendedorMeta);
				mChartDataPrevisto.get(i).e(getDesciptionFormated(newVendedorMeta.getDate()));
				mChartDataAlcancado.get(i).e(getDesciptionFormated(newVendedorMeta.getDate()));
			}
		}
	}

	public ArrayList<o> getChartDataAlcancado() {
		return mChartDataAlcancado;
	}

	public ArrayList<o> getChartDataPrevisto() {
		return mChartDataPrevisto;
	}

	public TypeTarget getTypeTarget() {
		return mTypeTarget;
	}

	public void setTypeTarget(TypeTarget typeTarget) {
		this.mTypeTarget = typeTarget;
	}
}
