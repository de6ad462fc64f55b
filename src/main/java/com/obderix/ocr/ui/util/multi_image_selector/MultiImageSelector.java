package com.obderix.ocr.ui.util.multi_image_selector;

import android.content.Context;

/**
 * The photo album's image picker: the app's shared picker (same builder, same result extra "select_result").
 */
public class MultiImageSelector extends com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector {

    protected MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }
}
