/*
 * States RangeManager.getRangeState reports for a list position against its current window.
 */
package app.list.range;

public enum RangeState {InRange, InPreload, OutRange, OutListLimits}
