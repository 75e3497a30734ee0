/*
 * Loads the sales summary for a period, a branch and a list of branches from
 * VendedorPerformanceService, and prepares its chart data before handing it back.
 */
package br.com.fentanix.ionsupervisor.loaders2;

import android.content.Context;

import br.com.fentanix.ionsupervisor.entity.Filial;
import br.com.fentanix.ionsupervisor.entity.VendedorResumoVendasData;
import br.com.fentanix.ionsupervisor.loaders.base.BaseIonAsyncTaskLoader;
import br.com.fentanix.ionsupervisor.persistence.VendedorPerformanceService;

import org.joda.time.Interval;

import java.util.ArrayList;

public class ResumoVendasLoader extends BaseIonAsyncTaskLoader<VendedorResumoVendasData> {

    private String filial;
    private Interval period;
    private ArrayList<Filial> filiais;

    public ResumoVendasLoader(Context context, Interval period, String filial,ArrayList<Filial> filiais) {
        super(context);
        this.filial = filial;
        this.period = period;
        this.filiais = filiais;
    }

    @Override
    public VendedorResumoVendasData loadInBackground() {
        VendedorPerformanceService dao = new VendedorPerformanceService();
        // The final argument is always true from this loader.
        VendedorResumoVendasData data = dao.getResumoVendas(period, filial,filiais, true);
        dao.releaseResources();
        // Chart data is built without a null or empty check, so getResumoVendas must return an
        // object here, unlike in the goal chart loader.
        data.builDataToChart();
        return data;
    }
}
