/*
 * Horizontal row that holds a content view and slides sideways by scrolling itself, revealing a
 * side area up to holderWidth pixels wide. onTouchEvent follows the finger while moves are mostly
 * horizontal. On release it settles fully open or back at 0, depending on whether more than half
 * of holderWidth is showing, and reports TOUCHED, IDLE or OPEN to the SlideListener. Animated
 * moves go through a Scroller that computeScroll advances frame by frame. close,
 * closeWithAnimation and closeImmediately each return to 0 with a different duration.
 */
package com.bratavik.lottery.member.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.bratavik.lottery.member.MemberResources;

public class SlideView extends LinearLayout {

    private LinearLayout contentLayout;
    private Scroller scroller;
    private boolean opened = false;
    /**
     * Given in dp and converted to pixels in init and setHolderWidth; the default is 120 dp.
     */
    private int holderWidth = 120;
    private int movedDistance = 0;

    /**
     * Position from the previous event, used to compute the per-move deltas; updated after every
     * event.
     */
    private int lastX = 0;
    private int lastY = 0;

    public static final int STATE_IDLE = 0;
    public static final int STATE_TOUCHED = 1;
    public static final int STATE_OPEN = 2;

    /**
     * A settled slide reports the same value as STATE_OPEN.
     */
    private static final int STATE_SETTLED = STATE_OPEN;
    private int state = STATE_IDLE;

    private SlideListener slideListener;

    public SlideView(Context context) {
        super(context);
        init();
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Context context = getContext();
        scroller = new Scroller(context);
        setOrientation(HORIZONTAL);
        View.inflate(context, MemberResources.Layout.member_slide_view, this);
        contentLayout = (LinearLayout) findViewById(MemberResources.Id.view_content);
        // Example: at density 2.0, 120 dp becomes 240 px.
        holderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                holderWidth, getResources().getDisplayMetrics()));
    }

    /**
     * Takes dp, like the default; the new width applies from the next move or release and does not
     * move the current scroll position.
     */
    public void setHolderWidth(int width) {
        holderWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                width, getResources().getDisplayMetrics()));
    }

    public void setContentView(final View view) {
        contentLayout.addView(view);
    }

    public void setOnSlideListener(final SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public interface SlideListener {
        void onStateChanged(final View view, int state);
    }

    public void close() {
        // Animates back to 0 only if scrolled, but always clears opened.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
        opened = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int scrollX = getScrollX();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops any running animation, so the drag starts from where the view
            // actually is.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            movedDistance = 0;
            state = STATE_TOUCHED;
            if (slideListener != null) {
                slideListener.onStateChanged(this, state);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // movedDistance sums the horizontal travel so that a release can tell a tap from a
            // drag.
            int dx = x - lastX;
            int dy = y - lastY;
            movedDistance += Math.abs(dx);
            // Example: dx 10 and dy 6 are ignored, since 10 < 12; the move must be at least twice
            // as wide as it is tall.
            if (Math.abs(dx) < Math.abs(dy) * 2) {
                // mostly vertical movement: do not slide
                break;
            }
            // The scroll runs opposite to the finger: moving left (negative dx) raises scrollX,
            // which is then clamped to 0..holderWidth.
            int target = scrollX - dx;
            if (dx != 0) {
                if (target < 0) {
                    target = 0;
                } else if (target > holderWidth) {
                    target = holderWidth;
                }
                scrollTo(target, 0);
            }
            break;
        case MotionEvent.ACTION_UP:
            int toTarget = 0;
            // With holderWidth 240, scrollX above 120 settles at 240 and toggles opened; between
            // -120 and 120 it returns to 0. opened is toggled rather than set.
            if (scrollX - 0.5 * holderWidth > 0) {
                toTarget = holderWidth;
                opened = !opened;
            } else if (-scrollX - 0.5 * holderWidth > 0) {
                toTarget = -holderWidth;
                opened = !opened;
            } else {
                // Less than 10 px of total horizontal travel counts as a tap and clears opened; a
                // longer drag that ends short of half keeps opened as it was.
                if (movedDistance < 10) {
                    // it's just a click
                    opened = false;
                }
                toTarget = 0;
            }
            movedDistance = 0;
            smoothScrollTo(toTarget);
            // The listener hears IDLE when the view heads back to 0 and OPEN otherwise, as soon as
            // the animation starts.
            state = (toTarget == 0 ? STATE_IDLE : STATE_SETTLED);
            if (slideListener != null) {
                slideListener.onStateChanged(this, state);
            }
            break;
        default:
            break;
        }
        lastX = x;
        lastY = y;
        // The base class still handles the event, and its return value decides whether the rest of
        // the gesture reaches this view.
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        // The duration is 3 ms per pixel of travel; moving 240 px takes 720 ms.
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Returns true when already at 0; otherwise starts the close and returns false. The duration
     * comes from holderWidth, not from the distance left, so a half-open view takes as long as a
     * fully open one.
     */
    public boolean closeWithAnimation() {
        if (getScrollX() != 0) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, Math.abs(holderWidth) * 3);
            invalidate();
            return false;
        } else {
            return true;
        }
    }

    public void closeImmediately() {
        // A zero-duration scroll, so the next computeScroll jumps straight to 0; opened is left as
        // it is.
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 0);
        invalidate();
    }

    public boolean isOpened() {
        return opened;
    }
}
