/*
 * Holds a snapshot of an image view's four rectangles, its scale and its scale type. The
 * constructor copies each rectangle's values into a new RectF, so later changes to the caller's
 * rectangles do not change the snapshot.
 */
package com.bratavik.lottery.member.widgets.imageviews;

import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 图片视图的状态与属性缓存类
 */
public class ImageViewState {
    RectF baseRect;
    RectF displayRect;
    RectF cropRect;
    RectF boundsRect;
    float scale;
    ImageView.ScaleType scaleType;

    public ImageViewState(RectF baseRect, RectF displayRect, RectF cropRect, RectF boundsRect, float scale,
        ImageView.ScaleType scaleType) {
        this.baseRect = new RectF();
        this.displayRect = new RectF();
        this.cropRect = new RectF();
        this.boundsRect = new RectF();
        this.baseRect.set(baseRect);
        this.displayRect.set(displayRect);
        this.cropRect.set(cropRect);
        this.boundsRect.set(boundsRect);
        this.scale = scale;
        this.scaleType = scaleType;
    }
}
