/*
 * Adapter that shows an array of items as TextViews. Every cell gets the same styling, text from
 * an optional formatter or toString, and this adapter as its click listener. Each view is tagged
 * with its position so a click maps back to the item. Views come from an optional factory, falling
 * back to a plain TextView. Setters that change what is drawn call notifyDataSetChanged. The
 * factory and styling setters skip that call when the value is unchanged.
 */
package com.bratavik.lottery.core.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratavik.lottery.core.AppResources;

public class ItemAdapter<T> extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private T[] items;

    /**
     * A 0 in these four fields means unset, as does any textSize not above 0, and getView then
     * leaves that property of the view alone.
     */
    private int backgroundColor;
    private int backgroundResource;
    private int textColor;
    private float textSize;

    private ViewFactory factory;
    private TextFormatter<T> formatter;
    private ItemClickListener<T> itemClickListener;

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(T[] items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setViewFactory(ViewFactory factory) {
        // Compared by reference, so only the same factory instance counts as unchanged.
        if (this.factory == factory) {
            return;
        }
        this.factory = factory;
        this.notifyDataSetChanged();
    }

    public void setFormatter(TextFormatter<T> formatter) {
        this.formatter = formatter;
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<T> itemClickListener) {
        // No refresh is needed because the listener is read at click time.
        this.itemClickListener = itemClickListener;
    }

    public void setBackgroundResource(int backgroundRes) {
        if (this.backgroundResource == backgroundRes) {
            return;
        }
        this.backgroundResource = backgroundRes;
        this.notifyDataSetChanged();
    }

    public void setBackgroundColor(int backgroundColor) {
        if (this.backgroundColor == backgroundColor) {
            return;
        }
        this.backgroundColor = backgroundColor;
        this.notifyDataSetChanged();
    }

    public void setTextColor(int textColor) {
        if (this.textColor == textColor) {
            return;
        }
        this.textColor = textColor;
        this.notifyDataSetChanged();
    }

    public void setTextSize(float textSize) {
        if (this.textSize == textSize) {
            return;
        }
        this.textSize = textSize;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null at or past the end, including position 0 when items is null.
        return position < getCount() ? items[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView item;
        // The click listener is attached only when a view is created, and recycled views keep it.
        if (convertView == null) {
            item = createTextView();
            item.setOnClickListener(this);
        } else {
            item = (TextView) convertView;
        }

        // A recycled view keeps any style applied earlier if the field is later reset to 0, since
        // unset values are not applied.
        if (this.textSize > 0) {
            item.setTextSize(this.textSize);
        }

        if (this.textColor != 0) {
            item.setTextColor(this.textColor);
        }

        // A background resource takes precedence over a background color when both are set.
        if (this.backgroundResource != 0) {
            item.setBackgroundResource(this.backgroundResource);
        } else if (this.backgroundColor != 0) {
            item.setBackgroundColor(this.backgroundColor);
        }

        // Rewritten on every bind so a recycled view reports its current position in onClick.
        item.setTag(AppResources.Id.ids_index, position);

        final T oItem = getItem(position);
        // Without a formatter the item's toString is shown, so a null item then throws
        // NullPointerException. A formatter receives null items as they are.
        final CharSequence text = formatter != null ? formatter.format(oItem) : oItem.toString();
        item.setText(text);

        return item;
    }

    protected TextView createTextView() {

        TextView view;

        if (factory != null) {
            view = factory.create(context);
        } else {
            view = null;
        }

        // Also covers a factory that returns null.
        if (view == null) {
            view = new TextView(context);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener == null) {
            return;
        }
        // Reads the position tag written in getView.
        final int position = (Integer) v.getTag(AppResources.Id.ids_index);
        itemClickListener.onItemClick((TextView) v, getItem(position), position);
    }

    public interface ViewFactory {

        TextView create(Context context);

    }

    public interface TextFormatter<T> {
        CharSequence format(T item);
    }

    public interface ItemClickListener<T> {
        void onItemClick(TextView view, T item, int position);
    }
}
