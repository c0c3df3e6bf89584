/*
 * Binds a profile screen to a CustomerServiceViewModel. The constructor locates the root layout,
 * four InfoDisplayRegionView rows and the inherited header and debug views. It then wires each
 * row's click listener to one of the view model's LifecycleField listeners. setSetting and
 * invalidateAll set bits in a lock-guarded dirty mask and request a rebind. executeBindings later
 * takes and clears that mask, and if either bit is set it reads the four listeners and applies
 * them.
 */
package com.bratavik.lottery.information.phone.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.information.phone.app.viewmodel.CustomerServiceViewModel;
import com.cwin28.zixun.R;

public class MineFragmentBinding extends SettingFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps layout ids to their slots in the nine-entry bindings array. Slots 5 to 8 hold views
     * found by id, and slots 0 to 4 hold the root and the four regions that the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recommend_header, 5);
        sViewsWithIds.put(R.id.bratavik_ui_page_header_title, 6);
        sViewsWithIds.put(R.id.debug_push_info, 7);
        sViewsWithIds.put(R.id.debug_setting, 8);
    }

    /**
     * Bit 0x1 marks a new setting and bit 0x2 a full invalidation. The field starts at -1, but the
     * constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final InfoDisplayRegionView firstRegion;

    @NonNull
    private final InfoDisplayRegionView secondRegion;

    @NonNull
    private final InfoDisplayRegionView thirdRegion;

    @NonNull
    private final InfoDisplayRegionView fourthRegion;

    public MineFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one more than the highest index (8) read from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MineFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the header title, both debug views and the header layout to the superclass, which
        // holds those fields.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]
                , (RelativeLayout) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each of the five bound views has its tag cleared once it has been taken from the array.
        this.rootLayout.setTag(null);
        this.firstRegion = (InfoDisplayRegionView) bindings[1];
        this.firstRegion.setTag(null);
        this.secondRegion = (InfoDisplayRegionView) bindings[2];
        this.secondRegion.setTag(null);
        this.thirdRegion = (InfoDisplayRegionView) bindings[3];
        this.thirdRegion.setTag(null);
        this.fourthRegion = (InfoDisplayRegionView) bindings[4];
        this.fourthRegion.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the regions get listeners even if no setting is ever set; with
        // a null setting every listener is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping any earlier bit; 0x2 alone still passes the 0x3
            // test in executeBindings, so nothing is skipped.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // setSetting or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id leaves the binding unchanged and
        // returns false.
        if (1 == variableId) {
            setSetting((CustomerServiceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSetting(@Nullable CustomerServiceViewModel Setting) {
        this.setting = Setting;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property 1 to observers before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the mask under the lock means a setSetting that runs after this
            // point sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bratavik.android.ui.observable.LifecycleField<View.OnClickListener> settingCallHotline = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerSettingOpenCustomerService = null;
        com.bratavik.android.ui.observable.LifecycleField<View.OnClickListener> settingClearCache = null;
        com.bratavik.android.ui.observable.LifecycleField<View.OnClickListener> settingOpenCustomerService = null;
        CustomerServiceViewModel setting = this.setting;
        com.bratavik.android.ui.observable.LifecycleField<View.OnClickListener> settingOpenFeedback = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerSettingClearCache = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerSettingCallHotline = null;
        android.view.View.OnClickListener androidViewViewOnClickListenerSettingOpenFeedback = null;


        // For example, invalidateAll followed by setSetting leaves 0x3, and setSetting alone
        // leaves 0x1; both are non-zero under 0x3, so the listeners are read.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null setting leaves every listener null, and so does any field that is null or
            // holds a null value.
            if (setting != null) {
                // read Setting.callHotline
                settingCallHotline = setting.callHotline;
                // read Setting.openCustomerService
                settingOpenCustomerService = setting.openCustomerService;
                // read Setting.clearCache
                settingClearCache = setting.clearCache;
                // read Setting.openFeedback
                settingOpenFeedback = setting.openFeedback;
            }


            if (settingCallHotline != null) {
                // read Setting.callHotline.value
                androidViewViewOnClickListenerSettingCallHotline = settingCallHotline.getValue();
            }
            if (settingOpenCustomerService != null) {
                // read Setting.openCustomerService.value
                androidViewViewOnClickListenerSettingOpenCustomerService = settingOpenCustomerService.getValue();
            }
            if (settingClearCache != null) {
                // read Setting.clearCache.value
                androidViewViewOnClickListenerSettingClearCache = settingClearCache.getValue();
            }
            if (settingOpenFeedback != null) {
                // read Setting.openFeedback.value
                androidViewViewOnClickListenerSettingOpenFeedback = settingOpenFeedback.getValue();
            }
        }
        // The region order is fixed: first clears the cache, second opens feedback, third calls
        // the hotline and fourth opens customer service. A null listener replaces any earlier one.
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstRegion.setOnClickListener(androidViewViewOnClickListenerSettingClearCache);
            this.secondRegion.setOnClickListener(androidViewViewOnClickListenerSettingOpenFeedback);
            this.thirdRegion.setOnClickListener(androidViewViewOnClickListenerSettingCallHotline);
            this.fourthRegion.setOnClickListener(androidViewViewOnClickListenerSettingOpenCustomerService);
        }
    }

    @Override
    protected boolean onFieldChange(int lcpIndex, Object localFieldObject, int fieldId) {
        // Reports no field change as handled, so rebinding here depends on setSetting and
        // invalidateAll.
        return false;
    }
}
