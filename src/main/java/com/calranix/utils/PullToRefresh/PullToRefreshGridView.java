/*
 * Supplies a two-column GridView as the refreshable child and reports it ready for pulling when it
 * is scrolled to its very top.
 */
package com.calranix.utils.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// 可下拉刷新的两列网格
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(2);
        return gridView;
    }

    @Override
    protected boolean isReadyForPull() {
        GridView gridView = getRefreshableView();
        // An empty grid counts as at the top; otherwise the first item must be the first visible
        // position and its top must not be above the grid's top padding. getChildAt(0) is only
        // reached when there is a child.
        return gridView.getChildCount() == 0 || (gridView.getFirstVisiblePosition() == 0
                && gridView.getChildAt(0).getTop() >= gridView.getPaddingTop());
    }
}
