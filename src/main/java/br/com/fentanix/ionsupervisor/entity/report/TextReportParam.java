/*
 * Text report parameter with optional integer bounds min and max; unset bounds read as 0 for min
 * and 1000 for max.
 */
package br.com.fentanix.ionsupervisor.entity.report;

public class TextReportParam extends BaseReportParam {

    private Integer min;
    private Integer max;

    public int getMax() {
        return max == null ? 1000 : max;
    }

    public int getMin() {
        return min == null ? 0 : min;
    }

    @Override
    public Tipo getTipo() {
        return Tipo.TEXT;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
