package com.bratavik.lottery.information.phone.app.views;

import com.bratavik.lottery.main.views.WelcomeBaseActivity;
import com.cwin28.zixun.R;

public class WelcomeActivity extends WelcomeBaseActivity {
    /**
     * Supplies the welcome logo to the base activity.
     */
    @Override
    protected int getLogoResId() {
        return R.mipmap.lcp_welcome_logo;
    }
}
