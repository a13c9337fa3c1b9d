/*
 * Displays the live page by loading its layout on creation, and keeps no state.
 */
package com.calranix.activity;

import android.os.Bundle;

import com.calranix.R;

/**
 * 直播页面。托儿中心的摄像头是一台设备，这里不重建：布局里的占位图片（直播）代替它的实时画面。
 */
public class LiveActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires this superclass call, or the activity fails at launch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
    }
}
