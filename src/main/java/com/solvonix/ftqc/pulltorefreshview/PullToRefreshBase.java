/*
 * onInterceptTouchEvent records downY on ACTION_DOWN and takes the gesture once a move passes the
 * touch slop in a direction that can refresh; onTouchEvent then measures each later move against
 * PULL_DISTANCE through checkPull. The two refreshing flags, shared with startPullUp, let one
 * refresh run until its complete call clears it. The listener is called unchecked, so
 * setOnRefreshListener must come before any pull.
 */
package com.solvonix.ftqc.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one scrollable view. Pulling down at its top or up at its end starts a refresh that lasts
 * until the matching complete call; there are no header views or animations.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Raw pixels, not scaled by density, compared directly with the finger's travel.
     */
    private static final int PULL_DISTANCE = 60;

    private T refreshableView;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private boolean scrollLoadEnabled;
    private boolean pullDownRefreshing;
    private boolean pullUpRefreshing;
    private int touchSlop;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from the constructor, before subclass field initialisers run, so an override must
        // not rely on its own fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    protected boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void onPullDownRefreshComplete() {
        pullDownRefreshing = false;
    }

    public void onPullUpRefreshComplete() {
        pullUpRefreshing = false;
    }

    protected boolean isReadyForPullDown() {
        return !refreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullUp() {
        return !refreshableView.canScrollVertically(1);
    }

    protected void startPullUp() {
        // Either flag blocks both directions, so a pull-up cannot start during a pull-down.
        if (!pullDownRefreshing && !pullUpRefreshing) {
            pullUpRefreshing = true;
            listener.onPullUpToRefresh(this);
        }
    }

    /**
     * Takes the gesture from the list once it moves past the touch slop in a direction that can
     * refresh, so the list does not claim it first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // Returning false leaves the down event to the child, so taps and normal scrolling
            // still reach it.
            return false;
        }
        float dy = ev.getY() - downY;
        // Example: slop 16, downY 100 and a move to 120 give dy 20, taken when pull-down is on and
        // the view is at its top.
        boolean pull = ev.getAction() == MotionEvent.ACTION_MOVE
                && (dy > touchSlop && pullRefreshEnabled && isReadyForPullDown()
                || -dy > touchSlop && pullLoadEnabled && isReadyForPullUp());
        if (pull) {
            checkPull(dy);
        }
        return pull;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
            // downY may come from onInterceptTouchEvent, since when the child took the down this
            // method never saw it.
            checkPull(ev.getY() - downY);
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    private void checkPull(float dy) {
        // Example: dy 70 exceeds 60 and starts a pull-down refresh; dy -70 goes to startPullUp; dy
        // 40 does nothing.
        if (dy > PULL_DISTANCE && pullRefreshEnabled && isReadyForPullDown()) {
            // Repeated moves past 60 find the flag set and skip the listener.
            if (!pullDownRefreshing && !pullUpRefreshing) {
                pullDownRefreshing = true;
                listener.onPullDownToRefresh(this);
            }
        } else if (-dy > PULL_DISTANCE && pullLoadEnabled && isReadyForPullUp()) {
            startPullUp();
        }
    }
}
