/*
 * Drives the search screen: typing filters the list through a background filter and hides the
 * label, clearing the text restores all 11 items and the label, cancel first clears the text and
 * only closes the screen on a second tap, and tapping a result opens the nursery page. setUp
 * builds a new SearchActivity and finds the search field, list and label once.
 */
package com.calranix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calranix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;
    private EditText searchEt;
    private ListView list;
    private View label;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(SearchActivity.class);
        searchEt = activity.findViewById(R.id.searchEt);
        list = activity.findViewById(R.id.search_listView);
        label = activity.findViewById(R.id.text_search_listview);
    }

    // 输入文字，等过滤线程把结果交回主线程
    private List<String> type(String text) throws InterruptedException {
        // Setting the text starts filtering; the results come back later through the main looper.
        searchEt.setText(text);
        // Fifty rounds of a 20 ms sleep followed by idling the main looper give the filter about a
        // second to post its results.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) list.getAdapter().getItem(i));
        }
        return shown;
    }

    @Test
    public void typingFiltersTheListAndHidesTheLabel() throws InterruptedException {
        // Both spellings of the name are expected for the lowercase query.
        assertEquals(List.of("calranix", "Calranix"), type("calr"));
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(List.of("托儿家1", "托儿家2", "托儿家3"), type("托儿"));
        // An empty query shows all 11 items again.
        assertEquals(11, type("").size());
        assertEquals(View.VISIBLE, label.getVisibility());
    }

    @Test
    public void cancelClearsTheTextThenClosesTheScreen() {
        // The text is set directly, so the first cancel tap only has to clear it.
        searchEt.setText("calr");
        activity.findViewById(R.id.cancel).performClick();
        assertEquals("", searchEt.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAResultOpensTheNurseryPage() {
        // Any result row opens LiveDetailsActivity; the first row is used here.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(LiveDetailsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
