/*
 * Builds a camera capture intent that writes its photo to a file chosen here, then processes that
 * file once the camera returns and makes it visible to the media store. A caller first calls
 * getShowCameraIntent, keeps the File handed to onFileCreated, starts the intent, and later passes
 * that same File and the result code to onCameraResult. Both createTmpFile and onCameraResult
 * switch on whether external storage is mounted. When it is, they use public DCIM and a media
 * scanner broadcast; when it is not, they use a path from FileUtil and a direct MediaStore insert.
 */
package com.bratavik.android.ui.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bratavik.android.core.utils.FileUtil;
import com.bratavik.android.core.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.functions.Action0;
import rx.functions.Action1;

public final class CameraUtil {
    public static Intent getShowCameraIntent(Activity activity, Action1<File> onFileCreated, Action0 onNoPrepared,
            Action0 onFileCreateFailed) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity returns null when no installed app handles image capture; that case
        // falls through to onNoPrepared and a null intent.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File tmpFile = createTmpFile(activity);
            if (tmpFile == null) {
                if (onFileCreateFailed != null) {
                    onFileCreateFailed.call();
                }

                return null;
            }

            // The caller must keep this file, since onCameraResult needs the same File to rotate
            // and register the photo; unlike the other two callbacks, this one is required.
            onFileCreated.call(tmpFile);

            return intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
        }

        if (onNoPrepared != null) {
            onNoPrepared.call();
        }

        return null;
    }

    /**
     * Returns true only for RESULT_OK with a non-null file; a failure while re-encoding is
     * printed, not reported, so the result stays true. A cancelled capture deletes the file and
     * returns false without calling cancelAction, which runs only when the result is OK but no
     * file was given.
     */
    public static boolean onCameraResult(Context context, int resultCode, File file, Action0 cancelAction) {
        boolean success = true;
        if (resultCode == Activity.RESULT_OK) {
            if (file != null) {
                int degree = ImageUtil.readPictureDegree(file.getAbsolutePath());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Sample size 2 halves both dimensions, e.g. a 4000x3000 photo decodes as
                // 2000x1500, a quarter of the pixels.
                options.inSampleSize = 2;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // The EXIF rotation read above is applied to the pixels, and the result then
                // overwrites the original file as a quality-100 JPEG.
                bitmap = ImageUtil.rotatingImageView(degree, bitmap);

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }

                // When storage is mounted, the media scanner is asked to index the file; otherwise
                // a row is inserted into the external images table directly, and insert failures
                // are printed and ignored.
                if (isHasMounted()) {
                    Uri uri = Uri.fromFile(file);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } else {
                    try {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.Media.DESCRIPTION, "photo");
                        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                success = false;

                if (cancelAction != null) {
                    cancelAction.call();
                }
            }
        } else {
            success = false;
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        return success;
    }

    /**
     * Returns a File that is not yet created on disk; the result is null only when storage is not
     * mounted and FileUtil yields an empty path.
     */
    public static File createTmpFile(Activity activity) {
        if (isHasMounted()) {
            // Prefers DCIM/Camera and falls back to DCIM itself when that folder is absent;
            // neither directory is created here.
            File sdRootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/" + "Camera");
            if (!sdRootPath.exists()) {
                sdRootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            }

            // Names follow multi_image_yyyyMMdd_HHmmss.jpg with second resolution; the fixed
            // locale keeps the formatting independent of the device locale.
            String fileName =
                    "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            return new File(sdRootPath, fileName + ".jpg");
        } else {
            String path = FileUtil.getEmptyPhotoPath(activity);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            return new File(path);
        }
    }

    /**
     * Only the fully mounted state counts; read-only and unmounted states both return false.
     */
    private static boolean isHasMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }
}
