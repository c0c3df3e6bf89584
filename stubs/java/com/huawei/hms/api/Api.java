// Stand-in for Huawei HMS (com.huawei.hms), which no registry serves.
package com.huawei.hms.api;

/** A service a HuaweiApiClient can be built for, such as HuaweiPush.PUSH_API. */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
