/*
 * Holds fixed integer ids of two string resources, the permission failure messages that
 * PermissionHelper shows.
 */
package com.bratavik.android.core;

public final class ResourceIds
{
    private ResourceIds()
    {
    }

    public static final class StringIds
    {
        public static final int bratavik_core_err_permission_failure = 2131624097;
        public static final int bratavik_core_err_permission_failure_external_storage = 2131624098;
        private StringIds()
        {
        }
    }
}
