/*
 * Factory methods for header views and a drop-down menu. Most of them inflate a fixed layout with
 * a null parent and return it for the caller to place. Button factories optionally attach a click
 * action, and a null action is allowed. createMenuPopup fills a vertical list with one text row
 * per KeyValueInfo, places separators between the rows, and aligns the menu's indicator to the
 * right.
 */
package com.bratavik.lottery.core.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppResources;

import rx.functions.Action0;
import rx.functions.Action1;

public final class PopupMenus {

    /**
     * 创建标题头
     */
    public static View createTitleHeader(Context context, boolean needExtra) {
        // Picks the optional-title layout when needExtra is true, and the plain title layout
        // otherwise.
        return needExtra ? LayoutInflater.from(context).inflate(AppResources.Layout.core_header_title_optional, null, false) : LayoutInflater.from(
                context).inflate(AppResources.Layout.core_header_title, null, false);
    }

    /**
     * 创建返回按钮
     */
    public static View createBackButton(Context context, final Action0 listener) {
        // Inflating with a null parent means the root's XML layout params are dropped until the
        // view is added to a container.
        final View view = LayoutInflater.from(context).inflate(AppResources.Layout.core_header_button_back, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.call();
                }
            }
        });
        return view;
    }

    /**
     * 创建help按钮
     */
    public static View createHelpButton(Context context) {
        return LayoutInflater.from(context).inflate(AppResources.Layout.core_header_button_help, null, false);
    }

    /**
     * 创建UserInfo按钮
     */
    public static View createUserInfoButton(Context context) {
        return LayoutInflater.from(context).inflate(AppResources.Layout.core_header_button_user_info, null, false);
    }

    /**
     * 创建图片按钮 (the caller sets its image)
     */
    public static View createImageButton(Context context) {
        final ImageButton button = new ImageButton(context);
        // A transparent background removes the default ImageButton frame, leaving only the image
        // the caller sets.
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    /**
     * 创建文字按钮
     */
    public static Button createCharacterButton(Context context, CharSequence text) {
        final Button menuButton = (Button) LayoutInflater.from(context).inflate(
                AppResources.Layout.core_header_button_character, null, false);
        menuButton.setText(text);
        return menuButton;
    }

    /**
     * 创建菜单PopupWindow的内容视图
     */
    public static View createMenuPopup(Context context, ArrayWrapper<KeyValueInfo> menu, final Action1<KeyValueInfo> listener) {
        final View contentView = LayoutInflater.from(context).inflate(AppResources.Layout.core_menu_popup_window, null, false);
        final LinearLayout verMenu = (LinearLayout) contentView.findViewById(AppResources.Id.core_menu_popup_window_menu);
        verMenu.setOrientation(LinearLayout.VERTICAL);
        final View indicatorView = contentView.findViewById(AppResources.Id.core_menu_popup_window_indicator);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Pins the indicator to the parent's right edge, 5 dp in from it.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
        for (int k = 0, length = menu.size(); k < length; k++) {
            final KeyValueInfo info = menu.get(k);
            // A separator goes before every item except the first, so n items produce n - 1
            // separators, each inset by the separator padding.
            if (k > 0) {
                final View itemSeparator = CategoryTabs.createSeparator(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CategoryTabs.SEPARATOR_HEIGHT);
                int padding = context.getResources().getDimensionPixelSize(AppResources.DimenRes.core_drop_down_item_separator_padding);
                lp.setMargins(padding, 0, padding, 0);
                verMenu.addView(itemSeparator,
                        lp);
            }
            final TextView verMenuItem = new TextView(context);
            // getDimension already returns pixels, so the PX unit stops the size from being scaled
            // a second time as sp.
            verMenuItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(AppResources.DimenRes.core_text_medium));
            verMenuItem.setTextColor(context.getResources().getColor(AppResources.ColorRes.core_text_primary));
            verMenuItem.setBackgroundResource(AppResources.DrawableIds.core_item_clickable_bg);
            verMenuItem.setGravity(Gravity.CENTER);
            // toString is called on the value, so every entry must have a non-null value.
            verMenuItem.setText(info.getValue().toString());
            verMenuItem.setSingleLine(true);
            // info is final for each loop iteration, so each row reports its own entry to the
            // listener.
            verMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.call(info);
                    }
                }
            });
            // Each row takes the full width and a fixed height from the drop-down item dimension.
            verMenu.addView(verMenuItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(AppResources.DimenRes.core_drop_down_item_height)));
        }
        return contentView;
    }
}
