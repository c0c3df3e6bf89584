package com.bratavik.lottery.member.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.ArticleInfo;

/**
 * Binding for member_article_item. It exposes five views and one bindable article, and a concrete
 * subclass implements setArticle.
 */
public abstract class ArticleItemBinding extends ViewDataBinding {

	/**
	 * The article shown by the row. It may be null, and it is read back through getArticle.
	 */
	@Bindable protected ArticleInfo article;


	@NonNull
	public final ImageView imageView;
	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final TextView titleView;
	@NonNull
	public final TextView summaryView;
	@NonNull
	public final TextView dateView;

	/**
	 * Inflates the layout with the given root, using the default component.
	 *
	 * @param inflater The LayoutInflater used to inflate the views.
	 * @param root     The parent of the inflated views; may be null.
	 * @param attach   Whether the views will be attached to the root.
	 * @return The ArticleItemBinding for the inflated layout.
	 */
	@NonNull
	public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attach) {
		return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the layout with the given root.
	 *
	 * @param inflater  The LayoutInflater used to inflate the views.
	 * @param root      The parent of the inflated views; may be null.
	 * @param attach    Whether the views will be attached to the root.
	 * @param component The DataBindingComponent used by the ArticleItemBinding.
	 * @return The ArticleItemBinding for the inflated layout.
	 */
	@NonNull
	public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attach,
			@Nullable DataBindingComponent component) {
		// The cast requires the binding produced for member_article_item to be an
		// ArticleItemBinding; any other type throws ClassCastException.
		return (ArticleItemBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_article_item, root,
				attach, component);
	}

	/**
	 * Inflates the layout without a parent, using the default component.
	 *
	 * @param inflater The LayoutInflater used to inflate the views.
	 * @return The ArticleItemBinding for the view.
	 */
	@NonNull
	public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the layout without a parent.
	 *
	 * @param inflater  The LayoutInflater used to inflate the views.
	 * @param component The DataBindingComponent used by the ArticleItemBinding.
	 * @return The ArticleItemBinding for the view.
	 */
	@NonNull
	public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable DataBindingComponent component) {
		return (ArticleItemBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_article_item, null, false,
				component);
	}

	/**
	 * Binds an ArticleItemBinding to an already inflated view, using the
	 * default component.
	 *
	 * @param root      The root view of the layout.
	 * @return The ArticleItemBinding for the given View.
	 */
	public static ArticleItemBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds an ArticleItemBinding to an already inflated view.
	 *
	 * @param root      The root view of the layout.
	 * @param component The DataBindingComponent used to bind.
	 * @return The ArticleItemBinding for the given View.
	 */
	public static ArticleItemBinding bind(@NonNull View root,
			@Nullable DataBindingComponent component) {
		// root must be the root view of a member_article_item layout.
		return (ArticleItemBinding)bind(component, root, MemberResources.Layout.member_article_item);
	}

	/**
	 * The views arrive already looked up by the subclass. They are not null-checked here, even
	 * though the fields are marked NonNull.
	 */
	protected ArticleItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView imageView, RelativeLayout container, TextView titleView, TextView summaryView, TextView dateView) {
		super(bindingComponent, root, localFieldCount);
      this.imageView = imageView;
      this.container = container;
      this.titleView = titleView;
      this.summaryView = summaryView;
      this.dateView = dateView;
	}
	@Nullable
    public ArticleInfo getArticle() {
		return article;
	}
	/**
	 * Implemented by the concrete binding. The argument may be null.
	 */
	public abstract void setArticle(@Nullable ArticleInfo article);

}
