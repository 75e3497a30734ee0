package br.com.fentanix.libraries.ionviews;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the current section pinned at its top while the rows of
 * that section scroll under it; the next header pushes it out. Header rows are the ones whose
 * view type the adapter (a PinnedSectionListAdapter) reports as a section. A shadow is drawn
 * under the pinned header unless turned off.
 */
public class PinnedSectionListView extends ListView {

    private OnScrollListener delegateOnScrollListener;

    /** The pinned copy of the current header, or null when nothing is pinned. */
    private View pinnedView;
    private int pinnedPosition = -1;
    /** Negative while the next header pushes the pinned one up. */
    private int translateY;

    private boolean shadowVisible = true;
    private GradientDrawable shadowDrawable;
    private int shadowHeight;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            recreatePinnedView();
        }

        @Override
        public void onInvalidated() {
            recreatePinnedView();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(onScrollListener);
        initShadow();
    }

    private void initShadow() {
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x44000000, 0x00000000});
        shadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    public void setShadowVisible(boolean visible) {
        this.shadowVisible = visible;
        if (pinnedView != null) {
            invalidate(0, pinnedView.getBottom(), pinnedView.getRight(), pinnedView.getBottom() + shadowHeight);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list keeps its own listener to move the pinned header and passes every event on.
        this.delegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        final ListAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        destroyPinnedView();
        super.setAdapter(adapter);
    }

    private boolean isSection(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isSection(adapter.getItemViewType(position));
    }

    private void recreatePinnedView() {
        destroyPinnedView();
        if (getChildCount() > 0) {
            updatePinnedView(getFirstVisiblePosition(), getChildCount());
        }
    }

    private void destroyPinnedView() {
        pinnedView = null;
        pinnedPosition = -1;
        translateY = 0;
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        final ListAdapter adapter = getAdapter();
        if (adapter == null || visibleItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
            destroyPinnedView();
            return;
        }

        // A header that is the first row and sits exactly at the top needs no pinned copy.
        final boolean firstIsSection = isSection(adapter, firstVisibleItem);
        final View firstChild = getChildAt(0);
        if (firstIsSection && firstChild != null && firstChild.getTop() == getPaddingTop()) {
            destroyPinnedView();
            return;
        }

        int sectionPosition = -1;
        for (int i = firstVisibleItem; i >= 0; i--) {
            if (isSection(adapter, i)) {
                sectionPosition = i;
                break;
            }
        }
        if (sectionPosition == -1) {
            destroyPinnedView();
            return;
        }

        if (pinnedView == null || pinnedPosition != sectionPosition) {
            createPinnedView(adapter, sectionPosition);
        }

        // The next visible header pushes the pinned one up once they touch.
        translateY = 0;
        for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount && i < adapter.getCount(); i++) {
            if (isSection(adapter, i)) {
                final View nextSection = getChildAt(i - firstVisibleItem);
                if (nextSection != null) {
                    final int bottom = pinnedView.getBottom() + getPaddingTop();
                    if (nextSection.getTop() < bottom) {
                        translateY = nextSection.getTop() - bottom;
                    }
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinnedView(ListAdapter adapter, int position) {
        // The previous pinned view is handed back as the view to recycle when the type matches.
        final View recycled = pinnedView != null && pinnedPosition >= 0 && pinnedPosition < adapter.getCount()
                && adapter.getItemViewType(pinnedPosition) == adapter.getItemViewType(position) ? pinnedView : null;
        final View view = adapter.getView(position, recycled, this);

        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = (LayoutParams) generateDefaultLayoutParams();
            view.setLayoutParams(layoutParams);
        }

        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int heightMode = layoutParams.height > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED;
        final int heightSize = layoutParams.height > 0 ? layoutParams.height : 0;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        pinnedView = view;
        pinnedPosition = position;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A new width means the pinned copy has to be measured again.
        if (changed && pinnedView != null) {
            recreatePinnedView();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (pinnedView != null) {
            final int left = getPaddingLeft();
            final int top = getPaddingTop() + translateY;

            canvas.save();
            canvas.clipRect(left, getPaddingTop(), left + pinnedView.getWidth(),
                    top + pinnedView.getHeight() + (shadowVisible ? shadowHeight : 0));
            canvas.translate(left, top);
            drawChild(canvas, pinnedView, getDrawingTime());

            if (shadowVisible) {
                shadowDrawable.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
                shadowDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Adapter of a PinnedSectionListView: tells which view types are section headers.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isSection(int viewType);
    }
}
