/*
 * Builds the home screen: a pull-to-refresh grid of 100 generated items, a district picker shown
 * as a drop-down popup, a search button and a right-hand label. onCreate inflates the layout and
 * calls init, which sets up the grid, its refresh handler and a scroll listener that counts stops
 * at the bottom. Tapping the left label goes through changPopState, which flips isOpenPop and
 * either builds the popup through showWindow or dismisses it. The popup's dismiss listener resets
 * isOpenPop and the right label colour, so the flag stays in step however the popup closes.
 * Picking a district writes it back to the left label.
 */
package com.calranix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calranix.R;
import com.calranix.adapter.MyspinnerAdapter;
import com.calranix.adapter.PullToRefreshGridViewAdapter;
import com.calranix.bean.Baby;
import com.calranix.utils.PullToRefresh.PullToRefreshBase;
import com.calranix.utils.PullToRefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity {
    private RelativeLayout home_relative;// 主页面布局
    private PopupWindow popupWindow;// 显示的Pop
    /**
     * Flipped on every tap of the left label and forced back to false by the popup's dismiss
     * listener; it decides whether the next tap opens or closes the popup.
     */
    private boolean isOpenPop = false;// 判断是否打开了Pop
    private ListView listView;// 显示pop里面的ListView
    private MyspinnerAdapter adapter;// 商圈与ListView的适配器
    private ArrayList<String> spinner_list;// 商圈数据
    private LinearLayout layout;
    private TextView left_textview, right_textview;// 左右两边的TextView

    private ImageView search_imgView;// 进入搜索页面的按钮

    private ViewGroup contentContainer;
    private PullToRefreshGridView mPullToRefreshGridView;
    private GridView mGridView;
    private TextView textView;

    private ProgressDialog dialog;
    /**
     * Screen y of the last grid child and the adapter position, recorded at the first idle stop on
     * the bottom row. Both are reset to 0 after any other idle stop, so a second pull counts only
     * when it directly follows the first.
     */
    private int lastVisiblePositionY;
    private int lastVisiblePosition;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_home);

        // init must run after setContentView because it looks up textView and contentContainer in
        // that layout.
        init();
        left_textview = (TextView) this.findViewById(R.id.left_textview);
        right_textview = (TextView) this.findViewById(R.id.right_textview);
        search_imgView = (ImageView) this.findViewById(R.id.search_imgView);

        home_relative = (RelativeLayout) findViewById(R.id.home_relative);
        spinner_list = new ArrayList<String>();
        spinner_list.add("深圳");
        spinner_list.add("光明新区");
        spinner_list.add("罗湖区");
        spinner_list.add("福田区");
        spinner_list.add("盐田区");
        spinner_list.add("南山区");
        spinner_list.add("宝安区");
        spinner_list.add("龙岗区");
        spinner_list.add("龙华区");
        adapter = new MyspinnerAdapter(this, spinner_list);
        // The label starts with the entry at position 0 of the popup list.
        left_textview.setText(adapter.getItem(0));
        left_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changPopState(v);
            }
        });
        search_imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SearchActivity.class));
            }
        });
        right_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(HomeActivity.this, "该功能暂时没有开放", Toast.LENGTH_LONG).show();
            }
        });

    }

    private void init() {
        if (dialog == null) {
            dialog = new ProgressDialog(this);
        }
        textView = (TextView) this.findViewById(R.id.textView);
        contentContainer = (ViewGroup) findViewById(R.id.contentContainer);
        // Inflating with contentContainer as root attaches the grid layout to it, so the
        // findViewById that follows can find pull_refresh_grid.
        LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_gridview, contentContainer);
        mPullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);

        mGridView = mPullToRefreshGridView.getRefreshableView();
        mGridView.setAdapter(new PullToRefreshGridViewAdapter(this, getData()));
        // No data is reloaded on pull-down: the handler waits 3000 ms on textView's message queue
        // and then calls onRefreshComplete to end the refresh state.
        mPullToRefreshGridView.setOnDownPullRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新数据
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshGridView.onRefreshComplete();
                    }
                }, 3000);
            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Acts only when scrolling stops with the final adapter item visible; with
                        // 100 items that means getLastVisiblePosition() is 99.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            View v = view.getChildAt(view.getChildCount() - 1);
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);//获取在整个屏幕内的绝对坐标
                            int y = location[1];
                            // First stop at the bottom: both the stored position and the stored y
                            // (which start at 0) must differ from the current ones. The toast then
                            // shows, the pair is recorded, and the return skips the reset below.
                            if (view.getLastVisiblePosition() != lastVisiblePosition &&//第一次拖至底部
                                    lastVisiblePositionY != y) //第一次拖至底部时
                            {

                                Toast.makeText(view.getContext(), "有本事再拉一下", Toast.LENGTH_SHORT).show();
                                lastVisiblePosition = view.getLastVisiblePosition();
                                lastVisiblePositionY = y;
                                return;
                            } else if (view.getLastVisiblePosition() == lastVisiblePosition &&
                                    lastVisiblePositionY == y) //再次拖至底部
                            {
                                // Second stop at the same position and the same y: the message
                                // depends on whether the progress dialog is currently showing.
                                if (dialog != null && dialog.isShowing()) {
                                    Toast.makeText(view.getContext(), "有情况，稍安勿躁", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(view.getContext(), "正在加载", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        // Reached after a second-pull message, after a mixed match (only one of
                        // position or y equal, which takes neither branch), or after stopping away
                        // from the bottom. A third pull after the second is therefore treated as a
                        // first pull again.
                        lastVisiblePosition = 0;
                        lastVisiblePositionY = 0;
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

    }

    // 点击上面的TextView显示Pop或者关闭Pop
    public void changPopState(View v) {
        isOpenPop = !isOpenPop;

        if (isOpenPop) {
            showWindow(v);
            // Colour strings are ARGB or RGB hex: the right label is dimmed to a translucent grey
            // while the popup is open and restored when it closes.
            right_textview.setTextColor(Color.parseColor("#40686868"));
        } else {
            right_textview.setTextColor(Color.parseColor("#0CBFA1"));
            // popupWindow is null once an item click has cleared it.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    // 显示Pop
    public void showWindow(View v) {
        // A new layout and PopupWindow are built on every open, so the list binds the shared
        // adapter again each time.
        layout = (LinearLayout) (LayoutInflater.from(this).inflate(R.layout.mypinner_dropdown, null));
        // 找到需要显示的界面
        listView = (ListView) layout.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        popupWindow = new PopupWindow(v);
        // 设置显示界面的宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is fixed at 400 pixels; width matches the parent.
        popupWindow.setHeight(400);
        // 设置点击之外可以关闭Pop
        popupWindow.setBackgroundDrawable(getDrawable());
        // Outside touches dismiss the popup only together with the background drawable set just
        // above; on older platform versions a popup without a background ignores outside touches.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from an outside touch, an item pick or
                // changPopState, keeping isOpenPop false once the popup is gone.
                isOpenPop = false;
                right_textview.setTextColor(Color.parseColor("#0CBFA1"));
            }
        });
        popupWindow.setFocusable(true); // 设置可以获取焦点
        popupWindow.setContentView(layout);// 设置popupwindow显示的内容
        // Shifts the popup left by the left label's width and places it 10 pixels below the anchor
        // v.
        popupWindow.showAsDropDown(v, -left_textview.getWidth(), 10);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                popupWindow.dismiss();
                // dismiss fires the dismiss listener above; nulling the field makes changPopState
                // skip its own dismiss.
                popupWindow = null;
                left_textview.setText(adapter.getItem(position));
            }
        });
    }

    private Drawable getDrawable() {
        // Transparent oval used only so the popup has a background; its shape never shows.
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        bgdrawable.getPaint().setColor(home_relative.getResources().getColor(android.R.color.transparent));
        return bgdrawable;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Generated data: 100 Baby entries numbered 0 to 99 in the name, each with the same details
     * text.
     */
    private List<Baby> getData() {
        List<Baby> list = new ArrayList<Baby>();

        for (int i = 0; i < 100; i++) {
            Baby baby = new Baby();
            baby.setName("托儿中心" + i);
            baby.setDetails("详情");
            list.add(baby);
        }
        return list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
}
