/*
 * Gives typed access to the views of the main information fragment layout, from the
 * pull-to-refresh frame and app bar down to the banner, grid, list header and content container,
 * and offers static factories that inflate R.layout.information_main_fragment or bind a view
 * already inflated from it. Overloads without a DataBindingComponent forward DataBindingUtil's
 * default component to the ones that take one, which call the data binding library with the fixed
 * layout id. The concrete subclass supplies every view once through the protected constructor, and
 * the fields never change afterwards.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;
import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.cwin28.zixun.R;

/**
 * Abstract so the data binding library can return its own implementation for this layout;
 * instances come only from inflate or bind.
 */
public abstract class MainFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageCycleView banner;

    @NonNull
    public final View advertisementSeparator;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final View gridSeparator;

    @NonNull
    public final RecyclerView gridView;

    @NonNull
    public final LinearLayout listHeader;

    @NonNull
    public final FrameLayout mainContainer;

    @NonNull
    public final TextView more;

    @NonNull
    public final PtrClassicFrameLayout ptrFrame;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; the main fragment implementation observes
     * nothing and passes 0. The parameter order here is independent of the slot order the subclass
     * uses.
     */
    protected MainFragmentBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
                                  ImageCycleView banner, View advertisementSeparator, AppBarLayout appBar, CoordinatorLayout coordinatorLayout,
                                  View gridSeparator, RecyclerView gridView, LinearLayout listHeader,
                                  FrameLayout mainContainer, TextView more, PtrClassicFrameLayout ptrFrame) {
        super(bindingComponent, view, localFieldCount);
        this.banner = banner;
        this.advertisementSeparator = advertisementSeparator;
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.gridSeparator = gridSeparator;
        this.gridView = gridView;
        this.listHeader = listHeader;
        this.mainContainer = mainContainer;
        this.more = more;
        this.ptrFrame = ptrFrame;
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the default component so custom binding adapters registered as the default
        // apply to this layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the tree is added to root at once; with false root only provides
        // layout params for the top view.
        return DataBindingUtil.inflate(inflater, R.layout.information_main_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, so the caller must place the returned root view in a container
        // itself.
        return DataBindingUtil.inflate(inflater, R.layout.information_main_fragment, null, false, bindingComponent);
    }

    public static MainFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MainFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which binding the library builds, so the view must come from the
        // main fragment layout.
        return (MainFragmentBinding) bind(bindingComponent, view, R.layout.information_main_fragment);
    }
}
