/*
 * Creates a PtrClassicDefaultHeader in each constructor, installs it as the header view and
 * registers it as a UI handler, so it follows every pull; setLastUpdateTimeKey forwards to it.
 */
package com.bratavik.android.ui.widgets.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PtrFrameLayout with the classic header.
 */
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

    /**
     * Runs before the inflater adds the XML children, so the header is already a child and
     * onFinishInflate skips it when it picks the content.
     */
    private void initHeader() {
        header = new PtrClassicDefaultHeader(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public PtrClassicDefaultHeader getHeader() {
        return header;
    }

    public void setLastUpdateTimeKey(String key) {
        header.setLastUpdateTimeKey(key);
    }
}
