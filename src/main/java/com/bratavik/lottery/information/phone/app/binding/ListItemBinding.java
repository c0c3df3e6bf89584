/*
 * Base binding for a list row that shows an image, a source, a title and a time, plus a bindable
 * NoticeItemViewModel kept in information. Static factories inflate R.layout.information_list_item
 * or bind an existing row view, forwarding DataBindingUtil's default component when none is given.
 * setInformation is abstract so the subclass can store the model, mark every view dirty and
 * schedule a rebind; getInformation returns the last model set, or null before any set.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.information.phone.app.viewmodel.NoticeItemViewModel;
import com.cwin28.zixun.R;

public abstract class ListItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView source;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView time;

    /**
     * Marked bindable so that setting it can be announced to property listeners under its property
     * id.
     */
    @Bindable
    protected NoticeItemViewModel information;

    /**
     * localFieldCount must match the number of observable fields the subclass registers; the row
     * implementation passes 4.
     */
    protected ListItemBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
                              ImageView image, TextView source, TextView title, TextView time) {
        super(bindingComponent, view, localFieldCount);
        this.image = image;
        this.source = source;
        this.title = title;
        this.time = time;
    }

    @Nullable
    public NoticeItemViewModel getInformation() {
        return information;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.information_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the row's top-level layout params are not resolved against
        // any container.
        return DataBindingUtil.inflate(inflater, R.layout.information_list_item, null, false, bindingComponent);
    }

    public static ListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from the list item layout, since the layout id selects the binding
        // the library builds.
        return (ListItemBinding) bind(bindingComponent, view, R.layout.information_list_item);
    }

    /**
     * Takes a nullable model; the implementation stores it and refreshes every view on the next
     * pass.
     */
    public abstract void setInformation(@Nullable NoticeItemViewModel information);
}
