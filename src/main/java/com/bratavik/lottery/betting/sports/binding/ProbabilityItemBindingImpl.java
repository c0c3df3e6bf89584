/*
 * Keeps one probability list row in step with its ProbabilityItemPresenter. setModel and
 * invalidateAll set a bit in mDirtyFlags and request a rebind. The eleven onChangeModel handlers
 * set a bit and return true so the base class requests the rebind. executeBindings then copies and
 * clears the flags, re-reads only the presenter fields whose own bit, the model bit or the
 * invalidate bit is set, re-registers observers on them, and pushes the values into the text
 * views, icon, divider and click listeners. Bits 0x1 to 0x400 stand for local fields 0 to 10,
 * 0x800 for a new model and 0x1000 for invalidateAll.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.betting.sports.BindingIds;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.presenters.ProbabilityItemPresenter;

public class ProbabilityItemBindingImpl extends ProbabilityItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        viewIds = new SparseIntArray();
        // Only the vs text is found by id, in slot 10. The other slots are filled from binding
        // tags in the layout, with slot 0 being the root.
        viewIds.put(SportsResources.Id.betting_sports_probability_item_vs, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ProbabilityItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the tagged views at 1 to 9 and the vs text at 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
    }

    private ProbabilityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 is the number of observable presenter fields this binding can register, one per
        // localFieldId handled in onFieldChange. The casts fix which slot feeds which field; for
        // example, slot 5 becomes extraText and slot 9 becomes detailText.
        super(bindingComponent, root, 11
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find these views. vsText was found by
        // id instead, so it is left alone.
        this.extraText.setTag(null);
        this.detailText.setTag(null);
        this.homeNameText.setTag(null);
        this.scoreText.setTag(null);
        this.colorText.setTag(null);
        this.awayNameText.setTag(null);
        this.remarkText.setTag(null);
        this.iconImage.setTag(null);
        this.dividerView.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties this binding to the root view so the static bind helpers can find it later.
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1000 lies inside every section mask in executeBindings (0x1801, 0x1800,
                // 0x1c00 and so on), so a full invalidate re-reads and reapplies every field.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a scheduled executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the VIEW_MODEL id is accepted. Any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (BindingIds.VIEW_MODEL == variableId) {
            setModel((ProbabilityItemPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ProbabilityItemPresenter model) {
        // The field is assigned before the bit is set, so a rebind that picks up 0x800 also sees
        // the new presenter. Because 0x800 is in every section mask, every field is re-read and
        // the observers move from the old presenter's fields to the new one's.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BindingIds.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration in executeBindings, so case n
        // must match the field registered under n: 0 home team text, 1 guest team text, 2 match
        // colour, 3 match number, 4 forecast, 5 match name, 6 selected icon, 7 rf text, 8 end-sale
        // time, 9 canBet and 10 hasRf. An unknown id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((ConfigurableField<String>) object, fieldId);
            case 1 :
                return onChangeModelSubtitle((ConfigurableField<String>) object, fieldId);
            case 2 :
                return onChangeModelColor((ConfigurableField<Integer>) object, fieldId);
            case 3 :
                return onChangeModelDetail((ConfigurableField<String>) object, fieldId);
            case 4 :
                return onChangeModelBuilder((ConfigurableField<StringBuilder>) object, fieldId);
            case 5 :
                return onChangeModelSecondary((ConfigurableField<String>) object, fieldId);
            case 6 :
                return onChangeModelIcon((ConfigurableField<Drawable>) object, fieldId);
            case 7 :
                return onChangeModelRich((ConfigurableField<SpannableStringBuilder>) object, fieldId);
            case 8 :
                return onChangeModelRemark((ConfigurableField<String>) object, fieldId);
            case 9 :
                return onChangeModelVisible((ConfigurableField<Boolean>) object, fieldId);
            case 10 :
                return onChangeModelEnabled((ConfigurableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTitle(ConfigurableField<String> ModelTitle, int fieldId) {
        // Only a change reported with BindingIds.ALL marks the field dirty; any other field id
        // returns false and triggers no rebind. The same rule holds in the ten handlers below,
        // each with its own bit: field n sets bit 1 << n, so field 4 sets 0x10.
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(ConfigurableField<String> ModelSubtitle, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelColor(ConfigurableField<Integer> ModelColor, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelDetail(ConfigurableField<String> ModelDetail, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBuilder(ConfigurableField<StringBuilder> ModelBuilder, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSecondary(ConfigurableField<String> ModelSecondary, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIcon(ConfigurableField<Drawable> ModelIcon, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRich(ConfigurableField<SpannableStringBuilder> ModelRich, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelRemark(ConfigurableField<String> ModelRemark, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelVisible(ConfigurableField<Boolean> ModelVisible, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEnabled(ConfigurableField<Boolean> ModelEnabled, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during the bind set
            // fresh bits for the next pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The presenter is read once into a local, so every section below uses the same instance
        // even if setModel runs meanwhile.
        com.bratavik.lottery.betting.sports.presenters.ProbabilityItemPresenter model = this.model;
        java.lang.String modelTitleGet = null;
        java.lang.String modelSubtitleGet = null;
        int modelColorGet = 0;
        java.lang.String modelDetailGet = null;
        java.lang.StringBuilder modelBuilderGet = null;
        java.lang.String modelSecondaryGet = null;
        android.graphics.drawable.Drawable modelIconGet = null;
        java.lang.String modelRemarkGet = null;
        int modelVisibleViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener modelItemClickGet = null;
        int modelEnabledViewVISIBLEViewGONE = 0;
        android.text.SpannableStringBuilder modelRichGet = null;
        int modelVisibleViewGONEViewVISIBLE = 0;
        android.view.View.OnClickListener modelIconClickGet = null;

        // 0x1fff covers all thirteen source bits. When none is set, the read phase is skipped, and
        // so is every setter below, since each uses a mask inside this one.
        if ((dirtyFlags & 0x1fffL) != 0) {

            // Each section mask is its field's own bit plus 0x1800 (new model or invalidateAll).
            // For example, the home team field reports ALL and sets 0x1. Since 0x1 & 0x1801 is
            // nonzero, homeTeamText is re-read here and written to homeNameText below, while
            // sections such as 0x1802 stay skipped.
            if ((dirtyFlags & 0x1801L) != 0) {
                    ConfigurableField<String> modelTitle = null;
                    if (model != null) {
                        // read model.title
                        modelTitle = model.homeTeamText;
                    }
                    // Registering under index 0, or unregistering when the presenter or field is
                    // null, keeps the observer on whichever field the current presenter holds. A
                    // null field leaves the text null, which clears the view.
                    updateRegistration(0, modelTitle);
                    if (modelTitle != null) {
                        modelTitleGet = modelTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                    ConfigurableField<String> modelSubtitle = null;
                    if (model != null) {
                        // read model.subtitle
                        modelSubtitle = model.guestTeamText;
                    }
                    updateRegistration(1, modelSubtitle);
                    if (modelSubtitle != null) {
                        modelSubtitleGet = modelSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                    ConfigurableField<Integer> modelColor = null;
                    if (model != null) {
                        // read model.color
                        modelColor = model.matchColor;
                    }
                    updateRegistration(2, modelColor);
                    // safeUnbox turns a missing colour into 0, so with no presenter the colour
                    // text gets colour 0.
                    modelColorGet = ViewDataBinding.safeUnbox(modelColor != null ? modelColor.get() : null);
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                    ConfigurableField<String> modelDetail = null;
                    if (model != null) {
                        // read model.detail
                        modelDetail = model.matchNo;
                    }
                    updateRegistration(3, modelDetail);
                    if (modelDetail != null) {
                        modelDetailGet = modelDetail.get();
                    }
            }
            // The click listeners are LifecycleField values that are never registered, so they
            // refresh only when the presenter is set or everything is invalidated, never on a
            // field change.
            if ((dirtyFlags & 0x1800L) != 0) {
                    LifecycleField<View.OnClickListener> modelItemClick = null;
                    LifecycleField<View.OnClickListener> modelIconClick = null;
                    if (model != null) {
                        // read model.itemClick
                        modelItemClick = model.detailClick;
                        // read model.iconClick
                        modelIconClick = model.itemClick;
                    }
                    // As the setters at the end show, detailClick's listener ends up on the root
                    // layout and itemClick's on the icon image.
                    if (modelItemClick != null) {
                        modelItemClickGet = modelItemClick.getValue();
                    }
                    if (modelIconClick != null) {
                        modelIconClickGet = modelIconClick.getValue();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                    ConfigurableField<StringBuilder> modelBuilder = null;
                    if (model != null) {
                        // read model.builder
                        modelBuilder = model.forecastText;
                    }
                    updateRegistration(4, modelBuilder);
                    if (modelBuilder != null) {
                        modelBuilderGet = modelBuilder.get();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                    ConfigurableField<String> modelSecondary = null;
                    if (model != null) {
                        // read model.secondary
                        modelSecondary = model.matchNameText;
                    }
                    updateRegistration(5, modelSecondary);
                    if (modelSecondary != null) {
                        modelSecondaryGet = modelSecondary.get();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                    ConfigurableField<Drawable> modelIcon = null;
                    if (model != null) {
                        // read model.icon
                        modelIcon = model.selectedIcon;
                    }
                    updateRegistration(6, modelIcon);
                    if (modelIcon != null) {
                        modelIconGet = modelIcon.get();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                    ConfigurableField<SpannableStringBuilder> modelRich = null;
                    if (model != null) {
                        // read model.rich
                        modelRich = model.rfText;
                    }
                    updateRegistration(7, modelRich);
                    if (modelRich != null) {
                        modelRichGet = modelRich.get();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                    ConfigurableField<String> modelRemark = null;
                    if (model != null) {
                        // read model.remark
                        modelRemark = model.endSaleTimeText;
                    }
                    updateRegistration(8, modelRemark);
                    if (modelRemark != null) {
                        modelRemarkGet = modelRemark.get();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                    ConfigurableField<Boolean> modelVisible = null;
                    if (model != null) {
                        // read model.visible
                        modelVisible = model.canBet;
                    }
                    updateRegistration(9, modelVisible);
                    // A null presenter or field unboxes to false. For example, canBet true gives
                    // the icon VISIBLE and the divider GONE, while false or missing gives the icon
                    // GONE and the divider VISIBLE.
                    boolean modelVisibleGet = ViewDataBinding.safeUnbox(modelVisible != null ? modelVisible.get() : null);
                    if ((dirtyFlags & 0x1a00L) != 0) {
                        if (modelVisibleGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                        }
                        else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                        }
                    }

                    // read model.visible ? View.VISIBLE : View.GONE
                    modelVisibleViewVISIBLEViewGONE = ((modelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read model.visible ? View.GONE : View.VISIBLE
                    modelVisibleViewGONEViewVISIBLE = ((modelVisibleGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                    ConfigurableField<Boolean> modelEnabled = null;
                    if (model != null) {
                        // read model.enabled
                        modelEnabled = model.hasRf;
                    }
                    updateRegistration(10, modelEnabled);
                    // hasRf decides whether the rf text row is shown: true gives VISIBLE, while
                    // false or missing gives GONE.
                    boolean modelEnabledGet = ViewDataBinding.safeUnbox(modelEnabled != null ? modelEnabled.get() : null);
                    if ((dirtyFlags & 0x1c00L) != 0) {
                        if (modelEnabledGet) {
                            dirtyFlags |= 0x40000L;
                        }
                        else {
                            dirtyFlags |= 0x20000L;
                        }
                    }

                    // read model.enabled ? View.VISIBLE : View.GONE
                    modelEnabledViewVISIBLEViewGONE = ((modelEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // In the write phase each view is updated only under the same mask used to read its value.
        // A view whose section was skipped keeps its current content and is not reset to the null
        // defaults above.
        if ((dirtyFlags & 0x1900L) != 0) {
            TextViewBindingAdapter.setText(this.extraText, modelRemarkGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, modelBuilderGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            TextViewBindingAdapter.setText(this.homeNameText, modelTitleGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            TextViewBindingAdapter.setText(this.scoreText, modelDetailGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            TextViewBindingAdapter.setText(this.colorText, modelSecondaryGet);
        }
        // colorText's colour and text are separate sections: a colour change (0x4) leaves its text
        // untouched, and a match name change (0x20) leaves its colour.
        if ((dirtyFlags & 0x1804L) != 0) {
            this.colorText.setTextColor(modelColorGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            TextViewBindingAdapter.setText(this.awayNameText, modelSubtitleGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.remarkText, modelRichGet);
        }
        // remarkText gets its text from rfText but its visibility from hasRf, so the two update
        // independently.
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.remarkText.setVisibility(modelEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, modelIconGet);
        }
        // Icon and divider always take opposite visibility from canBet, so exactly one of them is
        // shown.
        if ((dirtyFlags & 0x1a00L) != 0) {
            this.iconImage.setVisibility(modelVisibleViewVISIBLEViewGONE);
            this.dividerView.setVisibility(modelVisibleViewGONEViewVISIBLE);
        }
        // A null listener here replaces the previous click handler. This happens when the
        // presenter is null or its field holds no value.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.iconImage.setOnClickListener(modelIconClickGet);
            this.rootLayout.setOnClickListener(modelItemClickGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
