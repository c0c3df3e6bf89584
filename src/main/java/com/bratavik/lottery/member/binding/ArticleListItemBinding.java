/*
 * Holds typed references to a list row's title text, arrow icon and summary text, along with the
 * row's InformationArticleViewModel, and offers static entry points that create or attach the row.
 * All four inflate overloads load layout information_article_list_item through DataBindingUtil.
 * The two bind overloads wrap a view already inflated from that layout. Overloads that take no
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent(). Storing a new model is left to
 * a subclass through the abstract setViewModel, and getViewModel only returns what was stored.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.Bindable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.member.avatar.InformationArticleViewModel;

public abstract class ArticleListItemBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected InformationArticleViewModel mViewModel;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final ImageView arrowIcon;
    @android.support.annotation.NonNull
    public final TextView summaryText;

    /**
     * Receives the three child views already located by the subclass. localFieldCount is passed
     * straight to the base class and is the number of observable slots the subclass may register.
     */
    protected ArticleListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ImageView arrowIcon
        , TextView summaryText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.arrowIcon = arrowIcon;
        this.summaryText = summaryText;
    }
    /**
     * Must be implemented by the concrete binding. It is the only path in this class that replaces
     * mViewModel, and null is allowed.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable InformationArticleViewModel viewModel);

    @android.support.annotation.Nullable
    public InformationArticleViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a container itself.
     */
    @android.support.annotation.NonNull
    public static ArticleListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return ArticleListItemBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ArticleListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ArticleListItemBinding>inflate(inflater, com.bratavik.lottery.member.R.layout.information_article_list_item, null, false, bindingComponent);
    }

    /**
     * When attachToRoot is true, root must be non-null for the view to be added to it. Layout
     * parameters come from root whenever it is given.
     */
    @android.support.annotation.NonNull
    public static ArticleListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ArticleListItemBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ArticleListItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ArticleListItemBinding>inflate(inflater, com.bratavik.lottery.member.R.layout.information_article_list_item, root, attachToRoot, bindingComponent);
    }

    public static ArticleListItemBinding bind(@android.support.annotation.NonNull View view) {
        return ArticleListItemBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast depends on the view having been inflated from information_article_list_item. A view
     * from another layout does not produce this type.
     */
    public static ArticleListItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ArticleListItemBinding)bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.information_article_list_item);
    }
}
