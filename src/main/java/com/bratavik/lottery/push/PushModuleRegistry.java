/*
 * Binds this module's implementations into the shared service container: PushMiddleware resolves
 * to a PushMiddlewareBridge, and PushApi resolves to PushMiddlewareService.
 */
package com.bratavik.lottery.push;

import com.bratavik.android.core.services.ServiceContainer;
import com.bratavik.android.push.services.PushApi;
import com.bratavik.android.push.bridge.PushMiddlewareBridge;
import com.bratavik.android.push.settings.middleware.PushMiddleware;
import com.bratavik.lottery.push.services.PushMiddlewareService;

public class PushModuleRegistry {

    public static void registerServices(ServiceContainer serviceContainer){
        serviceContainer.register(PushMiddleware.class, new PushMiddlewareBridge());
        serviceContainer.register(PushApi.class, new PushMiddlewareService());
    }
}
