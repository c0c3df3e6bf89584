package com.bumptech.glide.i;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class a_2 {
    /**
     * One signature per package name for the life of the process, or until a() clears it.
     */
    private static final ConcurrentHashMap<String, com.bumptech.glide.load.Key> a =
            new ConcurrentHashMap<String, com.bumptech.glide.load.Key>();

    /**
     * Returns a signature corresponding to the version of the application, cached per package name.
     *
     * <p> This signature will be the version code of the package, or a randomly generated UUID
     * if the package cannot be found. </p>
     *
     * @param context Any {@link Context} instance.
     */
    public static com.bumptech.glide.load.Key a(Context context) {
        String packageName = context.getPackageName();
        com.bumptech.glide.load.Key signature = a.get(packageName);
        if (signature == null) {
            signature = b(context);
            // putIfAbsent keeps concurrent first callers consistent: all of them return the
            // instance stored first.
            com.bumptech.glide.load.Key existing = a.putIfAbsent(packageName, signature);
            if (existing != null) { // lost race, use existing
                signature = existing;
            }
        }
        return signature;
    }

    /**
     * After clearing, the next call rebuilds the signature, which gives a new UUID if the package
     * lookup fails.
     */
    static void a() {
        a.clear();
    }

    private static com.bumptech.glide.load.Key b(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup yields a random UUID, so such signatures differ between processes and
        // after each clear.
        String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
        return new d(version);
    }

    private a_2() {
        // hidden constructor.
    }
}
