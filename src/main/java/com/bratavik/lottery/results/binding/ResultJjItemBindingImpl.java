/*
 * Binds a JjResultItemViewModel to one result row: four observable text fields feed the title,
 * value, label and extra views, and the model's click listener and details view go to the root and
 * the container. Each source owns a dirty bit: 0x1 to 0x8 for the four observed fields, 0x10 for a
 * new model and 0x20 for a full invalidation. executeBindings takes the flags under the lock and
 * refreshes only the views whose mask overlaps them. updateRegistration keeps the binding
 * subscribed to the current model's fields, and onFieldChange turns their notifications into the
 * matching bit.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.results.DataBindingVariables;
import com.bratavik.lottery.results.jj.JjResultItemViewModel;

public class ResultJjItemBindingImpl extends ResultJjItemBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    
    public ResultJjItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, then title, label, extra, value and container at 1 to 5, as
        // the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    
    private ResultJjItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match the registration ids 0 to 3 used in executeBindings.
        super(bindingComponent, root, 4, (TextView) bindings[1], (RelativeLayout) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.container.setTag(null);
        this.value.setTag(null);
        this.label.setTag(null);
        this.extra.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x20 is part of every mask in executeBindings, so a full invalidation refreshes
            // every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so callers can tell the variable belongs elsewhere.
        if (DataBindingVariables.VIEW_MODEL == variableId) {
            setItem((JjResultItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public void setItem(@Nullable JjResultItemViewModel item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x10 is also in every mask, so a new model re-reads and re-registers every
            // field.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(DataBindingVariables.VIEW_MODEL);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JjResultItemViewModel item = this.item;
        // field item.scoreText.get()
        SpannableStringBuilder itemScoreTextGet = null;
        // field item.guestTeam.get()
        String itemGuestTeamGet = null;
        // field item.detailsView.value
        View itemDetailsViewValue = null;
        // field item.clickListener.value
        View.OnClickListener itemClickListenerValue = null;
        // field item.leagueText.get()
        SpannableStringBuilder itemLeagueTextGet = null;
        // field item.homeTeam.get()
        String itemHomeTeamGet = null;
        
        // 0x3f is the union of all six bits, so nothing is read unless some bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: a notification from guestTeam sets only 0x1, so this block and the value
            // view update run while the other blocks skip, their masks lacking 0x1.
            if ((dirtyFlags & 0x31L) != 0) {
                ConfigurableField<String> itemGuestTeam = null;
                if (item != null) {
                    // read item.guestTeam
                    itemGuestTeam = item.guestTeam;
                }
                // Subscribes under id 0 and drops any subscription held for an earlier model's
                // field; with null, the old subscription is removed and none is added.
                updateRegistration(0, itemGuestTeam);
                if (itemGuestTeam != null) {
                    itemGuestTeamGet = itemGuestTeam.get();
                }
            }
            // The details view and click listener are LifecycleFields that are never registered,
            // so they refresh only on a new model or a full invalidation, not when their values
            // change.
            if ((dirtyFlags & 0x30L) != 0) {
                LifecycleField<View> itemDetailsView = null;
                LifecycleField<View.OnClickListener> itemClickListener = null;
                if (item != null) {
                    // read item.detailsView
                    itemDetailsView = item.detailsView;
                    // read item.clickListener
                    itemClickListener = item.clickListener;
                }
                // A missing model or field yields null, which then clears the listener and details
                // view below.
                itemDetailsViewValue = itemDetailsView != null ? itemDetailsView.getValue() : null;
                itemClickListenerValue = itemClickListener != null ? itemClickListener.getValue() : null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                ConfigurableField<SpannableStringBuilder> itemLeagueText = null;
                if (item != null) {
                    // read item.leagueText
                    itemLeagueText = item.leagueText;
                }
                // Id 1 links leagueText to bit 0x2 through onFieldChange.
                updateRegistration(1, itemLeagueText);
                if (itemLeagueText != null) {
                    itemLeagueTextGet = itemLeagueText.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                ConfigurableField<String> itemHomeTeam = null;
                if (item != null) {
                    // read item.homeTeam
                    itemHomeTeam = item.homeTeam;
                }
                // Id 2 links homeTeam to bit 0x4.
                updateRegistration(2, itemHomeTeam);
                if (itemHomeTeam != null) {
                    itemHomeTeamGet = itemHomeTeam.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ConfigurableField<SpannableStringBuilder> itemScoreText = null;
                if (item != null) {
                    // read item.scoreText
                    itemScoreText = item.scoreText;
                }
                // Id 3 links scoreText to bit 0x8.
                updateRegistration(3, itemScoreText);
                if (itemScoreText != null) {
                    itemScoreTextGet = itemScoreText.get();
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The listener is set on the row root, so a tap anywhere on the row reaches it.
            this.mboundView0.setOnClickListener(itemClickListenerValue);
            // Passes the details view, possibly null, to BindingAdapters.setChildView with the
            // container.
            BindingAdapters.setChildView(this.container, itemDetailsViewValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // title shows leagueText, value shows guestTeam, label shows homeTeam and extra shows
            // scoreText; the view names do not match the field names.
            TextViewBindingAdapter.setText(this.title, itemLeagueTextGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.value, itemGuestTeamGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setText(this.label, itemHomeTeamGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.extra, itemScoreTextGet);
        }
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id from executeBindings: 0 guestTeam, 1 leagueText, 2
        // homeTeam, 3 scoreText. Each handler sets the bit that the matching mask tests.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ConfigurableField<String>) object, fieldId);
            case 1:
                return onChangeSpannedText((ConfigurableField<SpannableStringBuilder>) object, fieldId);
            case 2:
                return onChangeValue((ConfigurableField<String>) object, fieldId);
            case 3:
                return onChangeSpannedLabel((ConfigurableField<SpannableStringBuilder>) object, fieldId);
            default:
                return false;
        }
    }
    
    /**
     * Handles id 0, which executeBindings registers for guestTeam; bit 0x1 rebinds only the value
     * view.
     */
    private boolean onChangeTitle(ConfigurableField<String> Title,
            int fieldId) {
        // Only the ALL property id counts as a change; returning true makes the base class
        // schedule a rebind.
        if (fieldId == DataBindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles id 1, leagueText; bit 0x2 rebinds only the title.
     */
    private boolean onChangeSpannedText(ConfigurableField<SpannableStringBuilder> SpannedText,
            int fieldId) {
        if (fieldId == DataBindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles id 2, homeTeam; bit 0x4 rebinds only the label.
     */
    private boolean onChangeValue(ConfigurableField<String> Value,
            int fieldId) {
        if (fieldId == DataBindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Handles id 3, scoreText; bit 0x8 rebinds only the extra view.
     */
    private boolean onChangeSpannedLabel(ConfigurableField<SpannableStringBuilder> SpannedLabel,
            int fieldId) {
        if (fieldId == DataBindingVariables.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
}
