/*
 * Web fragment that also declares the ActivityCallbacks interface without adding any members.
 */
package com.bratavik.lottery.core.views;

import com.bratavik.android.ui.paging.ActivityCallbacks;

public class SimpleWebFragment extends WebFragment implements ActivityCallbacks {

}
