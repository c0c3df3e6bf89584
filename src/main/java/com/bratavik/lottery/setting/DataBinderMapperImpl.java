/*
 * Resolves view bindings for this module's two settings layouts and links layout resource ids,
 * view tags and binding variable names. getDataBinder turns a layout id into a local id through
 * Layout_IDS, checks the root view's tag, and builds the matching binding class. getLayoutId does
 * the reverse lookup, from tag to layout id. collectDependencies lists the mappers of six other
 * modules.
 */
package com.bratavik.lottery.setting;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBinderMapper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.setting.databinding.SettingFragmentBindingImpl;
import com.bratavik.lottery.setting.databinding.SettingWin007FragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int SETTING_FRAGMENT_ID = 1;

    private static final int SETTING_WIN007_FRAGMENT_ID = 2;

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means "not
     * one of this module's layouts".
     */
    private static final SparseIntArray Layout_IDS;

    static {
        Layout_IDS = new SparseIntArray(2);
        Layout_IDS.put(SettingResources.Layout.setting_fragment, SETTING_FRAGMENT_ID);
        Layout_IDS.put(SettingResources.Layout.setting_win007_fragment, SETTING_WIN007_FRAGMENT_ID);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from another module maps to 0, and the method then returns null.
        final int localizedLayoutId = Layout_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The root view must carry the layout tag that identifies which binding class to
            // build.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case SETTING_WIN007_FRAGMENT_ID: {
                    // Only the exact tag "layout/setting_win007_fragment_0" is accepted. Any other
                    // tag on this layout throws.
                    if ("layout/setting_win007_fragment_0".equals(tag)) {
                        return new SettingWin007FragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_win007_fragment is invalid. Received: " + tag);
                }
                case SETTING_FRAGMENT_ID: {
                    // Same check for setting_fragment: only "layout/setting_fragment_0" is
                    // accepted.
                    if ("layout/setting_fragment_0".equals(tag)) {
                        return new SettingFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for setting_fragment is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty view array gives null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        final int localizedLayoutId = Layout_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. A missing tag throws even though no binding is
            // then returned.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // No layout of this module has a merge root, so nothing is bound here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag, and below an unknown tag, both give 0.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdMap.LAYOUT_ID_MAP.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids 0 and 1 give "_all" and "viewModel", matching SettingConstants. Any other id gives
        // null.
        return BindingNames.ID_NAMES.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Six mappers: the library base adapters plus the betting, core, match, member and results
        // modules.
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.match.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.member.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
        return result;
    }

    /**
     * A nested holder, so the map is built the first time getLayoutId reads it.
     */
    private static class LayoutIdMap {
        static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(2);

        static {
            LAYOUT_ID_MAP.put("layout/setting_fragment_0", SettingResources.Layout.setting_fragment);
            LAYOUT_ID_MAP.put("layout/setting_win007_fragment_0", SettingResources.Layout.setting_win007_fragment);
        }
    }

    private static class BindingNames {
        static final SparseArray<String> ID_NAMES = new SparseArray<String>(3);

        static {
            ID_NAMES.put(0, "_all");
            ID_NAMES.put(1, "viewModel");
        }
    }
}
