/*
 * Fills the home grid: each cell shows one Baby's name and details, and tapping any cell opens
 * LiveDetailsActivity with no extras.
 */
package com.calranix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calranix.R;
import com.calranix.activity.LiveDetailsActivity;
import com.calranix.bean.Baby;

import java.util.List;

// 首页网格的适配器：每格显示托儿中心的名称和详情，点击进入详情页
public class PullToRefreshGridViewAdapter extends ArrayAdapter<Baby> {
    public PullToRefreshGridViewAdapter(Context context, List<Baby> list) {
        super(context, R.layout.grid_item, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view is inflated and given its click listener only when it is new; recycled cells
        // keep the listener they already have.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item, parent, false);
            // The listener ignores which cell was tapped, so every cell opens the same details
            // screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), LiveDetailsActivity.class));
                }
            });
        }
        // Binding runs on every call, fresh or recycled, so a reused cell always shows the Baby at
        // its current position.
        Baby baby = getItem(position);
        ((TextView) convertView.findViewById(R.id.baby_name)).setText(baby.getName());
        ((TextView) convertView.findViewById(R.id.baby_details)).setText(baby.getDetails());
        return convertView;
    }
}
