/*
 * Zooms by scaling the whole view about the pinch focus, not by changing the image matrix, and
 * keeps one running factor across gestures. init must be called after construction: until then the
 * detector is null, so every touch goes straight to ImageView and pinching does nothing.
 */
package com.bratavik.lottery.member.widgets.imageviews;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture in the view and zooms it with a pinch, between 1x and 4x.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;

    private ScaleGestureDetector scaleDetector;
    /**
     * Running zoom factor kept between gestures; 1 means no zoom, and onScale keeps it within 1 to
     * MAX_SCALE.
     */
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
    }

    public void init() {
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor multiplies in, then clamps: scale 3.5 times factor 1.5 gives 5.25,
                // cut to 4; scale 1.2 times 0.5 gives 0.6, raised to 1.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // The pivot follows the focus point between the fingers, so each step scales about
                // where the user is pinching.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
            // Consumes events while a pinch runs or while several fingers are down, so ImageView's
            // own handling sees only single-finger touches.
            if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
