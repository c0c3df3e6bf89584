/*
 * Configures LotteryApplication for this app: the app id comes from the app_name string resource,
 * the launcher icon is the logo, and each call creates a new InformationIntentFactory for
 * navigation.
 */
package com.bratavik.lottery.information.phone.app;

import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.main.LotteryApplication;
import com.cwin28.zixun.R;

public class LotteryInformationPhoneApplication extends LotteryApplication {

    @Override
    protected String getAppId() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    protected Integer getLogoResId() {
        return R.drawable.ic_launcher;
    }

    @Override
    protected IntentFactory getIntentFactory() {
        return new InformationIntentFactory();
    }
}
