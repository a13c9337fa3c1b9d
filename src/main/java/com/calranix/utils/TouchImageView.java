/*
 * Displays an image through a single matrix. onSizeChanged resets the matrix to fit the drawable
 * and centres it, storing that scale as the lower bound. Two-finger pinches go through
 * ScaleGestureDetector and are clamped between the fit scale and four times it; one-finger moves
 * pan the image, but only while it is zoomed in. onTouchEvent records the last finger position on
 * every event so each move is applied as a delta.
 */
package com.calranix.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：开始时适应View的大小，双指缩放（适应大小到其4倍之间），放大后单指拖动。
 */
public class TouchImageView extends ImageView {
    /**
     * A multiple of mFitScale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4;
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * mFitScale stays 0 until onSizeChanged runs with a drawable set; the last-touch coordinates
     * are what pan deltas are measured from.
     */
    private float mFitScale, mLastX, mLastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the factor so the new scale stays in [fit, 4 × fit]: with fit 0.5,
                // current 1.8 and a gesture factor 1.2, the cap is 2.0 / 1.8 ≈ 1.11, so the scale
                // becomes 2.0.
                float factor = Math.max(mFitScale / scale,
                        Math.min(detector.getScaleFactor(), mFitScale * MAX_ZOOM / scale));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Only uniform scaling with no rotation is ever applied, so the X scale also stands for Y.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Takes the smaller ratio so the whole image fits: a 960×640 drawable in a 480×800 view
        // gives min(0.5, 1.25) = 0.5.
        mFitScale = Math.min((float) w / dw, (float) h / dh);
        mMatrix.setScale(mFitScale, mFitScale);
        // Centres the scaled image; in that example it is 480×320, so the shift is (0, 240).
        mMatrix.postTranslate((w - dw * mFitScale) / 2, (h - dh * mFitScale) / 2);
        // Any zoom or pan from before the resize is discarded.
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current event.
        mScaleDetector.onTouchEvent(event);
        int index = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch, with more than one finger down, and at fit
                // scale.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > mFitScale) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一指后，从留下的手指接着拖
                index = event.getActionIndex() == 0 ? 1 : 0;
                break;
        }
        // Updated on every event, including ACTION_DOWN, so the first move pans by its distance
        // from the touch point; after a pointer lifts, it tracks the remaining finger.
        mLastX = event.getX(index);
        mLastY = event.getY(index);
        return true;
    }
}
