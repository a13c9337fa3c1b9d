/*
 * Builds a horizontal photo strip from an adapter and reports taps by position. initDatas fills
 * the LinearLayout that must already be the scroll view's only child, asking the adapter for one
 * view per item. Each view gets a click handler that forwards its position to the listener held in
 * mOnClickListener.
 */
package com.calranix.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.calranix.adapter.HorizontalScrollViewAdapter;

// 横向滚动的图片条：里面的LinearLayout每张图片一个View，点击时回调其位置
public class MyHorizontalScrollView extends HorizontalScrollView {
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private OnItemClickListener mOnClickListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Precondition: the first child, normally declared in the layout, is a LinearLayout; otherwise
     * the cast throws or the container is null.
     */
    public void initDatas(HorizontalScrollViewAdapter adapter) {
        LinearLayout mContainer = (LinearLayout) getChildAt(0);
        // Clearing first means a second call replaces the strip rather than appending a duplicate
        // set.
        mContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy is needed because the anonymous listener cannot capture the changing
            // loop variable.
            final int position = i;
            View view = adapter.getView(i, null, mContainer);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it may be set before or after
                    // initDatas; while it is null, taps do nothing.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v, position);
                    }
                }
            });
            mContainer.addView(view);
        }
    }
}
