package com.bratavik.lottery.core.widgets.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bratavik.android.ui.utils.CameraUtil;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.utils.BitmapUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the device's images (and, with "show_camera", a new photo): extras
 * "max_select_count", "select_count_mode" (0 one picture, 1 several), "default_list"; the chosen
 * paths come back as the string list "select_result".
 */
public class MultiImageSelectorActivity extends Activity {

    private static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 1;
    private static final String CAMERA = "";

    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int mode;
    private File cameraFile;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("max_select_count", 9);
        mode = intent.getIntExtra("select_count_mode", 1);
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
        if (defaults != null) {
            selected.addAll(defaults);
        }

        ArrayList<String> paths = new ArrayList<>();
        if (intent.getBooleanExtra("show_camera", false)) {
            paths.add(CAMERA);
        }
        paths.addAll(queryImages());

        final int size = DensityUtil.dip2px(this, 100);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String path = getItem(position);
                if (CAMERA.equals(path)) {
                    image.setImageResource(android.R.drawable.ic_menu_camera);
                } else {
                    image.setImageBitmap(BitmapUtil.decodeThumbBitmapForFile(path, size, size));
                }
                // A chosen picture is framed.
                image.setBackgroundColor(selected.contains(path) ? Color.parseColor("#FFE53935") : Color.TRANSPARENT);
                image.setPadding(4, 4, 4, 4);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = (String) parent.getItemAtPosition(position);
            if (CAMERA.equals(path)) {
                openCamera();
            } else {
                toggle(path);
                ((ArrayAdapter<?>) parent.getAdapter()).notifyDataSetChanged();
            }
        });

        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> finishWith(selected));
        updateDoneButton();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private ArrayList<String> queryImages() {
        ArrayList<String> paths = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }

    private void toggle(String path) {
        if (mode == MODE_SINGLE) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
        } else if (selected.remove(path)) {
            updateDoneButton();
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            updateDoneButton();
        }
    }

    private void updateDoneButton() {
        doneButton.setText(mode == MODE_SINGLE ? "取消" : "完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void openCamera() {
        Intent intent = CameraUtil.getShowCameraIntent(this, file -> cameraFile = file,
                () -> Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show(), null);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {
            if (CameraUtil.onCameraResult(this, resultCode, cameraFile, null)) {
                ArrayList<String> result = mode == MODE_SINGLE ? new ArrayList<>() : new ArrayList<>(selected);
                result.add(cameraFile.getAbsolutePath());
                finishWith(result);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        if (mode == MODE_SINGLE && paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        }
        finish();
    }
}
