/*
 * Static helpers that read device facts through the CoreConfig context and the platform: an ID
 * derived from hardware and settings values, subscriber ID, screen metrics, Wi-Fi MAC and memory.
 * Most methods log a failure and return null or 0 instead of throwing. getScreenSize and
 * getAvailMemory do not check for a missing context.
 */
package com.bratavik.android.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.bratavik.android.core.CoreConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.UUID;

public final class DeviceUtil {

	public static final String TAG = "DeviceUtil";

	/**
	 * Builds a UUID string from hash codes of the telephony device ID, Build.SERIAL and
	 * ANDROID_ID. A missing value counts as an empty string or 0, so the result stays stable as
	 * long as the inputs do.
	 */
	public static String getSerialNumber() {
		if (CoreConfig.getContext() == null) {
			return null;
		}
		try {
			final TelephonyManager telephonyManager = (TelephonyManager) CoreConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId;
			try {
				deviceId = telephonyManager.getDeviceId();
			} catch (Exception e) {
				// A failed device ID lookup leaves only the other two inputs in the result, rather
				// than failing the whole method.
				Log.e(TAG, "获取设备Id错误.", e);
				deviceId = null;
			}
			String serialNumber = Build.SERIAL;
			final String androidId = Settings.Secure.getString(CoreConfig.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if (deviceId == null) {
				deviceId = "";
			}
			if (serialNumber == null) {
				serialNumber = "";
			}
			final long m1 = androidId != null ? androidId.hashCode() : 0;
			// The device ID hash fills the upper 32 bits and the serial hash is ORed into the
			// lower part, giving the UUID's low 64 bits.
			final long m2 = ((long) deviceId.hashCode()) << 32 | serialNumber.hashCode();
			return new UUID(m1, m2).toString();
		} catch (Exception e) {
			Log.e(TAG, "生成设备ID错误.", e);
			return null;
		}
	}

	public static String getIMSI() {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) CoreConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			return telephonyManager.getSubscriberId();
		} catch (Exception e) {
			Log.e(TAG, "获取IMSI错误.", e);
			return null;
		}
	}

	public static String getScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) CoreConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		// Gives a string such as 1080x1920 - 480dpi, with the pixel sizes of the default display.
		return dm.widthPixels + "x" + dm.heightPixels + " - " + dm.densityDpi + "dpi";
	}

	public static String getMacAddress() {
		if (CoreConfig.getContext() == null) {
			return null;
		}
		try {
			WifiManager wifiMan = (WifiManager) CoreConfig.getContext().getSystemService(Context.WIFI_SERVICE);
			// A missing Wi-Fi service or missing connection info gives null, not an exception.
			if (wifiMan == null) {
				return null;
			}
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			if (wifiInf == null) {
				return null;
			}
			return wifiInf.getMacAddress();
		} catch (Exception e) {
			Log.e(TAG, "获取WIFI的MAC地址错误.", e);
			return null;
		}
	}

	public static long getTotalMemory() {
		long totalMemory = 0;
		try {
			FileReader fr = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(fr, 8192);
			String memTotalLine = br.readLine();
			br.close();
			// Reads only the first line of /proc/meminfo. For example, "MemTotal:  2048000 kB"
			// becomes "MemTotal:2048000", whose second field times 1024 is 2097152000 bytes. Any
			// read or parse failure leaves 0.
			totalMemory = Integer.valueOf(memTotalLine.replace(" ", "").replace("kB", "").split(":")[1]).intValue() * 1024L;
		} catch (Exception e) {
			Log.e(TAG, "获取手机总内存错误.", e);
		}
		return totalMemory;
	}

	public static long getAvailMemory() {
		ActivityManager am = (ActivityManager) CoreConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// The available memory is in bytes, as reported by ActivityManager.MemoryInfo.
		return mi.availMem;
	}

}
