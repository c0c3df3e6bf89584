/*
 * Builds the concrete confirm-fragment binding: the public constructor walks the view tree once
 * into a 21-slot array, and the private one casts each slot into the matching base-constructor
 * parameter. One long, guarded by the instance lock, records what needs rebinding; invalidateAll
 * overwrites it, onChangeInclude adds a bit and executeBindings clears it. Binding work consists
 * of running the included pass-mode binding, and hasPendingBindings, invalidateAll and
 * setLifecycleOwner also reach into that include so parent and child stay in step.
 */
package com.bratavik.lottery.betting.sports.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.betting.sports.BindingIds;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.presenters.ProbabilityFragmentPresenter;

public class JjConfirmFragmentBindingImpl extends JjConfirmFragmentBinding  {

    /**
     * Twenty-one slots in total; setIncludes(0, ...) states that the include sits inside the view
     * in slot 0 and that its binding, built from betting_sports_dialog_pass_mode, goes into slot
     * 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, new String[] {"betting_sports_dialog_pass_mode"}, new int[] {1}, new int[] {SportsResources.Layout.betting_sports_dialog_pass_mode});
        // Maps resource ids to slots 2 to 20 so mapBindings can place views found by id; for
        // example betting_self_buy lands in slot 20 and becomes selfBuyButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_confirm_end_sale_time, 2);
        sViewsWithIds.put(SportsResources.Id.betting_sports_match_selected_list, 3);
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_confirm_tips_container, 4);
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_confirm_tips, 5);
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_confirm_tips_close, 6);
        sViewsWithIds.put(SportsResources.Id.betting_sports_pass_mode_cover, 7);
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_tips, 8);
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_choose_separator, 9);
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_choose, 10);
        sViewsWithIds.put(SportsResources.Id.betting_sports_pass_mode_click, 11);
        sViewsWithIds.put(SportsResources.Id.betting_sports_button_pass_mode, 12);
        sViewsWithIds.put(SportsResources.Id.betting_edit_text_multiple, 13);
        sViewsWithIds.put(SportsResources.Id.betting_sports_pass_mode_separator, 14);
        sViewsWithIds.put(SportsResources.Id.betting_sports_betting_confirm_container, 15);
        sViewsWithIds.put(SportsResources.Id.betting_sports_button_bonus_optimize, 16);
        sViewsWithIds.put(SportsResources.Id.betting_sports_summary_container, 17);
        sViewsWithIds.put(SportsResources.Id.betting_sports_summary, 18);
        sViewsWithIds.put(SportsResources.Id.betting_sports_prize_rough_estimate_info, 19);
        sViewsWithIds.put(SportsResources.Id.betting_self_buy, 20);
    }

    /**
     * Java requires the super call first, so mapBindings runs as an argument of this(...) and the
     * array exists before any field is assigned.
     */
    public JjConfirmFragmentBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private JjConfirmFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Local field count 1 reserves local field 0 for the include, the id onFieldChange
            // switches on. Slots do not follow parameter order: slot 0 is the root ResizeLayout,
            // slot 13 becomes multipleEdit and slot 1 passModeInclude.
            super(bindingComponent, root, 1
            , (com.bratavik.lottery.core.widgets.ResizeLayout) bindings[0]
            , (android.widget.EditText) bindings[13]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (PassModeDialogBinding) bindings[1]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            );
        // Clears the marker tag on the root, then setRootTag stores this binding on the root so
        // DataBindingUtil.getBinding(root) can find it later.
        this.resizeLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with one dirty bit and schedules the first binding
        // pass.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4 rather than adding to them, so an earlier 0x1 from the include
     * is replaced; the include is invalidated too because its bindings run from executeBindings
     * here.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        passModeInclude.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has any dirty bit or the include still has pending work; for example,
     * flags of 0x1 after an include change make it return true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (passModeInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BindingIds.VIEW_MODEL is accepted. Any other id returns false, and a value of the
        // wrong type throws ClassCastException.
        if (BindingIds.VIEW_MODEL == variableId) {
            setViewModel((ProbabilityFragmentPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind, so getViewModel sees
     * the new value but no view changes from this call alone.
     */
    @Override
    public void setViewModel(@android.support.annotation.Nullable ProbabilityFragmentPresenter viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Passes the owner down so the include observes the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        passModeInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0, the include, is the only watched field; any other id returns false, meaning
     * no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((PassModeDialogBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to the whole-object id BindingIds.ALL by adding bit 0x1 and returning true; any
     * other field id leaves the flags unchanged and returns false.
     */
    private boolean onChangeInclude(PassModeDialogBinding Include, int fieldId) {
        if (fieldId == BindingIds.ALL) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and zeroes the flags under the lock, so a change arriving while bindings run sets
     * fresh bits for the next pass; then the include's pending bindings are executed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(passModeInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
