/*
 * Holds typed references to the four views of the betting_sports_dialog_pass_mode layout, which
 * the confirm fragment embeds as an include. It declares no bindable variable; the static inflate
 * and bind methods create or wrap the layout through DataBindingUtil and cast the result, and the
 * concrete subclass supplies the views.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.SportsResources;

public abstract class PassModeDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout passModeLayout;
    @NonNull
    public final GridLayout multiplePassTypes;
    @NonNull
    public final GridLayout normalPassTypes;
    @NonNull
    public final TextView normalPassType;
    /**
     * The two GridLayout parameters look alike to the compiler, so passing them in the wrong order
     * compiles but swaps multiplePassTypes and normalPassTypes.
     */
    protected PassModeDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , LinearLayout passModeLayout
        , GridLayout multiplePassTypes
        , GridLayout normalPassTypes
        , TextView normalPassType
    ) {
        super(bindingComponent, root, localFieldCount);
        this.passModeLayout = passModeLayout;
        this.multiplePassTypes = multiplePassTypes;
        this.normalPassTypes = normalPassTypes;
        this.normalPassType = normalPassType;
    }
    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts whatever binding DataBindingUtil builds for the layout id; a different binding type
     * mapped to that id raises ClassCastException.
     */
    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (PassModeDialogBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_dialog_pass_mode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and unattached, so the caller must add the returned root to a
     * container.
     */
    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (PassModeDialogBinding)DataBindingUtil.inflate(inflater, SportsResources.Layout.betting_sports_dialog_pass_mode, null, false, bindingComponent);
    }
    public static PassModeDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps an existing root view of this layout instead of inflating a new one.
     */
    public static PassModeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (PassModeDialogBinding)bind(bindingComponent, view, SportsResources.Layout.betting_sports_dialog_pass_mode);
    }
}
