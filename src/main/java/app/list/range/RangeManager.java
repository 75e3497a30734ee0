/*
 * Decides whether a list position needs a new window of items and builds that window around it.
 * The window half-width comes from the list size or from a given maximum. getRangeState compares a
 * position with the last requested window and asks the listener whether its slot is loaded.
 * requestRange records the new window and hands it to the listener. Both run under this object's
 * monitor.
 */
package app.list.range;

import android.util.Log;

public class RangeManager {
    private static final String LOG_TAG = "RANGE_MANAGER";

    private Listener listener;
    private int listSize;
    private int rangeSize;
    private int preloadMargin;
    private Integer maxRangeSize;

    private Range currentRange;

    public RangeManager(int listSize, Integer maxRangeSize, Listener listener){
        this.listSize = listSize;
        this.maxRangeSize = maxRangeSize;
        this.listener = listener;

        computeRangeSize();
    }

    public Integer getMaxRangeSize() {
        return maxRangeSize;
    }

    /**
     * The half-width is 10% of the list clamped to 100..1000, so 5000 items give 500 and a
     * 125-item preload margin; a non-null maximum replaces this, capped at the list size.
     */
    private void computeRangeSize(){
        int rangeAmount = (int) Math.min(Math.max((listSize * 0.1), 100), 1000);

        if (getMaxRangeSize() != null) {
            rangeAmount = getMaxRangeSize() < listSize ? getMaxRangeSize() : listSize;
        }

        rangeSize = rangeAmount;
        preloadMargin = Math.max(10, (int) (rangeAmount * 0.25));
    }

    public RangeState getRangeState(int position){
        synchronized (this){
            RangeState rangeState = RangeState.InRange;

            if (position > listSize - 1){
                rangeState = RangeState.OutListLimits;
            } else
            if (currentRange == null || (currentRange.getFinish() < position || position < currentRange.getStart())){
                rangeState = RangeState.OutRange;
            } else
            if ((((position < (currentRange.getStart() + preloadMargin)) && position < currentRange.getPosition()) && currentRange.getStart() != 0) ||
                    (position > (currentRange.getFinish() - preloadMargin)) && position > currentRange.getPosition() && currentRange.getFinish() != listSize - 1){
                rangeState = RangeState.InPreload;
            }

            // A position inside the window whose slot is still empty is requested again; InPreload
            // positions skip this check.
            if (rangeState == RangeState.InRange && !listener.isLoaded(position)){
                Log.w(LOG_TAG, "Range being re-submitted because position "+position+" is not loaded and there is no loader running at this momment");
                rangeState = RangeState.OutRange;
            }

            return rangeState;
        }
    }

    public void requestRange(int position){
        synchronized (this){
            Log.d(LOG_TAG, "Range requested for position "+position+" CurrentListSize: " + listSize);

            // The window spans rangeSize on each side, clipped to the list: position 50, size 100
            // and 300 items give 0..150.
            int rangeStart = Math.max(position - rangeSize, 0);
            int rangeFinish = Math.max(Math.min(position + rangeSize, listSize - 1), 0);

            currentRange = new Range(rangeStart, rangeFinish, position);

            listener.onRangeRequested(currentRange);
        }
    }

    public interface Listener {
        void onRangeRequested(Range range);
        boolean isLoaded(int position);
    }
}
