/*
 * Static helpers that read an image file at reduced resolution, rotate it and encode it as JPEG
 * bytes. decodeThumbBitmapForFile reads only the image bounds first, lets computeScale pick a
 * sample size for the requested box, then decodes. bitmapToBytes chains that decode, the optional
 * rotation and the compression.
 */
package com.bratavik.lottery.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class BitmapUtil {

    /* 旋转图片 */
    public static Bitmap rotateBitmap(Bitmap b, int degrees) {
        // A null input gives null, so a failed decode can be passed in directly.
        if (b == null)
            return null;

        Matrix m = new Matrix();
        m.setRotate(degrees);
        // The whole source is drawn through the rotation matrix; for 90 or 270 degrees the
        // returned bitmap has its width and height swapped.
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
    }

    public static Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight and allocates no pixels; the second
        // pass decodes with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = computeScale(options, viewWidth, viewHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns 1 when viewWidth <= 0. Example: 4000x3000 source, viewWidth 1000, viewHeight 1000
     * gives min(round(4.0), round(3.0)) = 3.
     */
    private static int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        int inSampleSize = 1;
        if (viewWidth <= 0) {
            return inSampleSize;
        }
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (viewHeight > 0) {
            if (height > viewHeight || width > viewWidth) {
                final float scaleW = (float) width / viewWidth;
                final float scaleH = (float) height / viewHeight;
                // Takes the smaller rounded ratio. A ratio under 0.5 rounds to 0, which
                // BitmapFactory treats as 1: a 500x3000 source for 1200x1000 gives min(0, 3) = 0.
                inSampleSize = Math.round(scaleW) < Math.round(scaleH) ? Math.round(scaleW) : Math.round(scaleH);
            }
        } else {
            // With no height bound, only width decides: a source 4000 wide with viewWidth 1000
            // gives 4.
            if (width > viewWidth) {
                final float scaleW = (float) width / viewWidth;
                inSampleSize = Math.round(scaleW);
            }
        }
        return inSampleSize;
    }

    public static byte[] bitmapToBytes(String path, int rotation, int targetSize, int quality, int scaleWidth,
            int scaleHeight) {
        try {
            // scaleWidth and scaleHeight set the decode box; rotation then runs on the smaller
            // decoded bitmap.
            Bitmap bitmap = decodeThumbBitmapForFile(path, scaleWidth, scaleHeight);
            if (rotation != 0) {
                bitmap = rotateBitmap(bitmap, rotation);
            }
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // With a target size, quality 100 is tried first, and quality is used only if that
                // output is larger than targetSize. The second result is not checked again, so it
                // can still exceed the target. Example: targetSize 200000, quality 80 and a
                // 350000-byte first pass gives a redo at 80.
                if (targetSize > 0) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    if (baos.size() > targetSize) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                }
                baos.flush();
                baos.close();
                return baos.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null means the file could not be decoded or writing the stream failed.
        return null;
    }
}
