/*
 * Date report parameter whose default, min and max may arrive as a date string or as a function
 * call string, and are turned into Dates. Function strings are split by the base class and passed
 * to onProcessValue, which handles getDate; other strings are parsed with a fixed pattern.
 */
package br.com.fentanix.ionsupervisor.entity.report;

import app.cache.logging.LogManager;

import app.text.DateFormats;
import org.joda.time.DateTime;

import java.text.ParseException;
import java.util.Date;

public class DateReportParam extends BaseReportParam {

    private Object max;
    private Object min;

    /**
     * Casts the stored value, so max must hold a Date or null when read; the same holds for
     * getMin.
     */
    public Date getMax() {
        return (Date) max;
    }

    public Date getMin() {
        return (Date) min;
    }

    @Override
    public Tipo getTipo() {
        return Tipo.DATE;
    }

    /**
     * Re-runs the setters on the values already held so raw strings become Dates; a value that is
     * already a Date passes through unchanged.
     */
    @Override
    public void onProcessAttributes() {
        super.onProcessAttributes();
        setMin(min);
        setMax(max);
    }

    @Override
    protected Object onProcessValue(String functionName, String value) {
        switch (functionName) {
            case "getDate": {
                // For function:getDate(-7) the value is "-7", giving now minus seven days; zero
                // gives the current moment, and a non-integer value throws NumberFormatException
                // here.
                Integer diasAdicionais = Integer.parseInt(value);
                DateTime dateHelper = DateTime.now();
                if(diasAdicionais != 0) dateHelper = dateHelper.plusDays(diasAdicionais);
                return dateHelper.toDate();
            }

            default: return super.onProcessValue(functionName, value);
        }
    }

    public void setMax(Object max) {
        Object newValue = max;
        if(isFunction(max)) {
            newValue = callProcessValueFunction(max);
        }
        else if(max != null && max instanceof String) {
            try {
                newValue = DateFormats.parse((String) max, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                // A failed parse is logged and the bound cleared to null rather than kept as a
                // string.
                LogManager.error(e, "Erro ao tentar converter a data " + max + " do parâmetro " + getName());
                newValue = null;
            }
        }

        this.max = newValue;
    }

    public void setMin(Object min) {
        Object newValue = min;
        if(isFunction(min)) {
            newValue = callProcessValueFunction(min);
        }
        else if(min != null && min instanceof String) {
            try {
                newValue = DateFormats.parse((String) min, "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                LogManager.error(e, "Erro ao tentar converter a data " + min + " do parâmetro " + getName());
                newValue = null;
            }
        }

        this.min = newValue;
    }
}
