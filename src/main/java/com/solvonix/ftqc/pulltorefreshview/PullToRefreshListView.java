package com.solvonix.ftqc.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView without header views, so item positions stay plain list indices.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        // Passing null attributes still reaches createRefreshableView through the base
        // constructor.
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // This list is built inside the base constructor, before this class's fields exist, so the
        // listener reads state only through base-class methods.
        ListView listView = new ListView(context);
        // With scroll load on, coming to rest with the last item shown loads the next page.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Each idle stop at the end calls startPullUp, which does nothing while a refresh
                // is still running.
                if (scrollState == SCROLL_STATE_IDLE && isScrollLoadEnabled() && isReadyForPullUp()) {
                    startPullUp();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return listView;
    }
}
