/*
 * Binds the withdrawal form layout, mapping its views to slots and handing them to DrawingBinding,
 * with slot 0 holding the root ScrollView. The layout declares no binding variables or
 * expressions. Because of that, the dirty-flag cycle only records that a rebind is pending:
 * invalidateAll sets a flag and requests a rebind, and executeBindings clears it without touching
 * any view. hasPendingBindings reports whether the flag is set. The flag is read and written under
 * the instance lock.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public class DrawingBindingImpl extends DrawingBinding   {

	/**
	 * The layout includes no other layouts, so there is nothing to map for includes.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to its slot in the bindings array; the slots must match the indexes cast
	 * in the private constructor.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		// Slots 1 to 19 are filled here and slot 0 is the root, which is why mapBindings is asked
		// for 20 slots.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(MemberResources.Id.member_drawing_bank_container, 1);
		sViewsWithIds.put(MemberResources.Id.member_drawing_bank_name, 2);
		sViewsWithIds.put(MemberResources.Id.member_drawing_card_num, 3);
		sViewsWithIds.put(MemberResources.Id.member_drawing_bank_arrow, 4);
		sViewsWithIds.put(MemberResources.Id.member_drawing_amount_draw, 5);
		sViewsWithIds.put(MemberResources.Id.member_drawing_money_container, 6);
		sViewsWithIds.put(MemberResources.Id.member_drawing_amount_useful, 7);
		sViewsWithIds.put(MemberResources.Id.user_drawing_money_clear, 8);
		sViewsWithIds.put(MemberResources.Id.member_drawing_real_name, 9);
		sViewsWithIds.put(MemberResources.Id.member_drawing_login_password_region, 10);
		sViewsWithIds.put(MemberResources.Id.member_drawing_login_password, 11);
		sViewsWithIds.put(MemberResources.Id.member_drawing_pay_password_region, 12);
		sViewsWithIds.put(MemberResources.Id.member_drawing_pay_password, 13);
		sViewsWithIds.put(MemberResources.Id.member_drawing_sms_code_region, 14);
		sViewsWithIds.put(MemberResources.Id.member_drawing_sms_code, 15);
		sViewsWithIds.put(MemberResources.Id.member_drawing_send_verification_code, 16);
		sViewsWithIds.put(MemberResources.Id.member_drawing_password_forget, 17);
		sViewsWithIds.put(MemberResources.Id.member_drawing_submit, 18);
		sViewsWithIds.put(MemberResources.Id.member_drawing_tips, 19);
	}
	// views
	@NonNull
	private final ScrollView scrollView;
	// non-zero while bindings are pending
	private long dirtyFlags = -1L;

	/**
	 * Collects the views named in sViewsWithIds into an array and passes it on, so each view is
	 * looked up once.
	 */
	public DrawingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
	}
	/**
	 * Each argument's slot number must equal the one given to that view's id in sViewsWithIds, or
	 * a cast fails or a field gets the wrong view.
	 */
	private DrawingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// A local field count of 0 means no observable objects are tracked, which matches
		// onFieldChange always returning false.
		super(bindingComponent, root, 0
            , (ClearEditText) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ClearEditText) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[17]
            , (ClearEditText) bindings[13]
            , (LinearLayout) bindings[12]
            , (ClearEditText) bindings[9]
            , (Button) bindings[16]
            , (ClearEditText) bindings[15]
            , (LinearLayout) bindings[14]
            , (Button) bindings[18]
            , (TextView) bindings[19]
      , (CheckBox) bindings[8]
            );
		this.scrollView = (ScrollView) bindings[0];
		// The root's layout tag is cleared before setRootTag links this binding to the root view.
		this.scrollView.setTag(null);
		setRootTag(root);
		// Marks the binding dirty and schedules the first pass, so hasPendingBindings is true
		// until executeBindings runs.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 0 is the only flag this binding uses; the initial -1 is overwritten here.
				dirtyFlags = 0x1L;
		}
		// The flag is set under the lock before the rebind is requested, so executeBindings cannot
		// miss it.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any nonzero flag means a rebind has been requested but has not yet run.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are registered, so field changes never trigger a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		// True is returned for every variableId; nothing is stored, because the layout declares no
		// variables.
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// The flags are read and reset in one locked step, so an invalidateAll arriving later
			// sets them again rather than being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

}
