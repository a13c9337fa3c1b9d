/*
 * Lists district names as plain strings, each drawn with myspinner_item through ArrayAdapter's
 * default binding, which needs that layout's root to be a TextView.
 */
package com.calranix.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.calranix.R;

import java.util.ArrayList;

// 商圈下拉列表的适配器
public class MyspinnerAdapter extends ArrayAdapter<String> {
    public MyspinnerAdapter(Context context, ArrayList<String> list) {
        super(context, R.layout.myspinner_item, list);
    }
}
