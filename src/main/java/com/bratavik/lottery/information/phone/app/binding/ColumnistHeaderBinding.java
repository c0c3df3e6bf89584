/*
 * Exposes the grid and "more" text views of the columnist header layout and supplies static
 * factories that inflate R.layout.information_columnist_header or bind an existing view of it. The
 * overloads without a component forward DataBindingUtil's default component, and the others call
 * the data binding library with the fixed layout id. Both fields are set once by the protected
 * constructor, which the concrete subclass calls with the views it located.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cwin28.zixun.R;

public abstract class ColumnistHeaderBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final TextView more;

    /**
     * localFieldCount goes straight to ViewDataBinding; the header implementation tracks no
     * observables and passes 0.
     */
    protected ColumnistHeaderBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
                                     RecyclerView gridView, TextView more) {
        super(bindingComponent, view, localFieldCount);
        this.gridView = gridView;
        this.more = more;
    }

    @NonNull
    public static ColumnistHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ColumnistHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout params and the caller adds the view;
        // with true the header is added to root at once.
        return DataBindingUtil.inflate(inflater, R.layout.information_columnist_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ColumnistHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ColumnistHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Returns a detached header whose root the caller must add to a parent.
        return DataBindingUtil.inflate(inflater, R.layout.information_columnist_header, null, false, bindingComponent);
    }

    public static ColumnistHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ColumnistHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from the header layout, since the layout id selects which binding the
        // library builds.
        return (ColumnistHeaderBinding) bind(bindingComponent, view, R.layout.information_columnist_header);
    }
}
