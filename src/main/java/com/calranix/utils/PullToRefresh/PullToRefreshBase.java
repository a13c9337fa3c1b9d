/*
 * Adds pull-to-refresh to any child view. The constructor stacks a text header over the subclass's
 * view and hides the header by setting a negative top padding equal to its height.
 * onInterceptTouchEvent takes over a downward drag only when not refreshing and the subclass
 * reports its view at the top; onTouchEvent then reveals the header by half the finger distance. A
 * release past the header height sets the refreshing state and calls the listener, and the header
 * stays until onRefreshComplete is called.
 */
package com.calranix.utils.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新：可刷新的View在顶部时向下拉过头部的高度再松开，头部显示正在刷新并回调监听；
 * 拉得不够则弹回。头部藏在负的上内边距里。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView mHeader;
    /**
     * Fixed at 60dp in pixels, e.g. 120 px at density 2; it is both the header's height and the
     * pull needed to refresh.
     */
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private final T mRefreshableView;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    /**
     * Set on each ACTION_DOWN in onInterceptTouchEvent, which always sees the down before any
     * child, and used by both touch methods as the drag origin.
     */
    private float mStartY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        addView(mHeader, LayoutParams.MATCH_PARENT, mHeaderHeight);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Starts with the header hidden and the state not refreshing.
        onRefreshComplete();
    }

    protected abstract T createRefreshableView(Context context);

    // 可刷新的View是否已在顶部
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnDownPullRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        setHeader(0, "下拉刷新");
    }

    private void setHeader(int pull, String text) {
        // A top padding of pull minus the header height slides the header down: pull 0 hides it
        // fully, and pull equal to the header height shows all of it.
        setPadding(0, pull - mHeaderHeight, 0, 0);
        mHeader.setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = event.getY();
        }
        // Returning true hands the rest of the gesture to onTouchEvent; a drag within the touch
        // slop, a drag upward or a child not at the top leaves events to the child.
        return !mRefreshing && event.getAction() == MotionEvent.ACTION_MOVE
                && event.getY() - mStartY > mTouchSlop && isReadyForPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a refresh every touch is consumed and ignored, so the header cannot be dragged
        // away before onRefreshComplete.
        if (mRefreshing) {
            return true;
        }
        // The cast applies to the clamped distance, then integer division halves it: a finger 301
        // px below its start gives 150, and an upward drag gives 0.
        int pull = (int) Math.max(0, event.getY() - mStartY) / 2;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            // The header never moves past its full height; its text changes once the pull exceeds
            // that height.
            setHeader(Math.min(pull, mHeaderHeight), pull > mHeaderHeight ? "松开刷新" : "下拉刷新");
        } else if (action == MotionEvent.ACTION_UP && pull > mHeaderHeight) {
            // Set before the callback so any touches during the refresh are swallowed at the top
            // of this method.
            mRefreshing = true;
            setHeader(mHeaderHeight, "正在刷新…");
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
        return true;
    }
}
