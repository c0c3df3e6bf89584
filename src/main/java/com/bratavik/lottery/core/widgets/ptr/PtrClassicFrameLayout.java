/*
 * A pull-to-refresh layout that, in each constructor, installs a PtrClassicDefaultHeader as both
 * its header view and a UI handler, so the header is shown and receives pull state changes. The
 * last-update methods pass their calls on to that header.
 */
package com.bratavik.lottery.core.widgets.ptr;

import android.content.Context;
import android.util.AttributeSet;

import com.bratavik.android.ui.widgets.ptr.PtrClassicDefaultHeader;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader header;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PtrClassicDefaultHeader getHeader() {
        return header;
    }

    public void refreshLastUpdate() {
        if (header != null){
            header.refreshLastUpdateTime();
        }
    }

    /**
     * The key and the related object are passed straight to the header, which uses them for its
     * last-update time; nothing is kept here.
     */
    public void setLastUpdateTimeKey(String key) {
        if (header != null)
            header.setLastUpdateTimeKey(key);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        if (header != null)
            header.setLastUpdateTimeRelateObject(object);
    }
}
