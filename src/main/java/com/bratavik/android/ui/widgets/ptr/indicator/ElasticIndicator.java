package com.bratavik.android.ui.widgets.ptr.indicator;

/**
 * The header follows the finger up to maxDistance, then stretches only by a bounded extra amount.
 */
public class ElasticIndicator extends PtrIndicator {

    private float maxDistance = 0;

    private float savedRatio = -1;

    private float dragFactor = 0.5f;

    private int releasePos;

    private float pressY;

    private float basePos;

    private float ratio;

    @Override
    public void press(float x, float y) {
        super.press(x, y);

        pressY = y;
        basePos = getCurrentPos();
    }

    @Override
    public void release() {
        super.release();

        releasePos = getCurrentPos();
        savedRatio = ratio;
    }

    @Override
    public void markCurrentPosition() {
        releasePos = getCurrentPos();
        savedRatio = computeReleaseRatio();
    }

    @Override
    public void setHeaderHeight(int height) {
        super.setHeaderHeight(height);

        // The refresh threshold is four fifths of the header height. For example, a 100 px header
        // gives 80.
        maxDistance = height * 4.0f / 5;
    }

    @Override
    protected void applyMove(float x, float y, float dx, float dy) {
        // moving up from the press point.
        if (y < pressY) {
            // Moving above the press point falls back to the plain drag-ratio movement.
            super.applyMove(x, y, dx, dy);
            return;
        }

        // Distance is measured from the press point, not per event, at half speed, and added to
        // where the header was at press time.
        float deltaY = (y - pressY) * dragFactor;
        float current = basePos + deltaY;

        // header ratio
        float ratio = current / maxDistance;

        // scroll to top.
        if (ratio < 0) {
            setOffsetPoint(dx, 0);
            return;
        }

        this.ratio = ratio;

        // f1 caps the header part at maxDistance. f2 caps the excess at twice maxDistance, so it
        // stays between 0 and 0.5, and the extra distance maxDistance·(f2−f2²) never exceeds a
        // quarter of maxDistance.
        float f1 = Math.min(1f, Math.abs(ratio));

        // extra ratio
        float f2 = Math.max(0, Math.min(current - maxDistance, maxDistance * 2) / maxDistance / 4);

        // extra distance
        float extraDistance = maxDistance * ((f2 - (float) Math.pow(f2, 2)) * 2) / 2;

        // Example: with maxDistance 80 and current 240, the excess is 160, f2 is 0.5, the extra is
        // 20 and the target is 100.
        float headerDistance = maxDistance * f1;
        float targetDistance = headerDistance + extraDistance;

        // The result is the target minus the current position, so the caller moves by the
        // difference, not to an absolute point.
        float yOffset = (int) targetDistance - getCurrentPos();

        setOffsetPoint(dx, yOffset);
    }

    private float computeRatio(float currentDistance) {
        ratio = currentDistance / maxDistance;
        Math.min(1f, Math.abs(ratio));
        Math.pow(Math.max(0, Math.min(currentDistance - maxDistance, maxDistance * 2) / maxDistance) / 4, 2);

        return 0;
    }

    @Override
    public int getRefreshHeight() {
        // The refresh height and the offset are both maxDistance truncated to int.
        return getOffset();
    }

    @Override
    public int getOffset() {
        return (int) maxDistance;
    }

    public float computeReleaseRatio() {
        // while pressed, the release ratio is the ratio calculated
        // while moving in applyMove().
        if (isPressed()) {
            return ratio;
        }

        // while released, but markCurrentPosition() not yet invoked,
        // the ratio is the current position against the refresh height.
        if (savedRatio <= 0f) {
            return getCurrentPos() * 1.0f / getRefreshHeight();
        }

        // while released and invoked markCurrentPosition(), the saved
        // ratio is scaled by the current position against the position
        // at which it was marked.
        return savedRatio * getCurrentPos() / releasePos;
    }
}
