package com.bratavik.android.core.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Photo helpers: JPEG bytes, and turning a camera picture upright.
 */
public final class ImageUtil {

	/**
	 * The bitmap as JPEG bytes at the given quality (0-100).
	 */
	public static byte[] Bitmap2Bytes(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/**
	 * How far the camera turned the picture, from its EXIF orientation: 0, 90, 180 or 270.
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * A copy of the bitmap turned clockwise by degree; the bitmap itself when degree is 0 or it
	 * is null.
	 */
	public static Bitmap rotatingImageView(int degree, Bitmap bitmap) {
		if (bitmap == null || degree % 360 == 0) return bitmap;
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	private ImageUtil() {
	}
}
