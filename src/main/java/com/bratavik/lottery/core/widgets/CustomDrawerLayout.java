/*
 * Wraps a DrawerLayout whose content and two drawers come from a separate layout, and
 * attachToActivity slips it between an Activity's decor view and its content. On top of
 * DrawerLayout's own edge dragging, dispatchTouchEvent opens or closes drawers on horizontal
 * swipes of at least 80dp, checked before children see the up event. onInterceptTouchEvent leaves
 * vertical moves to children. An EmptyEvent on the bus given to subscribeEvents sets ignoreUp, so
 * no swipe is acted on at the next up; unsubscribeEvents must follow subscribeEvents.
 */
package com.bratavik.lottery.core.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppResources.Id;
import com.bratavik.lottery.core.AppResources.Layout;
import com.bratavik.lottery.core.events.EmptyEvent;

import java.lang.reflect.Field;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 自定义抽屉
 *
 */
public class CustomDrawerLayout extends android.support.v4.widget.DrawerLayout {

    private ViewGroup leftDrawer;
    private ViewGroup rightDrawer;
    private ViewGroup content;
    private DrawerLayout inflatedLayout;
    /**
     * Both dispatchTouchEvent and onInterceptTouchEvent write downX and downY on ACTION_DOWN, with
     * the same coordinates.
     */
    private float downX;
    private float downY;
    private float upX;
    private float moveY;
    /**
     * Cleared once the finger moves more than swipeThreshold vertically; a swipe only counts while
     * this is true.
     */
    private boolean swipeValid;
    /**
     * Set by an EmptyEvent from the bus; it blocks the swipe check at the next up and is then
     * reset.
     */
    private boolean ignoreUp;
    private static final float swipeThresholdDp = 80.0f;
    /**
     * Field initializers run after the DrawerLayout constructor, so getContext() is available; at
     * density 2 this is 160 px.
     */
    private float swipeThreshold=DensityUtil.dip2px(getContext(), swipeThresholdDp);
    private CompositeSubscription subscriptions;

    public CustomDrawerLayout(Context context) {
        this(context, null);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inflated layout only supplies the three child views; removeAllViews detaches them so
        // they can be added to this layout.
        inflatedLayout = (DrawerLayout) View.inflate(context, Layout.core_custom_drawerlayout, null);
        leftDrawer = (ViewGroup) inflatedLayout.findViewById(Id.left_drawer);
        rightDrawer = (ViewGroup) inflatedLayout.findViewById(Id.right_drawer);
        content = (ViewGroup) inflatedLayout.findViewById(Id.content);
        inflatedLayout.removeAllViews();

        // Content is added first, as DrawerLayout expects the main content as its first child, and
        // the drawers after it so they lie above.
        this.addView(content);
        this.addView(leftDrawer);
        // Consumes touches that no child of the left drawer takes, so they do not fall through to
        // the content behind.
        leftDrawer.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.addView(rightDrawer);

        // Widens the left edge drag zone to at least 100, a raw pixel value rather than dp.
        setDragEdgeSize(this, 100);
    }

    public void subscribeEvents(PublishSubject<BusEvent> busEvents) {
        subscriptions = new CompositeSubscription();

        // Only EmptyEvent is handled; each one arms ignoreUp for the next up.
        subscriptions.add(busEvents.ofType(EmptyEvent.class).subscribe(new Action1<Object>() {

            @Override
            public void call(Object event) {
                markDrawerEvent((EmptyEvent) event);
            }

            public void markDrawerEvent(EmptyEvent emptyEvent) {
                ignoreUp = true;
            }

        }));
    }

    public void unsubscribeEvents() {
        // Requires an earlier subscribeEvents, because subscriptions is null until then.
        subscriptions.unsubscribe();
        subscriptions = null;
    }

