/*
 * Makes the shared bottom selection dialog available under this package, passing the list and both
 * cancel flags unchanged to the superclass.
 */
package com.obderix.ocr.ui.util;

import android.content.Context;

import java.util.List;

/**
 * 同 com.example.Assistant.modules.Application.util.WorkButtomDialog（底部选择框，列表与调用方共用）
 */
public class WorkButtomDialog extends com.example.Assistant.modules.Application.util.WorkButtomDialog {

    public WorkButtomDialog(Context context, List<String> list, boolean iscancelable, boolean isBackCancelable) {
        super(context, list, iscancelable, isBackCancelable);
    }
}
