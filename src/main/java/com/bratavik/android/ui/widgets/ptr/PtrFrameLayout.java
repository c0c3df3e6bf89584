/*
 * Lays out one content view with a header above it and an optional footer below it, and shifts all
 * three by the pull offset kept in a PtrIndicator. dispatchTouchEvent watches each gesture. Once
 * the PtrHandler allows a pull down or up, it cancels the content's own touch handling and moves
 * the views with the finger. On release it either animates to a hold height and starts a refresh,
 * or animates back and resets. The status runs INIT, PREPARE, LOADING, COMPLETE and back to INIT,
 * and each step is reported to the registered PtrUIHandlers. The page must call refreshComplete to
 * leave LOADING.
 */
package com.bratavik.android.ui.widgets.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.widgets.ptr.indicator.PtrIndicator;
import com.bratavik.android.ui.widgets.ptr.log.PtrLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame with load-more: pulling the content down at its top shows the header and
 * starts a refresh, pulling it up at its bottom starts a load-more. The PtrHandler decides when a
 * pull may start and runs the work; PtrUIHandlers (the header) follow the pull.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Pull states, passed to PtrUIHandler.onUIPositionChange; only INIT accepts a new pull or
     * autoRefresh.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final String TAG = "PtrFrameLayout";
    /**
     * Length in milliseconds of each animated move made by scrollTo.
     */
    private static final int SCROLL_DURATION = 200;

    /**
     * Holds the touch points, the current pull offset, the header height and the refresh height,
     * which layout and the UI handlers read.
     */
    private final PtrIndicator indicator = new PtrIndicator();
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private PtrHandler ptrHandler;
    private View headerView;
    private View footerView;
    private View contentView;
    private byte status = PTR_STATUS_INIT;
    /**
     * Direction of the current or last pull; it also sets the sign of the layout offset.
     */
    private boolean refreshFromTop = true;
    /**
     * Set once a gesture has been taken over for a pull; cleared on each down and on release.
     */
    private boolean pulling;
    /**
     * The running move animation, kept so that a new move can cancel it.
     */
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /**
     * Adding the same handler twice has no effect, so the handler gets each callback once.
     */
    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    /**
     * Replaces any previous header and adds the new one as a full-width, wrap-content child, which
     * layout places above the content.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Replaces any previous footer; layout places the footer below the content.
     */
    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getFooterView() {
        return footerView;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * True only in LOADING; COMPLETE lasts only inside refreshComplete, before reset.
     */
    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    /**
     * Whether the running (or last) refresh was started from the top, by a pull down.
     */
    public boolean isRefreshFromTop() {
        return refreshFromTop;
    }

    /**
     * Whether the running (or last) refresh was started from the bottom, by a pull up.
     */
    public boolean isLoadingMore() {
        return !refreshFromTop;
    }

    /**
     * Starts a refresh from the top as if the user had pulled the header down.
     */
    public void autoRefresh() {
        // Ignored unless idle, so a pull or a running refresh is never restarted.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        refreshFromTop = true;
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        // The move is animated, but startRefresh runs at once, so the handler's work starts while
        // the header is still sliding in.
        scrollTo(indicator.getHeaderHeight());
        startRefresh();
    }

    /**
     * Ends the running refresh and moves the content back.
     */
    public void refreshComplete() {
        // Does nothing unless a refresh is running, so a repeated call has no effect.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        PtrLogger.debug(TAG, "refreshComplete");
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        scrollTo(0);
        // reset runs right after the move starts, so the status is INIT, and the handlers see
        // onUIReset, while the content is still animating back.
        reset();
    }

    private void startRefresh() {
        status = PTR_STATUS_LOADING;
        // UI handlers are told before the PtrHandler starts its work, so the header shows the
        // loading text first.
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        status = PTR_STATUS_INIT;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIReset(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the last child that is neither header nor footer as the content; if there are
        // several such children, only the last one moves with the pull.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                contentView = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == contentView) {
                // The content is measured to fill the frame inside its padding exactly, while
                // header and footer are measured to their own requested size.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        if (headerView != null) {
            // The header height sets where autoRefresh and a top refresh hold the content.
            indicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A pull down shifts everything down by the offset and a pull up shifts it up: an offset
        // of 80 with refreshFromTop false puts the content top at paddingTop minus 80.
        int offset = refreshFromTop ? indicator.getCurrentPos() : -indicator.getCurrentPos();
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (contentView != null) {
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            // The header sits right above the content's top and the footer right below its bottom,
            // so both are off view at offset zero and slide in with the content.
            headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            int bottom = top + (contentView == null ? 0 : contentView.getMeasuredHeight());
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the frame is disabled, or has no content or no handler, touches go straight to the
        // children.
        if (!isEnabled() || contentView == null || ptrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                indicator.press(ev.getX(), ev.getY());
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                indicator.move(ev.getX(), ev.getY());
                float dy = indicator.getOffsetY();
                // A pull only starts from idle and when the indicator reports the gesture at its
                // origin. A downward move asks checkCanDoRefresh and an upward move asks
                // checkCanDoLoadMore, whose PtrHandler default answers false.
                if (!pulling && status == PTR_STATUS_INIT && indicator.isAtOrigin()) {
                    if (dy > 0 && ptrHandler.checkCanDoRefresh(this, contentView, headerView)) {
                        refreshFromTop = true;
                        pulling = true;
                    } else if (dy < 0 && ptrHandler.checkCanDoLoadMore(this, contentView, footerView)) {
                        refreshFromTop = false;
                        pulling = true;
                    }
                    if (pulling) {
                        // A copy of the event, turned into a cancel, ends the content's own
                        // handling of the gesture, such as a list scroll or a press, before the
                        // frame takes it over.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        status = PTR_STATUS_PREPARE;
                        for (PtrUIHandler handler : uiHandlers) {
                            handler.onUIRefreshPrepare(this);
                        }
                    }
                }
                if (pulling) {
                    // For a pull up the offset is negated so the position grows as the finger goes
                    // up; the position is clamped at zero so the content is never pushed the other
                    // way. The move is consumed and not passed to the children.
                    int delta = (int) (refreshFromTop ? dy : -dy);
                    moveTo(Math.max(0, indicator.getCurrentPos() + delta), true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.release();
                if (pulling) {
                    pulling = false;
                    // A top pull holds at the header height once it reaches the refresh height. A
                    // bottom pull with a footer must reach the footer height and holds there: with
                    // a 120 px footer, a release at 130 holds at 120 and loads more, while a
                    // release at 80 moves back to 0. A threshold of 0, such as an unmeasured
                    // header, never starts a refresh.
                    int holdHeight = refreshFromTop || footerView == null ? indicator.getHeaderHeight() : footerView.getMeasuredHeight();
                    int threshold = refreshFromTop || footerView == null ? indicator.getRefreshHeight() : holdHeight;
                    if (status == PTR_STATUS_PREPARE && indicator.getCurrentPos() >= threshold
                            && threshold > 0) {
                        scrollTo(holdHeight);
                        startRefresh();
                    } else {
                        scrollTo(0);
                        reset();
                    }
                    // The release that ends a pull is consumed; the children already got a cancel
                    // when the pull began.
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every position change, whether made by the finger or by animation, is reported to the UI
     * handlers and requests a new layout, which is where the views actually move.
     */
    private void moveTo(int position, boolean underTouch) {
        indicator.setCurrentPos(position);
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIPositionChange(this, underTouch, status, indicator);
        }
        requestLayout();
    }

    /**
     * Cancels any running move first, so two animators never drive the position at once; each
     * animation frame goes through moveTo with underTouch false.
     */
    private void scrollTo(int target) {
        if (scroller != null) {
            scroller.cancel();
        }
        scroller = ValueAnimator.ofInt(indicator.getCurrentPos(), target);
        scroller.setDuration(SCROLL_DURATION);
        scroller.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue(), false));
        scroller.start();
    }
}
