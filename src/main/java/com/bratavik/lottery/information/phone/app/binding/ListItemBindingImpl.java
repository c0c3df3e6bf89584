/*
 * Binds a NoticeItemViewModel to a list row: title, source, logo image, time and a click listener
 * on the row's root. The title, source, image and time are ConfigurableFields that the binding
 * observes as local fields 0 to 3; a change to one sets only that field's dirty bit, while a new
 * model sets bit 16 and invalidateAll sets bit 32, both of which reach every view. executeBindings
 * takes and clears the bits, re-reads only the fields whose masks match, moves its listeners to
 * the current fields and then pushes the values to the views. The click listener is read from a
 * LifecycleField without being observed, so only a new model or invalidateAll refreshes it.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.information.phone.app.viewmodel.NoticeItemViewModel;
import com.cwin28.zixun.R;

public class ListItemBindingImpl extends com.bratavik.lottery.information.phone.app.binding.ListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: mapBindings places all five views by the binding tags the layout puts on them,
     * and the constructor clears those tags afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bits: 1 title, 2 source, 4 image, 8 time, 16 model, 32 invalidate; -1 starts with all of
     * them set.
     */
    private long mDirtyFlags = -1L;

    public ListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 5 slots: the root plus the four bound views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes,
                sViewsWithIds));
    }

    private ListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 4 observable slots are reserved for the four ConfigurableFields; the view slots are
        // image 1, title 2, time 3, source 4.
        super(bindingComponent, view, 4
                , (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        // Removes the binding tags used to find these views now that they are held in fields.
        this.image.setTag(null);
        this.source.setTag(null);
        this.title.setTag(null);
        this.time.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is part of every mask in executeBindings (49, 50, 52, 56 and 48 all include
            // it), so the next pass re-reads every field and sets every view.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the property id of information, the same id setInformation announces; any other id
        // returns false as unhandled.
        if (1 == variableId) {
            setInformation((NoticeItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInformation(@Nullable NoticeItemViewModel information) {
        // The model is stored before the flag so the pass that the rebind schedules reads the new
        // one; bit 16 sits in every mask, so all five views refresh.
        this.information = information;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 title, 1
        // source, 2 image, 3 time. Returning true asks the library for a rebind.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ConfigurableField<String>) object, fieldId);
            case 1:
                return onSourceChanged((ConfigurableField<String>) object, fieldId);
            case 2:
                return onImageChanged((ConfigurableField<String>) object, fieldId);
            case 3:
                return onTimeChanged((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts as a change; it sets bit 1, and a later pass then refreshes the title
     * alone, since 1 & 49 is non-zero while 1 & 50, 52, 56 and 48 are zero.
     */
    private boolean onTitleChanged(ConfigurableField<String> information$title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 2, which only mask 50 contains, so only the source text is refreshed.
     */
    private boolean onSourceChanged(ConfigurableField<String> information$source, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 4, caught only by mask 52, so only the image is reloaded.
     */
    private boolean onImageChanged(ConfigurableField<String> information$image, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 8, caught only by mask 56, so only the time text is refreshed.
     */
    private boolean onTimeChanged(ConfigurableField<String> information$time, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock so that a change arriving during this
        // pass sets a bit again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConfigurableField<String> informationTitle = null;
        ConfigurableField<String> informationSource = null;
        View.OnClickListener informationClickValue = null;
        java.lang.String informationSourceValue = null;
        java.lang.String informationTitleValue = null;
        NoticeItemViewModel information = this.information;
        LifecycleField<View.OnClickListener> informationClick = null;
        java.lang.String informationImageValue = null;
        ConfigurableField<String> informationImage = null;
        java.lang.String informationTimeValue = null;
        ConfigurableField<String> informationTime = null;

        // 63 covers all six bits; a zero snapshot skips the reads, and the view updates below
        // match nothing either.
        if ((dirtyFlags & 63L) != 0) {

            // Example: with flags 16 after setInformation, 16 & 49 is 16, so the title is read
            // from the new model even though the title field itself never changed.
            if ((dirtyFlags & 49L) != 0) {

                    if (information != null) {
                        // read information.title
                        informationTitle = information.title;
                    }
                    // Moves listening for slot 0 to the current model's title field; with no model
                    // the field is null and the slot stops observing, so an old model no longer
                    // triggers rebinds.
                    updateRegistration(0, informationTitle);


                if (informationTitle != null) {
                    // read information.title.value
                    informationTitleValue = informationTitle.get();
                }
            }
            if ((dirtyFlags & 48L) != 0) {

                    if (information != null) {
                        // read information.click
                        informationClick = information.clickAction;
                    }


                // The listener value is read once per pass and never registered, so setting a new
                // value on the LifecycleField alone does not update the row.
                if (informationClick != null) {
                    // read information.click.value
                    informationClickValue = informationClick.getValue();
                }
            }
            if ((dirtyFlags & 50L) != 0) {

                    if (information != null) {
                        // read information.source
                        informationSource = information.typeText;
                    }
                    // Slot 1 follows the model's typeText field, which feeds the source view.
                    updateRegistration(1, informationSource);


                if (informationSource != null) {
                    // read information.source.value
                    informationSourceValue = informationSource.get();
                }
            }
            if ((dirtyFlags & 52L) != 0) {

                    if (information != null) {
                        // read information.image
                        informationImage = information.logoUrl;
                    }
                    // Slot 2 follows logoUrl; its string value is the URL passed to the image
                    // adapter below.
                    updateRegistration(2, informationImage);


                if (informationImage != null) {
                    // read information.image.value
                    informationImageValue = informationImage.get();
                }
            }
            if ((dirtyFlags & 56L) != 0) {

                    if (information != null) {
                        // read information.time
                        informationTime = information.timeText;
                    }
                    // Slot 3 follows timeText, shown in the time view.
                    updateRegistration(3, informationTime);


                if (informationTime != null) {
                    // read information.time.value
                    informationTimeValue = informationTime.get();
                }
            }
        }
        // Passes the URL, or null when there is no model or field, with
        // member_article_image_default given for both drawable parameters of setImageUrl.
        if ((dirtyFlags & 52L) != 0) {

            com.bratavik.lottery.core.ui.binding.BindingAdapters.setImageUrl(this.image, informationImageValue, getDrawableFromResource(image, R.drawable.member_article_image_default), getDrawableFromResource(image, R.drawable.member_article_image_default));
        }
        if ((dirtyFlags & 50L) != 0) {

            // A null value, from a missing model or field, is passed to the text view as null.
            TextViewBindingAdapter.setText(this.source, informationSourceValue);
        }
        if ((dirtyFlags & 49L) != 0) {

            TextViewBindingAdapter.setText(this.title, informationTitleValue);
        }
        if ((dirtyFlags & 56L) != 0) {

            TextViewBindingAdapter.setText(this.time, informationTimeValue);
        }
        if ((dirtyFlags & 48L) != 0) {

            // Applies whichever listener was read above, including null when the model or its
            // click field is missing.
            this.rootLayout.setOnClickListener(informationClickValue);
        }
    }
}
