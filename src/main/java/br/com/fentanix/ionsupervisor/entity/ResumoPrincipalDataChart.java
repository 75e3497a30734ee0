/*
 * Specializes DataChart for ResumoVendasPrincipal records, passing the start date, end date and
 * record list unchanged to the superclass constructor.
 */
package br.com.fentanix.ionsupervisor.entity;

import br.com.fentanix.ionsupervisor.entity.system.ResumoVendasPrincipal;

import java.util.Date;
import java.util.List;

public class ResumoPrincipalDataChart extends DataChart<ResumoVendasPrincipal> {

    protected ResumoPrincipalDataChart(Date dataInicial, Date dataFinal, List<ResumoVendasPrincipal> list) {
        super(dataInicial, dataFinal, list);
    }

    @Override
    public void builDataToChart() {

    }
}
