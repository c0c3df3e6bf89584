/*
 * Shows the customer hotline number and service hours, inflating its own layout in either
 * constructor. While attached to a window, it subscribes to BaseDataManager's data stream, maps
 * each update to its hotline and writes that into the two text views. Detaching unsubscribes, so a
 * detached view gets no further updates. setHotline can also be called directly, and it clears
 * both fields when given null.
 */
package com.bratavik.lottery.member.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.member.MemberResources;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public class HotlineView extends LinearLayout {
    private TextView phoneView;
    private TextView serviceHoursView;

    /**
     * Starts as an empty subscription, so onDetachedFromWindow can always unsubscribe, even when
     * onAttachedToWindow returned before subscribing.
     */
    private Subscription subscription = Subscriptions.empty();

    public HotlineView(final Context context) {
        super(context);
        initViews(context);
    }

    public HotlineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater.from(context).inflate(MemberResources.Layout.member_hotline, this, true);
        this.phoneView = (TextView) findViewById(MemberResources.Id.member_hotline_phone_number);
        this.serviceHoursView = (TextView) findViewById(MemberResources.Id.member_hotline_service_hours);
    }

    public void setHotline(final BasicData.Hotline hotline) {
        if (hotline == null) {
            phoneView.setText(null);
            serviceHoursView.setText(null);
        } else {
            phoneView.setText(hotline.getPhoneNumber());
            serviceHoursView.setText(hotline.getServiceHours());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without an app context, no subscription is made and the fields keep whatever the layout
        // shows.
        if (AppEnvironment.getContext() == null) {
            return;
        }
        // The mapping returns the hotline of each emitted data object; a null hotline reaches
        // setHotline, which clears both fields.
        this.subscription = BaseDataManager.getInstance().observeData(new Func1<BasicData, BasicData.Hotline>() {
            @Override
            public BasicData.Hotline call(final BasicData data) {
                return data.getHotline();
            }
        }).subscribe(new Action1<BasicData.Hotline>() {
            @Override
            public void call(final BasicData.Hotline hotline) {
                setHotline(hotline);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribing ends updates from the data stream to this view once it leaves the window.
        this.subscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
