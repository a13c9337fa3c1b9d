/*
 * Turns a list of drawable resource ids into image views for the photo strip, one newly inflated
 * gallery_item per position.
 */
package com.calranix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.calranix.R;

import java.util.List;

// 图片横条的适配器：每张图片一个ImageView
public class HorizontalScrollViewAdapter extends ArrayAdapter<Integer> {
    public HorizontalScrollViewAdapter(Context context, List<Integer> mDatas) {
        super(context, R.layout.gallery_item, mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call inflates a fresh view; the layout's root must
        // be an ImageView or this cast fails.
        ImageView imageView = (ImageView) LayoutInflater.from(getContext())
                .inflate(R.layout.gallery_item, parent, false);
        // getItem returns an Integer that is unboxed here, so a null entry in the list would
        // throw.
        imageView.setImageResource(getItem(position));
        return imageView;
    }
}
