/*
 * Abstract application whose onCreate first registers the Gson type adapters of the betting, digit
 * and match modules. It then starts the OpenInstall SDK under two conditions and turns off Umeng's
 * automatic activity duration tracking. Next it initialises AppEnvironment with the values from
 * the subclass hooks, installs the service registry through ServiceRegistrar and, in the main
 * process, enables Stetho. Subclasses supply the app id, the logo drawable and the intent factory.
 */
package com.bratavik.lottery.main;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.lottery.betting.GsonRegistrar;
import com.bratavik.lottery.betting.digit.DigitTypeAdapters;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.RecommenderManager;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.match.TypeAdapterRegistrar;
import com.facebook.stetho.Stetho;

public abstract class LotteryApplication extends MultiDexApplication {

    private static final String TAG = LotteryApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        Log.d(TAG, "程序正在启动...");
        super.onCreate();

        GsonRegistrar.register();
        DigitTypeAdapters.registerAdapters();

        TypeAdapterRegistrar.registerTypeAdapters();

        // The SDK is initialised only in the main process, and only when RecommenderManager
        // reports an app key for the application context.
        if(isMainProcess() && RecommenderManager.hasAppKey(this.getApplicationContext())) {
            com.fm.openinstall.OpenInstall.init(this);   //初始化SDK
        }

        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);

        // 初始化AppEnvironment
        AppEnvironment.init(this.getApplicationContext(), this.getAppId(), this.getLogoResId());
        //注册各个模块所需的Handler
        ServiceRegistrar.initialize(this.getIntentFactory());

        // 初始化Stetho数据库调试工具
        if (AppEnvironment.getContext().getPackageName().equalsIgnoreCase(SystemUtil.getCurProcessName(this))) {
            // This main-process check compares the package name with SystemUtil's current process
            // name, ignoring case. It reads AppEnvironment.getContext(), so it must stay after
            // AppEnvironment.init.
            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                            .build());
        }
    }

    /**
     * 获取App Id
     *
     * @return App Id
     */
    protected abstract String getAppId();


    /**
     * The boxed drawable id is handed to AppEnvironment.init during onCreate.
     */
    @DrawableRes
    protected abstract Integer getLogoResId();

    /**
     * Called once in onCreate; the returned factory is registered as the IntentFactory service.
     */
    protected abstract IntentFactory getIntentFactory();

    /**
     * 获取当前进程ID并判断是否主进程
     * @return 是否主进程
     */
    public boolean isMainProcess() {
        // Looks for this pid in the running process list and compares that process's name with the
        // package name. A null ActivityManager, or no matching entry, gives false.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if(mActivityManager == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                // Processes declared with their own process name, such as "package:suffix", are
                // not equal to the package name and so count as non-main.
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }
}
