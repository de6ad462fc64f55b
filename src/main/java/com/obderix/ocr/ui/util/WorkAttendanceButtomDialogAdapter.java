/*
 * Makes the shared bottom-dialog list adapter available under this package; the class adds nothing
 * and passes its constructor arguments straight on.
 */
package com.obderix.ocr.ui.util;

import android.content.Context;

import java.util.List;

/**
 * 同 com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter（底部选择框的列表，
 * 点击回调 OnItemDialogClickListener）
 */
public class WorkAttendanceButtomDialogAdapter extends com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter {

    public WorkAttendanceButtomDialogAdapter(Context context, List<String> list) {
        super(context, list);
    }
}
