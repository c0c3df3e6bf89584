/*
 * Holds typed references to the views of the columnist fragment layout and offers static factories
 * that either inflate R.layout.information_columnist_fragment or attach to a view already inflated
 * from it. The overloads without a DataBindingComponent pass DataBindingUtil's default component
 * to the overloads that take one, and those call the data binding library with the fixed layout
 * id. The concrete subclass hands the views to the protected constructor, so every field is fixed
 * once construction ends.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;
import com.cwin28.zixun.R;

/**
 * Abstract so the data binding library can return its implementation subclass for this layout;
 * callers reach instances only through inflate or bind.
 */
public abstract class ColumnistFragmentBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View contentSeparator;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final TextView more;

    @NonNull
    public final PtrClassicFrameLayout ptrFrame;

    @NonNull
    public final TextView title;

    @NonNull
    public final View titleSeparator;

    /**
     * localFieldCount is passed straight to ViewDataBinding and must equal the number of
     * observable fields the subclass tracks; the columnist implementation passes 0.
     */
    protected ColumnistFragmentBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
                                       AppBarLayout appBar, FrameLayout container, View contentSeparator, CoordinatorLayout coordinatorLayout,
                                       RecyclerView gridView, TextView more, PtrClassicFrameLayout ptrFrame, TextView title, View titleSeparator) {
        super(bindingComponent, view, localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.contentSeparator = contentSeparator;
        this.coordinatorLayout = coordinatorLayout;
        this.gridView = gridView;
        this.more = more;
        this.ptrFrame = ptrFrame;
        this.title = title;
        this.titleSeparator = titleSeparator;
    }

    @NonNull
    public static ColumnistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ColumnistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true the inflated tree is added to root; with
        // attachToRoot false root only supplies layout params.
        return DataBindingUtil.inflate(inflater, R.layout.information_columnist_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ColumnistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ColumnistFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned binding's
        // root view to a container itself.
        return DataBindingUtil.inflate(inflater, R.layout.information_columnist_fragment, null, false, bindingComponent);
    }

    public static ColumnistFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ColumnistFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the library which binding to build for the view, so the view must
        // have been inflated from this layout.
        return (ColumnistFragmentBinding) bind(bindingComponent, view, R.layout.information_columnist_fragment);
    }
}
