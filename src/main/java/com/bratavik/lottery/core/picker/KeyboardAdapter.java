/*
 * Supplies one grid cell per CustomKeyboardType constant in declaration order. Each cell comes
 * from a layout holding a text label and a delete icon, and exactly one of the two is shown. A
 * ViewHolder stored as the view's tag caches both children, so recycled cells skip the
 * findViewById lookups.
 */
package com.bratavik.lottery.core.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.defines.CustomKeyboardType;

public class KeyboardAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    public KeyboardAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The key count follows the enum, so adding a constant adds a key.
        return CustomKeyboardType.values().length;
    }

    @Override
    public Object getItem(int position) {
        // Valid positions run from 0 to count minus 1, and anything else throws from the array
        // lookup.
        return CustomKeyboardType.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(AppResources.Layout.core_custom_keyboard_item, parent, false);
            holder.deleteIcon = (ImageView) convertView.findViewById(AppResources.Id.core_custom_keyboard_item_delete);
            holder.label = (TextView) convertView.findViewById(AppResources.Id.core_custom_keyboard_item_text);
            // Stores the holder so the else branch can reuse it for a recycled view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CustomKeyboardType type = (CustomKeyboardType) getItem(position);
        // Text is set even when empty, so a recycled cell drops its previous label.
        holder.label.setText(type.getText());

        // a key without text is the delete key
        if (TextUtils.isEmpty(type.getText())) {
            holder.label.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            // Both visibilities are set in each branch because a recycled cell may carry the other
            // key's state.
            holder.label.setVisibility(View.VISIBLE);
            holder.deleteIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the two child views of one inflated cell.
     */
    final class ViewHolder {
        TextView label;
        ImageView deleteIcon;
    }
}
