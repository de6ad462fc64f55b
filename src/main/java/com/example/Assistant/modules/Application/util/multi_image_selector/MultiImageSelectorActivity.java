/*
 * Lets the user pick local images from the device's media store and hands their paths back to the
 * caller. onCreate reads the limit, mode and preselected paths into fields, wires the action bar
 * and grid, then fills the grid once through loadImages. Every tap goes through onImageClick,
 * which edits the shared selected list and then refreshes both the grid's checkboxes and the done
 * label. The done button or a single-mode tap returns that list through finishWithResult, while
 * back returns a cancelled result with no data.
 */
package com.example.Assistant.modules.Application.util.multi_image_selector;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.view.ActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：列出相册（MediaStore）里的图片，点选/取消勾选，"完成" 把选中的路径放进 EXTRA_RESULT 返回 RESULT_OK。
 * Extras in: EXTRA_SELECT_COUNT (max, default 9), EXTRA_SELECT_MODE (MODE_SINGLE returns at the first tap),
 * EXTRA_DEFAULT_SELECTED_LIST (paths ticked at the start).
 */
public class MultiImageSelectorActivity extends AppCompatActivity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Paths currently shown, in grid order; loadImages rebuilds it, and both the adapter and the
     * click handler read it by position.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Chosen paths in tap order; this same list is put into the result intent. Preselected paths
     * that are not in the grid stay in it and still count toward maxCount.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private int mode;
    private ActionBar actionBar;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_selector);
        // With no extra the limit is 9; if the preselected list already holds 9 or more, every tap
        // on an unticked image in multi mode only shows the over-count toast.
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (origin != null) {
            selected.addAll(origin);
        }

        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // The done button exists only in multi mode; single mode returns on the first tap instead.
        actionBar.setMenuFunctionVisible(mode == MODE_MULTI);
        actionBar.setMenuFunctionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.gv_image_selector);
        gridView.setEmptyView(findViewById(R.id.tv_image_selector_empty));
        // The adapter must exist before loadImages runs, because loadImages calls
        // notifyDataSetChanged on it.
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onImageClick(images.get(position));
            }
        });

        loadImages();
        showDoneText();
    }

    /** 相册里的图片，新的在前；只取文件还在的 */
    private void loadImages() {
        images.clear();
        Cursor cursor = null;
        try {
            // Only the file path column is read, rows of size 0 are skipped, and the newest images
            // come first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Media-store rows can outlive their files, so each path is checked on disk before
                // it is listed.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            // 没有读存储权限：列表为空
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onImageClick(String path) {
        if (mode == MODE_SINGLE) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        // Tapping a ticked image always unticks it, even at the limit; only adding is blocked.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.image_selector_over_count, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        // Checkbox states and the count label are refreshed after each change; the over-count
        // branch returns before this because nothing changed.
        adapter.notifyDataSetChanged();
        showDoneText();
    }

    private void showDoneText() {
        actionBar.setMenuFunctionText(getString(R.string.image_selector_done, selected.size(), maxCount));
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, selected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MultiImageSelectorActivity.this)
                        .inflate(R.layout.item_multi_image_selector, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image_selector_item);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_image_selector_item);
            String path = images.get(position);
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(image);
            check.setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
            // Convert views are reused, so the check state is set on every bind from the selected
            // list rather than kept in the view.
            check.setChecked(selected.contains(path));
            return convertView;
        }
    }
}
