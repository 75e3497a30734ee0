/*
 * Display item pairing a description resource id with one or two values, each tagged with a
 * DateFormatStyle, plus a markedRed flag. Every constructor chains into the five-argument one,
 * which assigns both styles and the resource id, so those field initializers never survive
 * construction. The shorter constructors only choose styles from the first value's type.
 */
package br.com.fentanix.ionsupervisor.entity.system;

import br.com.fentanix.libraries.ionviews.format.DateFormatter.DateFormatStyle;

import androidx.core.util.Pair;

public class MergeItem<F, S> {

    private int descriptionResId = -1;
    private F firstValue;
    private S secondValue;
    private DateFormatStyle formatFirtsValue = DateFormatStyle.Currency;
    private DateFormatStyle formatSecondValue = DateFormatStyle.Percent;
    /**
     * No constructor sets it; only setMarkedRed changes it from false.
     */
    private boolean markedRed = false;

    public MergeItem(int descriptionResId, F firstValue, DateFormatStyle formatFirtsValue, S secondValue, DateFormatStyle formatSecondValue) {
        this.descriptionResId = descriptionResId;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.formatFirtsValue = formatFirtsValue;
        this.formatSecondValue = formatSecondValue;
    }

    public MergeItem(int descriptionResId, F firstValue, S secondValue) {
        // A String first value gives NormalText for both; anything else, null included, gives
        // Percent for the first and Currency for the second, e.g. (id, 12.5, 0.3) formats 12.5 as
        // Percent.
        this(descriptionResId, firstValue, firstValue instanceof String ? DateFormatStyle.NormalText : DateFormatStyle.Percent,
                secondValue, firstValue instanceof String ? DateFormatStyle.NormalText : DateFormatStyle.Currency);
    }

    public MergeItem(int descriptionResId, F firstValue) {
        // Single value: a String uses NormalText, anything else Currency; the second value and its
        // style are null.
        this(descriptionResId, firstValue, firstValue instanceof String ? DateFormatStyle.NormalText : DateFormatStyle.Currency, null, null);
    }

    public MergeItem(int descriptionResId, F firstValue, DateFormatStyle formatFirtsValue) {
        this(descriptionResId, firstValue, formatFirtsValue, null, null);
    }

    public MergeItem(int descriptionResId, Pair<F, DateFormatStyle> fsPair, Pair<S, DateFormatStyle> ssPair) {
        // fsPair must be non-null since it is dereferenced; a null ssPair leaves the second value
        // and its style null.
        this(descriptionResId, fsPair.first, fsPair.second, ssPair != null ? ssPair.first : null, ssPair != null ? ssPair.second : null);
    }

    public MergeItem(int descriptionResId, Pair<F, DateFormatStyle> fsPair) {
        this(descriptionResId, fsPair.first, fsPair.second, null, null);
    }

    public int getDescriptionResId() {
        return descriptionResId;
    }

    public F getFirstValue() {
        return firstValue;
    }

    public DateFormatStyle getFormatFirtsValue() {
        return formatFirtsValue;
    }

    public DateFormatStyle getFormatSecondValue() {
        return formatSecondValue;
    }

    public S getSecondValue() {
        return secondValue;
    }

    public boolean isMarkedRed() {
        return markedRed;
    }

    public void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    public void setFirstValue(F firstValue) {
        this.firstValue = firstValue;
    }

    public void setFormatFirtsValue(DateFormatStyle formatFirtsValue) {
        this.formatFirtsValue = formatFirtsValue;
    }

    public void setFormatSecondValue(DateFormatStyle formatSecondValue) {
        this.formatSecondValue = formatSecondValue;
    }

    public void setMarkedRed(boolean markedRed) {
        this.markedRed = markedRed;
    }

    public void setSecondValue(S secondValue) {
        this.secondValue = secondValue;
    }
}
