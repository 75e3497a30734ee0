/*
 * Report parameter of type BUILTIN, with nothing added to the base.
 */
package br.com.fentanix.ionsupervisor.entity.report;

public class BuiltinReportParam extends BaseReportParam {
    @Override
    public Tipo getTipo() {
        return Tipo.BUILTIN;
    }
}
