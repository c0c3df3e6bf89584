package com.bratavik.android.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files, and the file behind a picked Uri.
 */
public final class FileUtil {

	/**
	 * The folder dirName on external storage (app storage when none is mounted), created when
	 * needed; the path ends with a separator. Null when the folder cannot be made.
	 */
	public static String getProjectPath(Context context, String dirName) {
		File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(base, dirName);
		if (!dir.isDirectory() && !dir.mkdirs()) return null;
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * Lets the media library pick up a saved file, so galleries show it.
	 */
	public static void mediaScannerScanFile(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
	}

	/**
	 * The file system path behind a file: or media content: Uri, or null when there is none.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) return null;
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
		if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return column < 0 ? null : cursor.getString(column);
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * A path for a new photo in the app's own storage, for when no external storage is mounted;
	 * empty when the folder cannot be made.
	 */
	public static String getEmptyPhotoPath(Context context) {
		File dir = new File(context.getFilesDir(), "photos");
		if (!dir.isDirectory() && !dir.mkdirs()) return "";
		String name = "photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
		return new File(dir, name).getAbsolutePath();
	}

	private FileUtil() {
	}
}
