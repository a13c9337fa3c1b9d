/*
 * Drives the home screen through its visible behaviour: the grid of 100 entries and tapping one,
 * pull-to-refresh only at the top, the district popup and the colour of the right label, the
 * search icon, the toast from the right label, the toasts at the end of the grid and the options
 * menu. setUp builds a new HomeActivity for every test, so no state carries from one test to
 * another. drag simulates a full finger gesture and then runs pending main-looper work.
 */
package com.calranix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calranix.R;
import com.calranix.utils.PullToRefresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(HomeActivity.class);
    }

    private GridView grid() {
        // The GridView is the child created inside the pull-to-refresh container, not a view in
        // the layout itself.
        return ((PullToRefreshGridView) activity.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
    }

    // 在下拉刷新的网格上从 y=fromY 拖到 y=toY 再松开
    private void drag(View view, float fromY, float toY) {
        // Every event shares the same down time t, and the event times step forward from it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Ten evenly spaced moves: dragging from 20 to 60 reports y = 24, 28, ... 60, so the pull
        // and its slop check grow step by step.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, toY, 0));
        // Runs anything posted during the gesture, such as toasts or refresh work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridListsNurseriesAndOpensTheTappedOne() {
        GridView grid = grid();
        // The grid holds 100 entries.
        assertEquals(100, grid.getCount());
        // Child 3 is the fourth cell because the grid starts at the top; its name ends in its
        // position.
        View cell = grid.getChildAt(3);
        assertEquals("托儿中心3", ((TextView) cell.findViewById(R.id.baby_name)).getText().toString());
        assertEquals("详情", ((TextView) cell.findViewById(R.id.baby_details)).getText().toString());
        // A click on any cell opens LiveDetailsActivity.
        cell.performClick();
        assertEquals(LiveDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAPullPastTheHeaderAtTheTopRefreshesUntilComplete() {
        PullToRefreshGridView pull = activity.findViewById(R.id.pull_refresh_grid);
        // While hidden, the top padding equals minus the header height.
        int hidden = pull.getPaddingTop();
        assertTrue(hidden < 0);
        // A 40 px drag gives a pull of 20, below the header height, so on release the header snaps
        // back.
        drag(pull, 20, 60);
        assertEquals(hidden, pull.getPaddingTop());
        // A 380 px drag gives a pull of 190, which the test expects to exceed the header height,
        // so the refresh starts and the padding is 0.
        drag(pull, 20, 400);
        assertEquals(0, pull.getPaddingTop());
        // Advancing the looper three seconds lets the activity's refresh work finish and hide the
        // header again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(hidden, pull.getPaddingTop());

        // At the last item the grid is no longer at its top, so the same pull is left to the grid
        // and the header stays hidden.
        grid().setSelection(99);
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 20, 400);
        assertEquals(hidden, pull.getPaddingTop());
    }

    @Test
    public void districtPickerShowsThePickedDistrictAndColoursTheRightLabel() {
        TextView left = activity.findViewById(R.id.left_textview);
        TextView right = activity.findViewById(R.id.right_textview);
        assertEquals("深圳", left.getText().toString());
        left.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // While the popup is open, the right label is drawn in the translucent grey.
        assertEquals(Color.parseColor("#40686868"), right.getCurrentTextColor());
        ListView list = popup.getContentView().findViewById(R.id.listView);
        // The popup lists nine districts.
        assertEquals(9, list.getCount());
        // Picking position 3 closes the popup and puts that district's name in the left label; the
        // right label returns to the accent colour.
        list.performItemClick(list, 3, 3);
        assertFalse(popup.isShowing());
        assertEquals("福田区", left.getText().toString());
        assertEquals(Color.parseColor("#0CBFA1"), right.getCurrentTextColor());

        // A second tap on the left label while the popup is open closes it, so the label works as
        // a toggle.
        left.performClick();
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        left.performClick();
        assertFalse(popup.isShowing());
        assertEquals(Color.parseColor("#0CBFA1"), right.getCurrentTextColor());
    }

    @Test
    public void searchIconOpensSearch() {
        activity.findViewById(R.id.search_imgView).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightLabelSaysNotOpenYet() {
        activity.findViewById(R.id.right_textview).performClick();
        assertEquals("该功能暂时没有开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrollingToTheEndToastsTwice() {
        GridView grid = grid();
        // Scrolling to the last item first makes the upward drags below reach the end of the list.
        grid.setSelection(99);
        shadowOf(Looper.getMainLooper()).idle();
        // The first upward drag past the end shows one toast, and a second drag shows a different
        // one.
        drag(grid, 200, 100);
        assertEquals("有本事再拉一下", ShadowToast.getTextOfLatestToast());
        drag(grid, 200, 100);
        assertEquals("正在加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuInflates() {
        // Only checks that the menu is created and onCreateOptionsMenu returns true.
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }
}
