/*
 * Collects image-picker options through chained calls and turns them into an Intent for
 * MultiImageSelectorActivity, which start() launches for a result. By default it allows up to 9
 * images in multi mode with nothing preselected. A preselected list goes into the Intent only when
 * origin received a non-null list.
 */
package com.example.Assistant.modules.Application.util.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 图片选择器入口：
 * MultiImageSelector.create(context).count(9).multi().origin(selected).start(activity, requestCode)
 * opens MultiImageSelectorActivity; the chosen paths come back in onActivityResult as
 * data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT) ("select_result").
 */
public class MultiImageSelector {

    /** Result extra: ArrayList&lt;String&gt; of the chosen image paths. */
    public static final String EXTRA_RESULT = MultiImageSelectorActivity.EXTRA_RESULT;

    private int maxCount = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;
    private ArrayList<String> originList;

    protected MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /** 最多可选张数 */
    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    /** 多选 */
    public MultiImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /** 已选中的图片，打开时预先勾选 */
    public MultiImageSelector origin(ArrayList<String> images) {
        originList = images;
        if (images != null) {
            // 上传列表（UploadImageRecycleAdapter.getImageUrlList）在本地路径前加了 "http://"
            originList = new ArrayList<>();
            for (String image : images) {
                originList.add(image.startsWith("http:///") ? image.substring("http://".length()) : image);
            }
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    private Intent createIntent(Context context) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        // Count and mode are always sent, so the picker activity's own defaults for them never
        // apply.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        if (originList != null) {
            intent.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, originList);
        }
        return intent;
    }
}
