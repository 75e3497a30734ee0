/*
 * Abstract base that lays a list of values over a Joda Interval for a line chart. Every
 * constructor ends in the Interval one, which stores the data and calls buildModel to write one
 * x-axis title per day. NewInstanceArrayListEntryes gives a zero entry per title, getIndex maps a
 * date to a title position, and createLineData pairs datasets with those titles. Subclasses supply
 * builDataToChart.
 */
package br.com.fentanix.ionsupervisor.entity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class DataChart<T> extends EntityBase {

	/**
	 * Formats with the default locale, e.g. 5 March becomes "05 Mar" in English.
	 */
	private SimpleDateFormat simpleDateFormatDayMonth = new SimpleDateFormat("dd MMM");

	private Interval interval;

	private String intervalName;

	private ArrayList<String> XAxisTitles;

	private List<T> data;

	private boolean mCreateDataAdapted = true;

	private List<T> dataAdapted;

	/**
	 * BuildModel runs inside this constructor, so the titles exist before any subclass constructor
	 * body runs. The four-argument constructor assigns intervalName only afterwards.
	 */
	protected DataChart(Interval interval, List<T> data) {
		super();
		this.interval = interval;
		this.data = data;
		this.dataAdapted = new ArrayList<>();
		this.XAxisTitles = new ArrayList<>();
		this.buildModel();
	}

	protected DataChart(Date dataInicio, Date dataFinal, List<T> data) {
		this(new DateTime(dataInicio), new DateTime(dataFinal), data);
	}

	/**
	 * Joda's Interval throws IllegalArgumentException when dataFinal is earlier than dataInicio.
	 */
	protected DataChart(DateTime dataInicio, DateTime dataFinal, List<T> data) {
		this(new Interval(dataInicio, dataFinal), data);
	}

	protected DataChart(Interval interval, List<T> data, String intervalName) {
		this(interval, data);
		this.intervalName = intervalName;
	}

	/**
	 * Counts whole days only, e.g. 1 Mar 00:00 to 3 Mar 12:00 is 2 standard days and gives titles
	 * "1", "2", "3". A range across a month end repeats numbers, as in "31", "1".
	 */
	private void buildModel() {

		// Preenche os títulos do eixo X com o dia de cada data do intervalo
		Duration duracao = this.interval.toDuration();
		DateTime dataAuxiliar = new DateTime(this.interval.getStart());

		// The inclusive bound yields one title more than duracao.getStandardDays(). newInstanceArrayListEntryes
		// uses the same bound, so both lists have equal length.
		for (int i = 0; i <= duracao.getStandardDays(); i++) {
			this.XAxisTitles.add(dataAuxiliar.plusDays(i).getDayOfMonth()+"");
		}


	}

	public static LineDataSet createLineDataSet(String label, ArrayList<Entry> entries, int cor) {
		LineDataSet dataSet = new LineDataSet(entries, label); // add entries to dataset
		dataSet.setColor(cor);
		dataSet.setCircleColor(cor);
		dataSet.setFillColor(cor);
		return dataSet;
	}

	public abstract void builDataToChart();

	public final LineData createLineData(LineDataSet... lineDataSets) {
		return this.createLineData(new ArrayList<LineDataSet>(Arrays.asList(lineDataSets)));
	}

	public final LineData createLineData(ArrayList<LineDataSet> linesDataSet) {
		return new LineData(this.getXAxisTitles(), linesDataSet);
	}

	public final String getDesciptionFormated(Date data) {
		return this.simpleDateFormatDayMonth.format(data);
	}

	public final int getIndex(Date data) {

		// Clamping keeps the Interval below valid, since Joda throws when its end precedes its
		// start. Such dates therefore map to index 0.
		if (this.interval.getStart().isAfter(new DateTime(data))) {
			// evitar que a data esteja antes da data inicial do intervalo.
			data = this.interval.getStart().toDate();
		}

		// Truncates to whole days, e.g. start 1 Mar 00:00 and date 3 Mar 18:00 give 2. Only
		// earlier dates are clamped, so a date past the end yields an index beyond the last title.
		Duration duracaoIntervaloData = new Interval(this.interval.getStart(), new DateTime(data)).toDuration();
		return (int) duracaoIntervaloData.getStandardDays();
	}

	public final Interval getInterval() {
		return interval;
	}

	public final String getIntervalName() {
		return intervalName;
	}

	public final long getStandardDays() {
		return this.interval.toDuration().getStandardDays();
	}

	public final ArrayList<String> getXAxisTitles() {
		return XAxisTitles;
	}

	public final void setIntervalName(String intervalName) {
		this.intervalName = intervalName;
	}


	public final ArrayList<Entry> newInstanceArrayListEntryes() {

    	ArrayList<Entry> arrayList = new ArrayList<>();
    	long size = this.getStandardDays();
    	for (int i = 0; i <= size; i++) {
			arrayList.add(new Entry(0f, i));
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