    public void attachToActivity(Activity activity) {
        if (this.getParent() != null) {
            throw new IllegalStateException("This DrawerLayout appears to already be attached");
        }

        // get themed windowBackground
        int background = 0;
        // The theme's windowBackground resource id, 0 if none; it is set on the taken content so
        // the background still shows inside this layout.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        background = a.getResourceId(0, 0);
        a.recycle();
        // take ownership of activity's content
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The first ViewGroup child of the decor's first child is taken as the activity content;
        // if there is none, nothing is attached.
        ViewGroup decorChild = (ViewGroup) decorView.getChildAt(0);
        ViewGroup content = null;
        for (int i = 0; i < decorChild.getChildCount(); i++) {
            View child = decorChild.getChildAt(i);
            if (child instanceof ViewGroup) {
                content = (ViewGroup) child;
                break;
            }
        }
        if (content != null) {
            content.setBackgroundResource(background);
            // Content must leave its old parent before it can be added here, and this layout takes
            // its place in decorChild.
            decorChild.removeView(content);

            // set this inflatedLayout as content view
            decorChild.addView(this);
            // The local content shadows the field: setContent adds the activity content into the
            // inflated content container, not directly into this layout.
            setContent(content);
        }
    }

    private void setContent(ViewGroup newContent) {
        content.addView(newContent);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        final int leftSize = insets.left;
        final int rightSize = insets.right;
        // Applies the system insets as padding and returns true, so the insets are treated as
        // consumed here.
        this.setPadding(leftSize, insets.top, rightSize, insets.bottom);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // DrawerLayout requires EXACTLY specs, so both sizes are forced to exact whatever mode the
        // parent passed.
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    public void openLeftDrawer() {
        openDrawer(Gravity.START);
    }

    public void openRightDrawer() {
        openDrawer(Gravity.END);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float x = ev.getX();
                float y = ev.getY();
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                x = ev.getX();
                y = ev.getY();
                // A move more vertical than horizontal is never intercepted and stays with
                // scrolling children; for example, dx 10 and dy 30 returns false.
                if (Math.abs(downY - y) > Math.abs(downX - x)) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    swipeValid = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!this.ignoreUp) {
                        upX = ev.getX();
                        if (swipeValid) {
                            // Rightward swipe: with a 160 px threshold, down at 40 and up at 220
                            // gives 180, which closes an open right drawer or else opens the left
                            // one.
                            if (upX - downX >= swipeThreshold) {
                                if (this.isDrawerOpen(Gravity.RIGHT)) {
                                    // Acts only on a drawer view that still has a parent.
                                    if (rightDrawer != null && rightDrawer.getParent() != null) {
                                        closeDrawer(Gravity.RIGHT);
                                    }
                                } else {
                                    if (leftDrawer != null && leftDrawer.getParent() != null) {
                                        this.openDrawer(Gravity.LEFT);
                                    }
                                }
                            }
                            // Leftward swipe mirrors it: closes an open left drawer or else opens
                            // the right one.
                            if (downX - upX >= swipeThreshold) {
                                if (this.isDrawerOpen(Gravity.LEFT)) {
                                    if (leftDrawer != null && leftDrawer.getParent() != null) {
                                        closeDrawer(Gravity.LEFT);
                                    }
                                } else {
                                    if (rightDrawer != null && rightDrawer.getParent() != null) {
                                        this.openDrawer(Gravity.RIGHT);
                                    }
                                }
                            }
                        }
                    }
                    // Reset on every up, so one EmptyEvent affects at most the current gesture.
                    this.ignoreUp = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = ev.getY();
                    // 如果y轴上x滑动太大，则认为x轴的手势无效
                    if (Math.abs(downY - moveY) > swipeThreshold) {
                        swipeValid = false;
                    }
                    break;
            }

        // The swipe handling above runs before super, so drawers move before children receive the
        // up.
        boolean handled = super.dispatchTouchEvent(ev);
        // Children handle the up inside super and may set ignoreUp again, so clear it once more.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.ignoreUp = false;
        }
        return handled;
    }

    public static void setDragEdgeSize(CustomDrawerLayout drawerLayout, int size) {
        try {
            // Reaches DrawerLayout's private left ViewDragHelper by reflection from the direct
            // superclass; missing fields or access errors are swallowed, leaving the default edge
            // size.
            Class drawerLayoutClass = drawerLayout.getClass().getSuperclass();
            Field leftDraggerField = drawerLayoutClass.getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);

            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);

            int oldSize = edgeSizeField.getInt(leftDragger);
            Point dp = new Point();

            // The edge only grows: max(size, oldSize) keeps a default that is already wider.
            edgeSizeField.setInt(leftDragger, Math.max(size, oldSize));
        } catch (NoSuchFieldException e) {
            // ignore
        } catch (IllegalArgumentException e) {
            // ignore
        } catch (IllegalAccessException e) {
            // ignore
        }
    }
}
