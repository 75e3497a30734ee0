/*
 * Wraps a ListView in a SwipeRefreshLayout and adds endless scrolling: when the last row comes
 * into view with load-more enabled, it sets a loading flag and asks the InfiniteListAdapter for
 * more, and a pull gesture asks the adapter to refresh. The loading flag is shared by the scroll
 * callback, showLoadingFooter and hideLoadingFooter, so only one load request fires until
 * hideLoadingFooter clears it. A caller-supplied scroll listener receives every scroll event.
 */
package br.com.fentanix.ionsupervisor.views.infinitelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.fentanix.ionsupervisor.R;

public class InfiniteListView<T> extends FrameLayout {

    private SwipeRefreshLayout swipeRefreshLayout;

    private ListView   listView;

    private View loadingView;

    /**
     * External listener set by setOnScrollListener; the ListView holds the wrapper installed by
     * setAdapter, which reads this field on each event, so it may be set before or after
     * setAdapter.
     */
    private AbsListView.OnScrollListener scrollListener;

    /**
     * True from a load request until hideLoadingFooter; blocks repeat onLoadMore calls while a
     * page is loading.
     */
    private boolean loading  = false;

    /**
     * Off by default, so no load-more request fires until setLoadMoreEnabled(true).
     */
    private boolean endless  = false;

    private InfiniteListAdapter<T> adapter;

    public InfiniteListView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Inflates the layout into this FrameLayout and creates the single footer view that
     * showLoadingFooter and hideLoadingFooter add and remove.
     */
    private void initView(Context context, AttributeSet attrs) {
        View root = inflate(context, R.layout.view_inifinite_listview, this);

        loadingView   = LayoutInflater.from(context).inflate(R.layout.item_loading, null, false);


        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh goes straight to the adapter, so setAdapter must have been given a
        // non-null adapter before the user can pull.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        adapter.onRefresh();
                                                    }
                                                });

        listView   = root.findViewById(R.id.listViewInner);
        listView.setFooterDividersEnabled(false);

        if (attrs != null) {
            // The numeric indexes below are positions in the InfiniteListView styleable array, and
            // the recycle in finally releases the TypedArray even if a read throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InfiniteListView, 0, 0);
            try {
                int color = a.getColor(2, context.getResources().getColor(android.R.color.black));
                swipeRefreshLayout.setColorSchemeColors(color);

                boolean pullRefreshEnabled = a.getBoolean(3, true);
                swipeRefreshLayout.setEnabled(pullRefreshEnabled);

                boolean scrollEnabled = a.getBoolean(1, true);
                listView.setVerticalScrollBarEnabled(scrollEnabled);

                boolean dividerEnabled = a.getBoolean(0, true);
                if (!dividerEnabled)
                    listView.setDividerHeight(0);
            } finally {
                a.recycle();
            }
        }

    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.endless = enabled;
    }

    public ListView getListView() {
        return listView;
    }

    public AbsListView.OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Sets loading even when the footer is not added because a refresh spinner is already showing,
     * so scroll-triggered loads stay blocked in that case too; removing first avoids attaching the
     * same footer twice on repeated calls.
     */
    public void showLoadingFooter() {

        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingView);
        }

        loading = true;

        if (!swipeRefreshLayout.isRefreshing()
                && listView.getFooterViewsCount() == 0) {

            // Before KitKat a ListView footer could be added only while no adapter was set, so the
            // adapter is detached, the footer added, the adapter reattached, and selection moved
            // to the last item (index 19 for 20 items) to keep the end of the list in view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                listView.addFooterView(loadingView, null, false);
            } else {
                listView.setAdapter(null);
                listView.addFooterView(loadingView, null, false);
                listView.setAdapter(adapter);
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    /**
     * Ends a load or refresh: drops the footer, stops the refresh spinner and clears loading so
     * the next scroll to the end can request again.
     */
    public void hideLoadingFooter() {

        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadingView);
        }

        swipeRefreshLayout.setRefreshing(false);
        loading = false;
    }

    /**
     * Each call replaces the ListView's scroll listener; with a null adapter the installed
     * listener only forwards events and never requests more items.
     */
    public void setAdapter(InfiniteListAdapter<T> adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        if (adapter != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }

                    if (!endless) return;

                    // Example: first visible 15, 5 visible and 20 in total gives 20 >= 20, so
                    // onLoadMore runs once and loading blocks further calls until cleared.
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    if ((lastInScreen >= totalItemCount) && !(loading)) {
                        loading = true;
                        InfiniteListView.this.adapter.onLoadMore();
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(view, scrollState);
                    }
                }
            });
        } else {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(view, scrollState);
                    }
                }
            });
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Layout-inflation constructors; both read the XML attributes in initView, while the
     * single-argument constructor skips them.
     */
    public InfiniteListView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public InfiniteListView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
