/*
 * Report parameter of type BOOLEAN, with nothing added to the base.
 */
package br.com.fentanix.ionsupervisor.entity.report;

public class BooleanReportParam extends BaseReportParam {

    @Override
    public Tipo getTipo() {
        return Tipo.BOOLEAN;
    }
}
