/*
 * Builds a sales summary that compares a current PeriodoVenda with a comparison period, limited to
 * the given Filial list. Each period is first turned into a Joda Interval.
 * VendedorPerformanceService then produces a VendedorResumoVendasData for each interval, and each
 * one is prepared for charting before it is returned. A failure at either stage is reported as a
 * long toast on the main thread and leaves the result empty.
 */
package br.com.fentanix.ionsupervisor.loaders;

import android.content.Context;
import android.widget.Toast;

import br.com.fentanix.ionsupervisor.IonApplication;
import br.com.fentanix.ionsupervisor.R;
import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.PeriodoVenda;
import br.com.fentanix.ionsupervisor.entity.VendedorResumoVendasData;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorPerformanceService;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import java.util.ArrayList;

public class ResumoVendasLoader extends BaseIonAsyncTaskLoader<ArrayList<VendedorResumoVendasData>> {

	private PeriodoVenda periodoAtual;
	private PeriodoVenda periodoComparado;
	private ArrayList<Filial> filiais;

	public ResumoVendasLoader(Context context, PeriodoVenda periodoAtual, PeriodoVenda periodoComparado, ArrayList<Filial> filiais) {

		super(context);

		this.filiais = filiais;
		this.periodoAtual = periodoAtual;
		this.periodoComparado = periodoComparado;
	}

	@Override
	public ArrayList<VendedorResumoVendasData> loadInBackground() {
		ArrayList<VendedorResumoVendasData> dados = new ArrayList<>();

		Interval intervaloAtual = null;
		Interval intervaloComparado = null;
		try {
			// Interval rejects an end before its start, and a null period throws here as well;
			// either case is caught below, and the guard after it skips the query because at least
			// one interval is still null.
			intervaloAtual = new Interval(new DateTime(periodoAtual.getDataInicio()), new DateTime(periodoAtual.getDataTermino()));
			intervaloComparado = new Interval(new DateTime(periodoComparado.getDataInicio()), new DateTime(periodoComparado.getDataTermino()));
		} catch (Exception e) {
			IonApplication.getInstance().getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(IonApplication.getInstance(), "Existe um problema no cadastro dos períodos de venda. Favor verificar.", Toast.LENGTH_LONG).show();
				}
			});
		}
		if (intervaloAtual != null && intervaloComparado != null) {
			VendedorPerformanceService service = null;
			try {
				service = new VendedorPerformanceService();
				VendedorResumoVendasData resumoAtual = service.getResumoVendas(intervaloAtual, getContext().getString(R.string.anterior), filiais, false);
				VendedorResumoVendasData resumoComparado = service.getResumoVendas(intervaloComparado, getContext().getString(R.string.anterior), filiais, false);
				resumoAtual.builDataToChart();
				resumoComparado.builDataToChart();
				// Both adds come after both chart builds, so the result holds either no items or
				// exactly two: the current period at index 0 and the compared period at index 1.
				dados.add(resumoAtual);
				dados.add(resumoComparado);
			} catch (Exception e) {
				IonApplication.getInstance().getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(IonApplication.getInstance(), "Ocorreu um problema ao tentar carregar os dados para o resumo de vendas.", Toast.LENGTH_LONG).show();
					}
				});
			} finally {
				// service is still null if its constructor threw, hence the check before releasing
				// it.
				if (service != null) {
					service.releaseResources();
				}
			}
		}
		return dados;
	}
}
