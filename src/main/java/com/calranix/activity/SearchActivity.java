/*
 * Search screen that filters a fixed list of eleven names as the user types. The text watcher
 * passes the typed text to the ArrayAdapter's filter and hides the hint label, which comes back
 * when the text is empty. The cancel label first clears the text; a tap while the text is already
 * empty closes the screen. Tapping any result opens LiveDetailsActivity.
 */
package com.calranix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calranix.R;
import com.calranix.adapter.PullToRefreshGridViewAdapter;

import java.util.ArrayList;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    private EditText searchEt;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    private TextView text_search_listview;
    private TextView cancelTv;
    private PullToRefreshGridViewAdapter pullToRefreshGridViewAdapter;

    ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    ArrayList<String> mListTitle = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchEt = (EditText) findViewById(R.id.searchEt);
        listView = (ListView) findViewById(R.id.search_listView);
        cancelTv = (TextView) findViewById(R.id.cancel);
        text_search_listview = (TextView) findViewById(R.id.text_search_listview);
        String[] data = {"1托儿家", "2托儿家", "3托儿家", "calranix", "4托儿家", "5托儿家", "6托儿家", "Calranix", "托儿家1", "托儿家2", "托儿家3"};

        // ArrayAdapter's filter lower-cases both sides and keeps items that start with the typed
        // text, or that have a word after a space starting with it. Typing "c" keeps "calranix"
        // and "Calranix", and typing "托儿家" keeps the last three.
        adapter = new ArrayAdapter<String>(this, R.layout.search_item, R.id.search_name, data);
        listView.setAdapter(adapter);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with text clears it, which fires the watcher and shows the hint again; a
                // tap on already empty text finishes the activity.
                String str = searchEt.getText().toString();
                if (str != null) {
                    searchEt.setText("");
                    text_search_listview.setVisibility(View.VISIBLE);
                }
                if (str.equals("")) {
                    finish();
                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter runs asynchronously, so the list updates after this call returns.
                adapter.getFilter().filter(s);
                try {
                    Thread.sleep(200);
                    text_search_listview.setVisibility(View.GONE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (adapter != null && str != null) {
                    // Binds the adapter again and filters with the final text; an empty string
                    // restores all eleven items.
                    listView.setAdapter(adapter);
                    // 调用这个方法,才是真正的过滤
                    adapter.getFilter().filter(str);
                    try {
                        Thread.sleep(200);
                        text_search_listview.setVisibility(View.GONE);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (str.equals("")) {
                    text_search_listview.setVisibility(View.VISIBLE);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Every result opens the same detail screen, and the tapped position is not passed
                // on.
                startActivity(new Intent(SearchActivity.this, LiveDetailsActivity.class));
            }
        });
    }

}
