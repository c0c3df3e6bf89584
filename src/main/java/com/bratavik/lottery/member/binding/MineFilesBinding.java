/*
 * Declares the binding type for layout member_mine_files: it holds the avatar image view and a
 * bindable AvatarSettingsDialog model, and its static inflate and bind factories all go through
 * DataBindingUtil with that layout id, using the default DataBindingComponent when none is passed.
 */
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

import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.AvatarSettingsDialog;

public abstract class MineFilesBinding extends ViewDataBinding {
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @Bindable
    protected AvatarSettingsDialog viewModel;

    protected MineFilesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , de.hdodenhof.circleimageview.CircleImageView avatar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

    public abstract void setViewModel(@Nullable AvatarSettingsDialog ViewModel);

    @Nullable
    public AvatarSettingsDialog getViewModel() {
        return viewModel;
    }

    @NonNull
    public static MineFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast holds because DataBindingUtil returns the binding class registered for
     * member_mine_files.
     */
    @NonNull
    public static MineFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MineFilesBinding) DataBindingUtil.inflate(inflater, R.layout.member_mine_files, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static MineFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, leaving the caller to add the root view.
     */
    @NonNull
    public static MineFilesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (MineFilesBinding) DataBindingUtil.inflate(inflater, R.layout.member_mine_files, null, false,
                bindingComponent);
    }

    public static MineFilesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an already inflated view; the view is expected to come from member_mine_files.
     */
    public static MineFilesBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        return (MineFilesBinding) bind(bindingComponent, view, R.layout.member_mine_files);
    }
}
