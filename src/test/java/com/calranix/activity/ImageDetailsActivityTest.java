/*
 * Opens the image details screen at position 2 and checks that it shows the third photo, then
 * pinches, drags and zooms its TouchImageView. Synthetic two-finger events are built by hand for
 * ScaleGestureDetector. The test traces the matrix's X scale and translation to prove that zoom
 * grows, a drag moves the image by the finger's distance, and zoom stays between the fit scale and
 * four times it.
 */
package com.calranix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.calranix.R;
import com.calranix.utils.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsActivityTest {
    /**
     * One down time is shared by every event in a test, so each synthetic gesture counts as part
     * of one touch session.
     */
    private final long downTime = SystemClock.uptimeMillis();

    // 两指的事件：第一指在 (x0, y)，第二指在 (x1, y)
    private MotionEvent twoFingers(int action, long time, float x0, float x1, float y) {
        // Pointer ids 0 and 1 match the pointer indices, so index 1 in the action field means the
        // second finger.
        PointerProperties[] properties = {new PointerProperties(), new PointerProperties()};
        PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Arguments after the coordinates: meta state 0, button state 0, x and y precision 1,
        // device 0, edge flags 0, source 0, flags 0.
        return MotionEvent.obtain(downTime, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // 两指从 x=160±gap 各向外移 10 步（step 为负则捏合），再抬起第二指
    private void pinch(TouchImageView view, float y, float gap, float step) {
        // The pinch is centred at x = 160; y is passed in, normally the view's middle.
        float x = 160;
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x - gap, y, 0));
        // The pointer index 1 is packed into the action bits, marking the second finger as the one
        // going down.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                downTime + 10, x - gap, x + gap, y));
        for (int i = 1; i <= 10; i++) {
            // At step i each finger has moved step × i outward: with gap 100 and step 5, the span
            // grows from 200 to 300 px over ten moves.
            view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, downTime + 10 + i * 20,
                    x - gap - step * i, x + gap + step * i, y));
        }
        // Lifting the second finger leaves the first one as the one TouchImageView tracks, at x =
        // 160 − gap − 10 × step.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                downTime + 300, x - gap - 10 * step, x + gap + 10 * step, y));
    }

    private float[] matrix(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void showsThePhotoAtItsPositionAndPinchZoomsAndDragsIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class)
                .putExtra("position", 2);
        ImageDetailsActivity activity = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        TouchImageView view = activity.findViewById(R.id.zoom_image_view);
        // Position 2 selects the third photo.
        assertEquals(R.mipmap.pic3, shadowOf(view.getDrawable()).getCreatedFromResId());
        // The fitted X scale from onSizeChanged serves as the baseline for every zoom check.
        float fitted = matrix(view)[Matrix.MSCALE_X];

        float y = view.getHeight() / 2f;
        // Spreading the span from 200 to 300 px zooms in.
        pinch(view, y, 100, 5);
        float zoomed = matrix(view)[Matrix.MSCALE_X];
        assertTrue(zoomed > fitted);

        float x = matrix(view)[Matrix.MTRANS_X];
        // After the pinch the remaining finger was last at 160 − 100 − 50 = 10, so a move to 40
        // pans by 30 px.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 400, MotionEvent.ACTION_MOVE, 40, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 500, MotionEvent.ACTION_UP, 40, y, 0));
        assertEquals(x + 30, matrix(view)[Matrix.MTRANS_X], 0.01);
        // Panning changes only the translation, not the scale.
        assertEquals(zoomed, matrix(view)[Matrix.MSCALE_X], 0.0001);

        // Closing the span from 300 to 100 px would shrink the image below its fit, so the clamp
        // stops the zoom at the fitted scale.
        pinch(view, y, 150, -10);
        assertEquals(fitted, matrix(view)[Matrix.MSCALE_X], 0.0001);
        // Each pinch widens the span from 200 to 1200 px, so two of them would go far beyond four
        // times the fit; the clamp holds the scale at exactly 4 × fitted.
        pinch(view, y, 100, 50);
        pinch(view, y, 100, 50);
        assertEquals(4 * fitted, matrix(view)[Matrix.MSCALE_X], 0.0001);
    }
}
