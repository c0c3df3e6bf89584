/*
 * Builds the app-wide service registry. Each service interface is bound to one implementation on a
 * single ServiceBuilder, and the share SDK keys are given to ShareManager. The pay and push
 * modules then add their own entries, and the built registry is installed into ServiceLocator.
 * Every registration must happen before build().
 */
package com.bratavik.lottery.main;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.service.ServiceBuilder;
import com.bratavik.android.core.service.ServiceBuilderImpl;
import com.bratavik.android.ui.dialog.DialogProvider;
import com.bratavik.android.ui.dialog.DownloadService;
import com.bratavik.android.ui.dialog.EmptyStateService;
import com.bratavik.android.ui.dialog.ErrorMessageProvider;
import com.bratavik.android.ui.dialog.LoginService;
import com.bratavik.android.ui.dialog.PageListener;
import com.bratavik.android.ui.dialog.UpdateService;
import com.bratavik.android.ui.services.RouteResolver;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.adapters.EmptyStateProvider;
import com.bratavik.lottery.core.adapters.FileDownloader;
import com.bratavik.lottery.core.adapters.HeaderProvider;
import com.bratavik.lottery.core.adapters.LoginStateAdapter;
import com.bratavik.lottery.core.adapters.ProgressDialogProvider;
import com.bratavik.lottery.core.adapters.UpdateInfoProvider;
import com.bratavik.lottery.core.defines.ShareMediaType;
import com.bratavik.lottery.core.models.ShareConfigInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.navigation.ShareHandler;
import com.bratavik.lottery.core.popup.RouteIntentFactory;
import com.bratavik.lottery.main.routing.MatchFragmentFactory;
import com.bratavik.lottery.main.routing.PageTracker;
import com.bratavik.lottery.match.fragments.FragmentFactory;
import com.bratavik.lottery.share.ShareManager;

import java.util.Arrays;

public class ServiceRegistrar {

    /**
     * LotteryApplication.onCreate calls this after AppEnvironment.init; each call builds and
     * installs a new registry.
     */
    public static void initialize(IntentFactory intentFactory) {
        registerServices(intentFactory);
    }

    private static void registerServices(IntentFactory intentFactory) {
        // A fresh builder on each call, so nothing carries over from an earlier initialize.
        ServiceBuilder serviceBuilder = new ServiceBuilderImpl();
        // 注册各个模块所需要的Handler
        serviceBuilder.register(IntentFactory.class, intentFactory);
        serviceBuilder.register(DialogProvider.class, new ProgressDialogProvider());
        serviceBuilder.register(LoginService.class, new LoginStateAdapter());
        serviceBuilder.register(ErrorMessageProvider.class, new HeaderProvider());
        serviceBuilder.register(DownloadService.class, new FileDownloader());
        serviceBuilder.register(UpdateService.class, new UpdateInfoProvider());
        serviceBuilder.register(FragmentFactory.class, new MatchFragmentFactory());
        ShareManager shareManager = new ShareManager();
        // The share platforms' app keys (manifest meta-data read by Secrecy) go to the share SDK before any share.
        shareManager.saveShareConfigs(Secrecy.getInstance().getUmengAppKey(), Arrays.asList(
                new ShareConfigInfo(ShareMediaType.WeChat, Secrecy.getInstance().getWeixinKey(), Secrecy.getInstance().getWeixinSecret()),
                new ShareConfigInfo(ShareMediaType.QQ, Secrecy.getInstance().getQqKey(), Secrecy.getInstance().getQqSecret())));
        serviceBuilder.register(ShareHandler.class, shareManager);
        serviceBuilder.register(EmptyStateService.class, new EmptyStateProvider());
        // Implemented as a lambda: each route target becomes an Intent built with CoreConfig's
        // context at the moment of resolving, not at registration.
        serviceBuilder.register(RouteResolver.class, routeTarget -> RouteIntentFactory.createIntent(CoreConfig.getContext(), routeTarget));

        // The pay and push modules receive this same builder, so their services end up in the same
        // registry; they must run before build().
        com.bratavik.lottery.pay.PayServiceRegistrar.registerServices(serviceBuilder);
        com.bratavik.lottery.push.PushModuleRegistry.registerServices(serviceBuilder);

        serviceBuilder.register(PageListener.class, new PageTracker());
        // Only what was registered up to this point is in the installed registry.
        ServiceLocator.install(serviceBuilder.build());
    }
}
