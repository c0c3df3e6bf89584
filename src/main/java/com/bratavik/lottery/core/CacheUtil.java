/*
 * Measures and deletes the app's local storage. getCacheSize adds up the bytes under the internal
 * cache, the shared-preferences folder, the files folder and, when external storage is mounted,
 * the external cache, then turns the total into text with a unit. The clear methods remove folders
 * with the same recursive delete. clearAll runs them in sequence, deletes extra paths and then
 * calls RequestManager.getInstance().cancelAll().
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类
 */

public class CacheUtil {
    private static String TAG = "CacheManager";

    /**
     * 获取缓存大小
     */
    public static String getCacheSize(Context ctx) {
        // Any exception during measuring returns a fixed failure message instead of a size, so
        // callers always get display text.
        try {
            long size = getFileSize(ctx.getCacheDir());
            // The shared-preferences folder is located by a hard-coded
            // /data/data/<package>/shared_prefs path rather than a Context method.
            size += getFileSize(new File("/data/data/" + ctx.getPackageName() + "/shared_prefs"));
            size += getFileSize(ctx.getFilesDir());
            // The external cache is counted only when external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                size += getFileSize(ctx.getExternalCacheDir());
            }
            return formatSize(size);
        } catch (Exception e) {
            return "获取缓存大小失败";
        }
    }

    /**
     * 获取文件大小
     * Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     */
    public static long getFileSize(File file) throws Exception {
        // Walks the tree recursively and adds the length of each file; folders add nothing
        // themselves. If listFiles returns null, the loop's exception is caught and 0 is returned
        // for that folder.
        long size = 0;
        try {
            File children[] = file.listFiles();
            for (File child : children) {
                if (child.isDirectory()) {
                    size = size + getFileSize(child);
                } else {
                    size = size + child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit below 1024, rounding half-up to
        // two decimals. Anything under 1024 bytes shows "0KB". For example, 1536 bytes gives
        // "1.50KB" and 5242880 bytes gives "5.00MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the short decimal text, e.g.
            // 1.005 becomes 1.01, whereas the exact binary value of 1.005 would round down to
            // 1.00.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 清空/data/data/包名/cache目录中的数据
     * context.getCacheDir()：获取/data/data/包名/cache目录。
     *
     * @param context
     */
    public static void clearCache(Context context) {
        File dir = context.getCacheDir();
        deleteRecursively(dir);
    }

    /**
     * 清除数据库
     * dir = "/data/data/" + context.getPackageName() + "/databases"
     */
    public static void clearDatabases(Context context) {
        // Removes the whole databases folder found by path; clearDatabase below removes a single
        // database by name through Context.deleteDatabase.
        File dir = new File("/data/data/" + context.getPackageName() + "/databases");
        deleteRecursively(dir);
    }

    /**
     * 清除SharedPreference
     * dir = "/data/data/" + context.getPackageName() + "/shared_prefs"
     */
    public static void clearPrefs(Context context) {
        File dir = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
        deleteRecursively(dir);
    }

    /**
     * 清除数据库
     */
    public static void clearDatabase(Context context, String database) {
        context.deleteDatabase(database);
    }

    /**
     * 清空/data/data/包名/files目录的数据
     * context.getFilesDir()：获取/data/data/包名/files目录。
     */
    public static void clearFiles(Context ctx) {
        File dir = ctx.getFilesDir();
        deleteRecursively(dir);
    }

    /**
     * 清空外部缓存目录的数据
     * Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
     * Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
     */
    public static void clearExternalCache(Context ctx) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(ctx.getExternalCacheDir());
        }
    }

    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     */
    public static void deletePath(String path) {
        File dir = new File(path);
        deleteRecursively(dir);
    }

    /**
     * 清空缓存
     */
    public static void clearAll(Context context, String... paths) {
        // Steps run in a fixed order, and an exception in one skips the rest, including the
        // request cancel, and is only logged.
        try {
            clearCache(context);
            clearExternalCache(context);
            clearPrefs(context);
            clearFiles(context);
            for (String path : paths) {
                deletePath(path);
            }

            RequestManager.getInstance().cancelAll();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param fileOrDirectory 将要删除的文件目录
     */
    private static void deleteRecursively(File fileOrDirectory) {
        // Returns on null because getExternalCacheDir can return null.
        if (fileOrDirectory == null) {
            return;
        }

        // Children are deleted first because File.delete removes a directory only when it is
        // empty.
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                deleteRecursively(new File(fileOrDirectory, child));
            }
        }
        fileOrDirectory.delete();
    }
}
