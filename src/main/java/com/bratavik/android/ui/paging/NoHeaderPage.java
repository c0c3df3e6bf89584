package com.bratavik.android.ui.paging;

/**
 * Marks a page that draws its own header, so BaseFragmentActivity shows none.
 */
public interface NoHeaderPage {
}
