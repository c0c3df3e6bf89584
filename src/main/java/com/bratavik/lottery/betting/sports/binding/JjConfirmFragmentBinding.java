/*
 * Holds typed references to the views of the betting_sports_jj_comfirm_fragment layout, a nested
 * binding for its pass-mode include, and a slot for a ProbabilityFragmentPresenter view model.
 * Callers get an instance from the static inflate or bind methods, which go through
 * DataBindingUtil and cast the result to this type. The concrete subclass supplies the views and
 * implements setViewModel. The constructor copies each view into a final field and registers the
 * include as a contained binding, so the include's rebind requests are routed through this
 * binding.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.presenters.ProbabilityFragmentPresenter;
import com.bratavik.lottery.core.widgets.ResizeLayout;

public abstract class JjConfirmFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ResizeLayout resizeLayout;
    @NonNull
    public final EditText multipleEdit;
    @NonNull
    public final Button selfBuyButton;
    @NonNull
    public final LinearLayout bettingChooseLayout;
    @NonNull
    public final View chooseSeparator;
    @NonNull
    public final LinearLayout confirmContainer;
    @NonNull
    public final TextView confirmEndSaleTime;
    @NonNull
    public final TextView confirmTips;
    @NonNull
    public final ImageView confirmTipsClose;
    @NonNull
    public final LinearLayout confirmTipsContainer;
    @NonNull
    public final TextView bettingTips;
    @NonNull
    public final Button bonusOptimizeButton;
    @NonNull
    public final TextView passModeButton;
    @NonNull
    public final RecyclerView matchSelectedList;
    @NonNull
    public final LinearLayout passModeClick;
    /**
     * A binding object, not a view: its own fields reach the included layout's views, for example
     * passModeInclude.normalPassTypes.
     */
    @NonNull
    public final PassModeDialogBinding passModeInclude;
    @NonNull
    public final View passModeCover;
    @NonNull
    public final View passModeSeparator;
    @NonNull
    public final TextView prizeEstimateInfo;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final LinearLayout summaryContainer;
    @android.databinding.Bindable
    protected ProbabilityFragmentPresenter viewModel;
    /**
     * Six parameters are TextViews and several others share a type, so swapping two of them still
     * compiles but wires the wrong view to a field; the subclass's argument order must match this
     * list exactly.
     */
    protected JjConfirmFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ResizeLayout resizeLayout
        , EditText multipleEdit
        , Button selfBuyButton
        , LinearLayout bettingChooseLayout
        , View chooseSeparator
        , LinearLayout confirmContainer
        , TextView confirmEndSaleTime
        , TextView confirmTips
        , ImageView confirmTipsClose
        , LinearLayout confirmTipsContainer
        , TextView bettingTips
        , Button bonusOptimizeButton
        , TextView passModeButton
        , RecyclerView matchSelectedList
        , LinearLayout passModeClick
        , PassModeDialogBinding passModeInclude
        , View passModeCover
        , View passModeSeparator
        , TextView prizeEstimateInfo
        , TextView summaryText
        , LinearLayout summaryContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.resizeLayout = resizeLayout;
        this.multipleEdit = multipleEdit;
        this.selfBuyButton = selfBuyButton;
        this.bettingChooseLayout = bettingChooseLayout;
        this.chooseSeparator = chooseSeparator;
        this.confirmContainer = confirmContainer;
        this.confirmEndSaleTime = confirmEndSaleTime;
        this.confirmTips = confirmTips;
        this.confirmTipsClose = confirmTipsClose;
        this.confirmTipsContainer = confirmTipsContainer;
        this.bettingTips = bettingTips;
        this.bonusOptimizeButton = bonusOptimizeButton;
        this.passModeButton = passModeButton;
        this.matchSelectedList = matchSelectedList;
        this.passModeClick = passModeClick;
        this.passModeInclude = passModeInclude;
        // Makes this binding the include's container, so a rebind the include requests is
        // forwarded here and both are bound in one pass; it reads the field, so it must follow the
        // assignment above.
        setContainedBinding(this.passModeInclude);
        this.passModeCover = passModeCover;
        this.passModeSeparator = passModeSeparator;
        this.prizeEstimateInfo = prizeEstimateInfo;
        this.summaryText = summaryText;
        this.summaryContainer = summaryContainer;
    }
    /**
     * Abstract so the concrete class decides what storing a presenter does; null is allowed.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable ProbabilityFragmentPresenter viewModel);
    @android.support.annotation.Nullable
    public ProbabilityFragmentPresenter getViewModel() {
        return viewModel;
    }
    /**
     * Uses the default binding component, which is null unless one was registered through
     * DataBindingUtil.setDefaultComponent.
     */
    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds the binding mapped to its layout id; the cast
     * throws ClassCastException if that id maps to a different binding type.
     */
    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (JjConfirmFragmentBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_jj_comfirm_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view to a container.
     */
    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (JjConfirmFragmentBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_jj_comfirm_fragment, null, false, bindingComponent);
    }
    public static JjConfirmFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view that is already inflated instead of inflating a new one; the view must be the
     * root of this layout.
     */
    public static JjConfirmFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (JjConfirmFragmentBinding)bind(bindingComponent, view, SportsResources.Layout.betting_sports_jj_comfirm_fragment);
    }
}
