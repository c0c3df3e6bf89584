/*
 * Region row with a two-line label and a switch, built on RegionView's status, title and
 * description. Layout inflation and listener wiring happen in applyAttributes, which the base
 * constructor calls, so the views exist once construction ends. The label is rebuilt from title
 * and desc whenever setTexts runs, and switch changes are forwarded to a single listener that may
 * be set or replaced at any time.
 */
package com.bratavik.lottery.core.widgets.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratavik.lottery.core.AppResources.Id;
import com.bratavik.lottery.core.AppResources.Layout;
import com.bratavik.lottery.core.widgets.SwitchButton;

import rx.functions.Action2;

public class RegionSwitchView extends RegionView {

    private TextView                   textView;

    private SwitchButton               switchButton;

    /**
     * Optional callback read at each change, so setting it after construction needs no rewiring.
     */
    private Action2<CompoundButton, Boolean>      checkedChangeListener;

    public RegionSwitchView(Context context) {
        super(context);
    }

    public RegionSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyAttributes(Context context, AttributeSet attrs) {
        // Super reads status, title and desc from attrs first, so the checks below see them.
        super.applyAttributes(context, attrs);

        LayoutInflater.from(context).inflate(Layout.core_view_region_switch, this);
        textView = (TextView) findViewById(Id.core_view_region_switch_text);
        switchButton = (SwitchButton) findViewById(Id.core_view_region_switch_button);

        if (status != null) {
            refreshStatus();
        }


        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (checkedChangeListener != null) {
                    checkedChangeListener.call(buttonView, isChecked);
                }
            }
        });

        // Skips the label when neither text was given, leaving the layout's own text.
        if (title != null || desc != null) {
            updateText();
        }
    }

    public void setStatus(RegionStatus status) {
        this.status = status;
        refreshStatus();
    }

    protected void updateText() {
        textView.setText(buildDescription(getContext(), title, desc));
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * 设置文本
     *
     * @param title 标题
     * @param desc  描述
     */
    public void setTexts(String title, String desc) {
        this.title = title;
        this.desc = desc;
        updateText();
    }

    /**
     * Null clears the callback; switch changes are then not forwarded.
     */
    public void setOnSwitchButtonCheckedChange(Action2<CompoundButton, Boolean> checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    private void refreshStatus() {
    }

}
