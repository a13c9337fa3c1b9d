/*
 * Shows one picture, chosen by the position extra, in a zoomable view. The eight-entry resource
 * list matches the one in LiveDetailsActivity, so a thumbnail index maps to the same picture here.
 */
package com.calranix.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.calranix.R;
import com.calranix.utils.TouchImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageDetailsActivity extends Activity {
    private Bitmap bitmap;
    private ImageView ss;
    private TouchImageView touchImageView;
    private List<Integer> mDatas = new ArrayList<Integer>(Arrays.asList(R.mipmap.pic1, R.mipmap.pic2,
            R.mipmap.pic3, R.mipmap.pic4, R.mipmap.pic1, R.mipmap.pic2, R.mipmap.pic3,
            R.mipmap.pic4));
    public int position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_details);

        touchImageView = (TouchImageView) findViewById(R.id.zoom_image_view);

        // getExtras() returns null when no extras were sent, and mDatas.get throws unless position
        // is 0 to 7.
        position = getIntent().getExtras().getInt("position");

        touchImageView.setImageResource(mDatas.get(position));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
