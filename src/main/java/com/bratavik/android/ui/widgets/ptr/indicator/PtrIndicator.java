/*
 * Tracks a pull-to-refresh drag as integer positions measured from START_POS. Touch input flows
 * through press, then move for each event, then release; move turns the touch delta into a damped
 * offset that the caller reads back with getOffsetX and getOffsetY. setCurrentPos keeps the
 * previous value in lastPos, so the just-reached, at-top and leaving checks compare the two
 * positions to detect a crossing. The offset threshold is headerHeight times offsetRatio, and
 * subclasses may replace applyMove, getOffset and getRefreshHeight.
 */
package com.bratavik.android.ui.widgets.ptr.indicator;

import android.graphics.PointF;

public class PtrIndicator {

    public final static int START_POS = 0;

    private float offsetX;
    private float offsetY;
    protected int offset = 0;
    private PointF lastTouch = new PointF();
    private int headerHeight;
    private int currentPos = 0;
    private int lastPos = 0;
    private int pressPos = 0;
    /**
     * The default 1.2 gives an offset of 120 for a 100-pixel header once recalcOffset runs.
     */
    private float offsetRatio = 1.2f;
    /**
     * Divisor for raw drag deltas: at 1.7, a 17-pixel finger move yields an offset of 10.
     */
    private float dragRatio = 1.7f;
    private boolean pressed = false;
    /**
     * A negative value means unset, so getRefreshHeight falls back to headerHeight; zero is a
     * valid override.
     */
    private int refreshHeightOverride = -1;
    private int markPos = 0;

    public boolean isNegative(int value) {
        return value < 0;
    }

    public boolean isPressed() {
        return pressed;
    }

    public float getDragRatio() {
        return dragRatio;
    }

    public void setDragRatio(float dragRatio) {
        this.dragRatio = dragRatio;
    }

    public void release() {
        pressed = false;
    }

    public void markCurrentPosition() {
        markPos = currentPos;
    }

    public boolean hasReachedMark() {
        return currentPos >= markPos;
    }

    protected void applyMove(float x, float y, float dx, float dy) {
        dy = dy / dragRatio;

        setOffsetPoint(dx, dy);
    }

    public void setOffsetRatio(float ratio) {
        offsetRatio = ratio;
        offset = (int) (headerHeight * ratio);
    }

    public float getOffsetRatio() {
        return offsetRatio;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        // The ratio is recomputed only when a header height is known, which avoids dividing by
        // zero; an offset of 150 on a 100-pixel header gives a ratio of 1.5.
        if (headerHeight > 0) {
            offsetRatio = offset * 1f / headerHeight;
        }

        this.offset = offset;
    }

    public void press(float x, float y) {
        pressed = true;
        pressPos = currentPos;
        lastTouch.set(x, y);
    }

    public final void move(float x, float y) {
        // The delta is measured from the previous touch point, not the press point, and lastTouch
        // is updated only after applyMove, so overrides still see the old point.
        float totalDx = x - lastTouch.x;
        float totalDy = y - lastTouch.y;

        applyMove(x, y, totalDx, totalDy);

        lastTouch.set(x, y);
    }

    protected void setOffsetPoint(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getLastPos() {
        return lastPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Final so that every change records lastPos before onPositionChanged is called with the new
     * and old values.
     */
    public final void setCurrentPos(int current) {
        lastPos = currentPos;
        currentPos = current;

        onPositionChanged(current, lastPos);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;

        recalcOffset();
    }

    protected void recalcOffset() {
        offset = (int) (offsetRatio * headerHeight);
    }

    /**
     * Copies only the positions and header height; offset, ratios and press state stay as they
     * were.
     */
    public void copyFrom(PtrIndicator ptrSlider) {
        currentPos = ptrSlider.currentPos;
        lastPos = ptrSlider.lastPos;
        headerHeight = ptrSlider.headerHeight;
    }

    public boolean hasPosition() {
        return currentPos > START_POS;
    }

    /**
     * True on the first position change away from the origin.
     */
    public boolean isAtTop() {
        return lastPos == START_POS && hasPosition();
    }

    /**
     * True when the position has just come back to the origin from somewhere else.
     */
    public boolean isLeaving() {
        return lastPos != START_POS && isAtOrigin();
    }

    public boolean reachedOffset() {
        return currentPos >= getOffset();
    }

    public boolean hasMoved() {
        return currentPos != pressPos;
    }

    public boolean isAtOrigin() {
        return currentPos == START_POS;
    }

    public boolean justReachedOffset() {
        return lastPos < getOffset()
                && currentPos >= getOffset();
    }

    public boolean justReachedHeader() {
        return lastPos < headerHeight
                && currentPos >= headerHeight;
    }

    public boolean isPastRefreshHeight() {
        return currentPos > getRefreshHeight();
    }

    public void setRefreshHeightOverride(int height) {
        this.refreshHeightOverride = height;
    }

    public int getRefreshHeight() {
        return refreshHeightOverride >= 0 ? refreshHeightOverride : headerHeight;
    }

    public boolean isAtPos(int pos) {
        return currentPos == pos;
    }

    public float getLastPercent() {
        if (headerHeight == 0) {
            return 0;
        }

        return lastPos * 1f / headerHeight;
    }

    public float getCurrentPercent() {
        if (headerHeight == 0) {
            return 0;
        }

        return currentPos * 1f / headerHeight;
    }

    protected void onPositionChanged(int current, int last) {

    }
}
