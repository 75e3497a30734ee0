package br.com.fentanix.ionsupervisor.entity;

import e.c.a.a.c.o;
import e.c.a.a.c.q;

import j.c.a.b_2;
import j.c.a.i_2;
import j.c.a.p;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * X-axis titles are built once in the constructor from the interval. Subclasses fill the chart
 * data in builDataToChart.
 */
public abstract class DataChart<T> extends EntityBase {

	/**
	 * Day and abbreviated month, in the default locale. SimpleDateFormat is not thread-safe.
	 */
	private SimpleDateFormat simpleDateFormatDayMonth = new SimpleDateFormat("dd MMM");

	private p interval;

	private String intervalName;

	private ArrayList<String> XAxisTitles;

	private List<T> data;

	/**
	 * Defaults to true. dataAdapted starts empty.
	 */
	private boolean mCreateDataAdapted = true;

	private List<T> dataAdapted;

	protected DataChart(p interval, List<T> data) {
		super();
		this.interval = interval;
		// Keeps the caller's list, not a copy.
		this.data = data;
		this.dataAdapted = new ArrayList<>();
		this.XAxisTitles = new ArrayList<>();
		// Runs during construction, so with the three-argument constructor intervalName is still
		// null at this point.
		this.buildModel();
	}

	protected DataChart(Date dataInicio, Date dataFinal, List<T> data) {
		this(new b_2(dataInicio), new b_2(dataFinal), data);
	}

	protected DataChart(b_2 dataInicio, b_2 dataFinal, List<T> data) {
		this(new p(dataInicio, dataFinal), data);
	}

	protected DataChart(p interval, List<T> data, String intervalName) {
		this(interval, data);
		// Assigned only after the titles are already built.
		this.intervalName = intervalName;
	}

	private void buildModel() {

		// Preenche os títulos do eixo X com o dia de cada data do intervalo
		i_2 duracao = this.interval.g();
		b_2 dataAuxiliar = new b_2(this.interval.f());

		// The inclusive bound yields one title more than duracao.h(). newInstanceArrayListEntryes
		// uses the same bound, so both lists have equal length.
		for (int i = 0; i <= duracao.h(); i++) {
			this.XAxisTitles.add(dataAuxiliar.D(i).r()+"");
		}


	}

	public static q createLineDataSet(String label, ArrayList<o> entries, int cor) {
		q dataSet = new q(entries, label); // add entries to dataset
		dataSet.y(cor);
		dataSet.V(cor);
		dataSet.J(cor);
		return dataSet;
	}

	public abstract void builDataToChart();

	public final e.c.a.a.c.p createLineData(q... lineDataSets) {
		return this.createLineData(new ArrayList<q>(Arrays.asList(lineDataSets)));
	}

	public final e.c.a.a.c.p createLineData(ArrayList<q> linesDataSet) {
		return new e.c.a.a.c.p(this.getXAxisTitles(), linesDataSet);
	}

	public final String getDesciptionFormated(Date data) {
		return this.simpleDateFormatDayMonth.format(data);
	}

	public final int getIndex(Date data) {

		if (this.interval.f().n(new b_2(data))) {
			// evitar que a data esteja antes da data inicial do intervalo.
			data = this.interval.f().D(1).p();
		}

		i_2 duracaoIntervaloData = new p(this.interval.f(), new b_2(data)).g();
		// Narrows long to int.
		return (int) duracaoIntervaloData.h();
	}

	public final p getInterval() {
		return interval;
	}

	public final String getIntervalName() {
		return intervalName;
	}

	public final long getStandardDays() {
		return this.interval.g().h();
	}

	/**
	 * Returns the live list, so changes to it reach every later createLineData call.
	 */
	public final ArrayList<String> getXAxisTitles() {
		return XAxisTitles;
	}

	public final void setIntervalName(String intervalName) {
		this.intervalName = intervalName;
	}


	public final ArrayList<o> newInstanceArrayListEntryes() {

    	ArrayList<o> arrayList = new ArrayList<>();
    	long size = this.getStandardDays();
    	// Inclusive bound matches buildModel, giving one element per x-axis title.
    	for (int i = 0; i <= size; i++) {
			arrayList.add(new o(0f, i));
		}
    	return arrayList;

    }

	public final List<T> getData() {
		return data;
	}

	public final List<T> getDataAdapted() {
		return dataAdapted;
	}

	public boolean isCreateDataAdapted() {
		return mCreateDataAdapted;
	}

	public void setCreateDataAdapted(boolean mCreateDataAdapted) {
		this.mCreateDataAdapted = mCreateDataAdapted;
	}

}
