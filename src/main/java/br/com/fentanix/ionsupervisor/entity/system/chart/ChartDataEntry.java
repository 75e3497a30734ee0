/*
 * Serializable copy of one chart point: x index, y value and an attached object, which toEntry
 * turns back into a library Entry.
 */
package br.com.fentanix.ionsupervisor.entity.system.chart;

import com.github.mikephil.charting.data.Entry;

import java.io.Serializable;

public class ChartDataEntry implements Serializable {

    /**
     * Declared as Object, so serializing the entry succeeds only if this value is itself
     * serializable.
     */
    private Object data;

    private int index;

    private float value;

    public ChartDataEntry(int index, float value) {
        this.index = index;
        this.value = value;
    }

    public Object getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public float getValue() {
        return value;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /**
     * The Entry constructor takes the value first, then the x index, then the data.
     */
    public Entry toEntry() {
        return new Entry(getValue(), getIndex(), getData());
    }

    public ChartDataEntry(int index, float val, Object data) {
        this.index = index;
        this.value = val;
        this.data = data;
    }

}
