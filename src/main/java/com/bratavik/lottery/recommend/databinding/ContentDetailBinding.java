/*
 * Gives typed, final references to the views of the recommend_content_detail layout. These are an
 * author row (avatar, name, level, tags, status and an icon), a container for web content, and an
 * audio record area with a RoundProgressBar, an image, tips and a time. There is also an
 * evaluation row with like and not-like counts, plus a notice. Instances come only from the static
 * inflate and bind methods, which pass this layout's id to the data binding library so it can
 * build the subclass that locates the views. No variables are declared, so the class acts purely
 * as a view holder.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ContentDetailBinding extends ViewDataBinding {
  @android.support.annotation.NonNull
  public final ImageView attentionIcon;

  @android.support.annotation.NonNull
  public final CircleImageView avatar;

  @android.support.annotation.NonNull
  public final View divider;

  @android.support.annotation.NonNull
  public final TextView evaluateText;

  @android.support.annotation.NonNull
  public final LinearLayout evaluateContainer;

  @android.support.annotation.NonNull
  public final LinearLayout infoContainer;

  @android.support.annotation.NonNull
  public final TextView likeCountText;

  @android.support.annotation.NonNull
  public final TextView masterLevelText;

  @android.support.annotation.NonNull
  public final TextView nameText;

  @android.support.annotation.NonNull
  public final TextView notLikeCountText;

  @android.support.annotation.NonNull
  public final TextView noticeText;

  /**
   * This is a RoundProgressBar from the app's core widgets rather than the platform ProgressBar,
   * so its API is that class's own.
   */
  @android.support.annotation.NonNull
  public final RoundProgressBar recordProgress;

  @android.support.annotation.NonNull
  public final LinearLayout recordContainer;

  @android.support.annotation.NonNull
  public final FrameLayout recordFrame;

  @android.support.annotation.NonNull
  public final ImageView recordImage;

  @android.support.annotation.NonNull
  public final TextView recordTipsText;

  @android.support.annotation.NonNull
  public final TextView statusText;

  @android.support.annotation.NonNull
  public final LinearLayout tagsView;

  @android.support.annotation.NonNull
  public final RelativeLayout userContainer;

  @android.support.annotation.NonNull
  public final FrameLayout webViewContainer;

  /**
   * Receives array slot 0 from the subclass, which is the root of the layout, so this is the same
   * view that getRoot() returns.
   */
  @android.support.annotation.NonNull
  public final ScrollView scrollView;

  @android.support.annotation.NonNull
  public final TextView recordTimeText;

  /**
   * Nine TextView and four LinearLayout parameters share their types, so a reordered call would
   * compile and still wire the wrong views; subclasses must pass the views in exactly this order.
   */
  protected ContentDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView attentionIcon, CircleImageView avatar, View divider, TextView evaluateText,
      LinearLayout evaluateContainer, LinearLayout infoContainer, TextView likeCountText,
      TextView masterLevelText, TextView nameText, TextView notLikeCountText, TextView noticeText,
      RoundProgressBar recordProgress, LinearLayout recordContainer, FrameLayout recordFrame,
      ImageView recordImage, TextView recordTipsText, TextView statusText, LinearLayout tagsView,
      RelativeLayout userContainer, FrameLayout webViewContainer, ScrollView scrollView,
      TextView recordTimeText) {
    // Runs first so the superclass has stored the root and set up listener storage before the
    // fields are assigned.
    super(bindingComponent, root, localFieldCount);
    this.attentionIcon = attentionIcon;
    this.avatar = avatar;
    this.divider = divider;
    this.evaluateText = evaluateText;
    this.evaluateContainer = evaluateContainer;
    this.infoContainer = infoContainer;
    this.likeCountText = likeCountText;
    this.masterLevelText = masterLevelText;
    this.nameText = nameText;
    this.notLikeCountText = notLikeCountText;
    this.noticeText = noticeText;
    this.recordProgress = recordProgress;
    this.recordContainer = recordContainer;
    this.recordFrame = recordFrame;
    this.recordImage = recordImage;
    this.recordTipsText = recordTipsText;
    this.statusText = statusText;
    this.tagsView = tagsView;
    this.userContainer = userContainer;
    this.webViewContainer = webViewContainer;
    this.scrollView = scrollView;
    this.recordTimeText = recordTimeText;
  }

  @android.support.annotation.NonNull
  public static ContentDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the application set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static ContentDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // As with LayoutInflater, attachToRoot true adds the result to root at once, and a null root
    // leaves the layout parameters of the inflated root unresolved.
    return (ContentDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_content_detail, root, attachToRoot, bindingComponent);
  }

  @android.support.annotation.NonNull
  public static ContentDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static ContentDetailBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // A null parent and no attach are fixed here, so the caller must add getRoot() to a hierarchy
    // itself.
    return (ContentDetailBinding)android.databinding.DataBindingUtil.inflate(inflater, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_content_detail, null, false, bindingComponent);
  }

  /**
   * Meant for a view that was already inflated from this layout.
   */
  public static ContentDetailBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static ContentDetailBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable DataBindingComponent bindingComponent) {
    // The layout id ties the view to this layout, so the library does not map a view from another
    // layout onto these fields.
    return (ContentDetailBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.R2.RecommendLayouts.recommend_content_detail);
  }
}
