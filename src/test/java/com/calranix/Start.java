/*
 * Launches HomeActivity under Robolectric, lays its window out at 480×800 pixels and saves that
 * rendering as a PNG file, giving a screenshot of the home screen.
 */
package com.calranix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calranix.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app in Robolectric, its host here, and saves the home screen to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        View screen = Robolectric.setupActivity(HomeActivity.class).getWindow().getDecorView();
        // Exact measure specs give the decor view the same size as the bitmap before layout and
        // drawing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing into a Canvas backed by the bitmap captures the whole view tree; native graphics
        // mode lets real pixels be produced.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist or the stream
        // constructor throws; try-with-resources closes the file after writing.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
