/*
 * Declares the typed view references for the member_help_and_feedback screen: a badge image, a
 * pager and a tab layout. It also gives the static inflate and bind entry points, all of which use
 * that layout through DataBindingUtil. Overloads without a DataBindingComponent pass the default
 * component. No model or variable is declared, so the class only exposes views handed in by a
 * subclass.
 */
package com.bratavik.lottery.member.binding;

import android.view.View;

/**
 * Abstract; a concrete subclass locates the three views and passes them to the constructor.
 */
public abstract class HelpAndFeedbackBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final android.widget.ImageView feedbackBadgeView;
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager helpPager;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TabLayout helpTabLayout;

    /**
     * The three references are final and set once here, in the order the subclass passes them.
     */
    protected HelpAndFeedbackBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView feedbackBadgeView
        , android.support.v4.view.ViewPager helpPager
        , android.support.design.widget.TabLayout helpTabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.feedbackBadgeView = feedbackBadgeView;
        this.helpPager = helpPager;
        this.helpTabLayout = helpTabLayout;
    }
    /**
     * Inflates with no parent and without attaching; the caller must add the returned root view to
     * a container.
     */
    @android.support.annotation.NonNull
    public static HelpAndFeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return HelpAndFeedbackBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HelpAndFeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HelpAndFeedbackBinding>inflate(inflater, com.bratavik.lottery.member.R.layout.member_help_and_feedback, null, false, bindingComponent);
    }

    /**
     * The view is added to root only when attachToRoot is true; root, if present, still supplies
     * layout parameters.
     */
    @android.support.annotation.NonNull
    public static HelpAndFeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return HelpAndFeedbackBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static HelpAndFeedbackBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<HelpAndFeedbackBinding>inflate(inflater, com.bratavik.lottery.member.R.layout.member_help_and_feedback, root, attachToRoot, bindingComponent);
    }

    public static HelpAndFeedbackBinding bind(@android.support.annotation.NonNull View view) {
        return HelpAndFeedbackBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds only for a view inflated from member_help_and_feedback.
     */
    public static HelpAndFeedbackBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (HelpAndFeedbackBinding)bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.member_help_and_feedback);
    }
}
