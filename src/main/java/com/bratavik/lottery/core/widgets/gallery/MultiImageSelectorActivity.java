/*
 * Lets the user pick pictures from the device's image store, or take one with the camera, and
 * returns their paths to the caller. onCreate reads the options, loads every image path newest
 * first, and builds a done button above a three-column grid. When the camera cell is shown, each
 * grid position is one ahead of its index in the image list. In single mode a tap returns at once.
 * In multiple mode taps toggle the selection up to the limit, and the done button returns it. A
 * successful camera shot ends the activity, returning the shot together with any pictures already
 * chosen.
 */
package com.bratavik.lottery.core.widgets.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.utils.CameraUtil;
import com.bratavik.android.ui.utils.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's image store (or takes one with the camera) and hands their
 * file paths back as the "select_result" extra. Extras: show_camera (a camera cell first),
 * max_select_count (default 9), select_count_mode (0 = one picture, returned at once; 1 = several,
 * returned by the done button) and default_list (paths already chosen).
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";

    /**
     * Matched in onActivityResult to recognise the camera's result.
     */
    private static final int REQUEST_CAMERA = 100;

    /**
     * Every image path, newest first. Filled once in onCreate and not reloaded.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Kept in tap order. Declared as ArrayList because it goes straight into
     * putStringArrayListExtra.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    private boolean multiple;
    private int maxCount;
    /**
     * The file the camera writes to. Saved in onSaveInstanceState so it survives the activity
     * being recreated while the camera is in front.
     */
    private File cameraFile;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so onActivityResult can still find the shot after a
        // recreation.
        String savedCamera = savedInstanceState == null ? null : savedInstanceState.getString("camera_file");
        if (savedCamera != null) {
            cameraFile = new File(savedCamera);
        }
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", true);
        // Any mode other than 1 means single selection; the default is multiple.
        multiple = intent.getIntExtra("select_count_mode", 1) == 1;
        maxCount = intent.getIntExtra("max_select_count", 9);
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
        // Preselected paths are used only in multiple mode. They are added without checking
        // max_select_count or whether they appear in the grid.
        if (multiple && defaults != null) {
            selected.addAll(defaults);
        }
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setVisibility(multiple ? View.VISIBLE : View.GONE);
        // Returns the selection as it stands, which may be an empty list.
        doneButton.setOnClickListener(v -> finishWith(selected));
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position, (BaseAdapter) parent.getAdapter()));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        updateDoneButton();
    }

    private void loadImages() {
        // Reads only the file path column, sorted by date added, newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists are skipped, so every image cell maps to an
                // existing path.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } finally {
            // Closed in finally so that a failing read still releases the cursor.
            cursor.close();
        }
    }

    private void onCellClick(int position, BaseAdapter adapter) {
        if (showCamera && position == 0) {
            // The callback records the camera's target file. A null intent means nothing is
            // started and the tap has no effect.
            Intent capture = CameraUtil.getShowCameraIntent(this, file -> cameraFile = file, null, null);
            if (capture != null) {
                startActivityForResult(capture, REQUEST_CAMERA);
            }
            return;
        }
        // With the camera cell shown, grid position 5 is image 4.
        String path = images.get(showCamera ? position - 1 : position);
        if (!multiple) {
            ArrayList<String> result = new ArrayList<>();
            result.add(path);
            finishWith(result);
            return;
        }
        // A picture beyond max_select_count is not taken: with 1 of 1 chosen, a new tap does nothing.
        if (selected.contains(path)) {
            // path is a String, so remove(Object) removes by value rather than by index.
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        updateDoneButton();
        // Redraws the cells so the red frame follows the selection.
        adapter.notifyDataSetChanged();
    }

    private void updateDoneButton() {
        // Two of nine chosen shows the count 2/9.
        doneButton.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled shots, other request codes and a null cameraFile are ignored.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            // Single mode returns the shot alone. Multiple mode adds it to a copy of the
            // selection, except when the limit is reached: with 9 of 9 chosen, only the 9 are
            // returned.
            ArrayList<String> result = new ArrayList<>(multiple ? selected : new ArrayList<String>());
            if (!multiple || result.size() < maxCount) {
                result.add(cameraFile.getAbsolutePath());
            }
            // Ends the activity after the shot; the new picture is not shown in the grid first.
            finishWith(result);
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One extra cell for the camera at position 0.
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // null for the camera cell. getView handles that cell before it calls this.
            return showCamera && position == 0 ? null : images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell is 110 dp tall; its width comes from the column.
            int size = DensityUtil.dip2px(MultiImageSelectorActivity.this, 110);
            if (showCamera && position == 0) {
                TextView camera = new TextView(MultiImageSelectorActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                camera.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                return camera;
            }
            String path = (String) getItem(position);
            // A new view on every call, ignoring convertView, so each bind decodes the file again.
            ImageView image = new ImageView(MultiImageSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at 1/8 of the width and height, so a 4000×3000 photo becomes 500×375 and
            // takes 1/64 of the memory.
            options.inSampleSize = 8;
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            // A chosen picture gets a coloured frame.
            image.setBackgroundColor(selected.contains(path) ? Color.RED : Color.TRANSPARENT);
            // The 4 px padding lets the background show as a frame around the picture.
            image.setPadding(4, 4, 4, 4);
            return image;
        }
    }
}
