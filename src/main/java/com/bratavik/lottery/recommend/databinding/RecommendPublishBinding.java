/*
 * Concrete form of RecommendMatchContentBinding. It walks a ScrollView-rooted view tree once,
 * collects 33 views by id plus the root, casts each to the type the parent field expects and
 * passes them up. It declares no variables and observes no fields, so invalidateAll,
 * hasPendingBindings and executeBindings only manage a single dirty flag. The invalidateAll call
 * at the end of construction schedules one rebind pass, and that pass clears the flag.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.core.widgets.imageviews.NetworkImageView;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.widget.LabelEditText;

/**
 * 视图绑定自动生成类
 * 
 */
public class RecommendPublishBinding extends RecommendMatchContentBinding {

  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot numbers are indices into the array from mapBindings. Several ids feed fields of other
    // names: slot 23 (recommend_publish_fee) becomes infoRegion, slot 1 (recommend_publish_info)
    // becomes infoContainer, and slots 13 and 14, the analysis and audio title ids, become
    // radioButtonWrite and radioButtonAudio.
    sViewsWithIds.put(R2.id.recommend_publish_info, 1);
    sViewsWithIds.put(R2.id.recommend_publish_match_homeLogo, 2);
    sViewsWithIds.put(R2.id.recommend_publish_match_homeName, 3);
    sViewsWithIds.put(R2.id.recommend_publish_match_homeRankingText, 4);
    sViewsWithIds.put(R2.id.recommend_publish_matchName, 5);
    sViewsWithIds.put(R2.id.recommend_publish_matchNo, 6);
    sViewsWithIds.put(R2.id.recommend_publish_matchDateText, 7);
    sViewsWithIds.put(R2.id.recommend_publish_match_guestLogo, 8);
    sViewsWithIds.put(R2.id.recommend_publish_match_guestName, 9);
    sViewsWithIds.put(R2.id.recommend_publish_match_guestRankingText, 10);
    sViewsWithIds.put(R2.id.recommend_publish_group_container, 11);
    sViewsWithIds.put(R2.id.recommend_publish_radio_group, 12);
    sViewsWithIds.put(R2.id.recommend_publish_write_analysis_title, 13);
    sViewsWithIds.put(R2.id.recommend_publish_record_audio_title, 14);
    sViewsWithIds.put(R2.id.recommend_match_content_analysis, 15);
    sViewsWithIds.put(R2.id.recommend_publish_record_audio, 16);
    sViewsWithIds.put(R2.id.recommend_publish_record_restart, 17);
    sViewsWithIds.put(R2.id.recommend_publish_record_container, 18);
    sViewsWithIds.put(R2.id.recommend_publish_record, 19);
    sViewsWithIds.put(R2.id.recommend_publish_record_img, 20);
    sViewsWithIds.put(R2.id.recommend_publish_record_time, 21);
    sViewsWithIds.put(R2.id.recommend_publish_record_tips, 22);
    sViewsWithIds.put(R2.id.recommend_publish_fee, 23);
    sViewsWithIds.put(R2.id.recommend_publish_fee_container, 24);
    sViewsWithIds.put(R2.id.recommend_publish_fee_txt, 25);
    sViewsWithIds.put(R2.id.recommend_publish_fee_btn, 26);
    sViewsWithIds.put(R2.id.recommend_publish_limit_txt, 27);
    sViewsWithIds.put(R2.id.recommend_publish_limit_btn, 28);
    sViewsWithIds.put(R2.id.recommend_publish_top_txt, 29);
    sViewsWithIds.put(R2.id.recommend_publish_top_btn, 30);
    sViewsWithIds.put(R2.id.recommend_publish_generalize_txt, 31);
    sViewsWithIds.put(R2.id.recommend_publish_generalize_btn, 32);
    sViewsWithIds.put(R2.id.recommend_publish_submit, 33);
  }
  /**
   * The root ScrollView from slot 0, held here because the parent class has no field for it.
   */
  @android.support.annotation.NonNull
  private final ScrollView mboundView0;
  /**
   * Starts at -1, with all bits set, until invalidateAll narrows it to 0x1; any nonzero value
   * means a rebind is pending.
   */
  private long mDirtyFlags = -1L;

  public RecommendPublishBinding(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    // 34 is the array size: slot 0 holds the root and slots 1 to 33 hold the ids above. A slot
    // whose id is absent from the tree stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
  }
  private RecommendPublishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the widget type in the layout, or construction fails with
    // ClassCastException. The order follows RecommendMatchContentBinding's constructor, not the
    // slot numbers.
    super(bindingComponent, root, 0
        , (LabelEditText) bindings[15]
        , (InfoDisplayRegionView) bindings[23]
        , (SwitchButton) bindings[26]
        , (RelativeLayout) bindings[24]
        , (TextView) bindings[25]
        , (SwitchButton) bindings[32]
        , (TextView) bindings[31]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[1]
        , (SwitchButton) bindings[28]
        , (TextView) bindings[27]
        , (TextView) bindings[7]
        , (NetworkImageView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (NetworkImageView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (RadioGroup) bindings[12]
        , (RoundProgressBar) bindings[19]
        , (LinearLayout) bindings[16]
        , (RadioButton) bindings[14]
        , (FrameLayout) bindings[18]
        , (ImageView) bindings[20]
        , (TextView) bindings[17]
        , (TextView) bindings[21]
        , (TextView) bindings[22]
        , (Button) bindings[33]
        , (SwitchButton) bindings[30]
        , (TextView) bindings[29]
        , (RadioButton) bindings[13]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    // Drops the tag mapBindings relied on; setRootTag then records this binding on the root, so a
    // later bind or getBinding on that view finds it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the flag under the lock and asks the library to schedule executeBindings; the lock keeps
   * this write from racing the read-and-clear there.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Swaps the flags to 0 under the same lock; with no expressions to apply, that reset is the
   * whole effect.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
    
  /**
   * Returns true for any id and stores nothing, since the class has no variable fields.
   */
  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
