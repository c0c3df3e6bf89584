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

import com.bratavik.lottery.core.widgets.imageviews.RoundImageView;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.FeedbackViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for member_feedback_item. It exposes eleven views and one bindable FeedbackViewModel
 * held as user, and a concrete subclass implements setUser.
 */
public abstract class FeedbackItemBinding extends ViewDataBinding {

	/**
	 * It may be null, and it is read back through getUser.
	 */
	@Bindable protected FeedbackViewModel user;


	@NonNull
	public final TextView contentText;
	@NonNull
	public final ImageView imageView;
	/**
	 * avatarView and headView share a type, as do pictureView and thumbView, and imageView and
	 * arrowView. The constructor takes them positionally, so their order there decides which view
	 * each field gets.
	 */
	@NonNull
	public final CircleImageView avatarView;
	@NonNull
	public final TextView timeText;
	@NonNull
	public final RoundImageView pictureView;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final ImageView arrowView;
	@NonNull
	public final CircleImageView headView;
	@NonNull
	public final RelativeLayout container;
	@NonNull
	public final TextView nameText;
	@NonNull
	public final RoundImageView thumbView;

	/**
	 * Inflates the layout with the given root, using the default component.
	 *
	 * @param inflater The LayoutInflater used to inflate the views.
	 * @param root     The parent of the inflated views; may be null.
	 * @param attach   Whether the views will be attached to the root.
	 * @return The FeedbackItemBinding for the inflated layout.
	 */
	@NonNull
	public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attach) {
		return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the layout with the given root.
	 *
	 * @param inflater  The LayoutInflater used to inflate the views.
	 * @param root      The parent of the inflated views; may be null.
	 * @param attach    Whether the views will be attached to the root.
	 * @param component The DataBindingComponent used by the FeedbackItemBinding.
	 * @return The FeedbackItemBinding for the inflated layout.
	 */
	@NonNull
	public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup root, boolean attach,
			@Nullable DataBindingComponent component) {
		// The cast requires the binding produced for member_feedback_item to be a
		// FeedbackItemBinding; any other type throws ClassCastException.
		return (FeedbackItemBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_feedback_item, root,
				attach, component);
	}

	/**
	 * Inflates the layout without a parent, using the default component.
	 *
	 * @param inflater The LayoutInflater used to inflate the views.
	 * @return The FeedbackItemBinding for the view.
	 */
	@NonNull
	public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Inflates the layout without a parent.
	 *
	 * @param inflater  The LayoutInflater used to inflate the views.
	 * @param component The DataBindingComponent used by the FeedbackItemBinding.
	 * @return The FeedbackItemBinding for the view.
	 */
	@NonNull
	public static FeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable DataBindingComponent component) {
		return (FeedbackItemBinding) DataBindingUtil.inflate(inflater, MemberResources.Layout.member_feedback_item, null, false,
				component);
	}

	/**
	 * Binds a FeedbackItemBinding to an already inflated view, using the
	 * default component.
	 *
	 * @param root      The root view of the layout.
	 * @return The FeedbackItemBinding for the given View.
	 */
	public static FeedbackItemBinding bind(@NonNull View root) {
		return bind(root, DataBindingUtil.getDefaultComponent());
	}

	/**
	 * Binds a FeedbackItemBinding to an already inflated view.
	 *
	 * @param root      The root view of the layout.
	 * @param component The DataBindingComponent used to bind.
	 * @return The FeedbackItemBinding for the given View.
	 */
	public static FeedbackItemBinding bind(@NonNull View root,
			@Nullable DataBindingComponent component) {
		// root must be the root view of a member_feedback_item layout.
		return (FeedbackItemBinding)bind(component, root, MemberResources.Layout.member_feedback_item);
	}

	/**
	 * Parameter order must match the arguments the generated subclass passes. Swapping two views
	 * of the same type, such as avatarView and headView, still compiles but binds the wrong view.
	 */
	protected FeedbackItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView contentText, ImageView imageView, CircleImageView avatarView,
            TextView timeText, RoundImageView pictureView, TextView titleText,
            ImageView arrowView, CircleImageView headView, RelativeLayout container,
            TextView nameText, RoundImageView thumbView) {
		super(bindingComponent, root, localFieldCount);
      this.contentText = contentText;
      this.imageView = imageView;
      this.avatarView = avatarView;
      this.timeText = timeText;
      this.pictureView = pictureView;
      this.titleText = titleText;
      this.arrowView = arrowView;
      this.headView = headView;
      this.container = container;
      this.nameText = nameText;
      this.thumbView = thumbView;
	}
	@Nullable
    public FeedbackViewModel getUser() {
		return user;
	}
	/**
	 * Implemented by the concrete binding. The argument may be null.
	 */
	public abstract void setUser(@Nullable FeedbackViewModel user);

}
