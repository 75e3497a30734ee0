/*
 * Numeric report parameter with optional bounds and decimal places; boxed fields let the getters
 * tell unset (null) from a real value.
 */
package br.com.fentanix.ionsupervisor.entity.report;

public class NumberReportParam extends BaseReportParam {

    private Double max;
    private Double min;
    private Integer numDecimalPlaces;

    public double getMax() {
        return max == null ? Double.MAX_VALUE : max;
    }

    public double getMin() {
        // An unset min yields -Double.MAX_VALUE, the most negative finite double, not
        // Double.MIN_VALUE, which is the smallest positive one.
        return min == null ? -Double.MAX_VALUE : min;
    }

    public int getNumDecimalPlaces() {
        return numDecimalPlaces == null ? 0 : numDecimalPlaces;
    }

    @Override
    public Tipo getTipo() {
        return Tipo.NUMBER;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setNumDecimalPlaces(int numDecimalPlaces) {
        this.numDecimalPlaces = numDecimalPlaces;
    }
}
