/*
 * Builds a bottom option sheet entirely in code. Both public entry points normalise their
 * arguments and call show(). show() fills a vertical LinearLayout with one 50dp TextView per item
 * plus a Cancel row, wraps it in a focusable PopupWindow and dims the host Activity window until
 * the popup is dismissed. The same Activity reference is used for dimming and for restoring, so
 * without an Activity the popup still appears but nothing dims. pickPhoto is a separate helper
 * that only starts the system gallery picker.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.Assistant.interfaces.DialogFunction;

import java.util.Arrays;
import java.util.List;

/**
 * 底部弹出的选项窗口：一行一个选项，最下面是"取消"。
 * 点选项时回调 DialogFunction.popupWindow(窗口, 选项下标)，然后关闭窗口。弹出时背景变暗。
 */
public class PopupWindowUtil {

    /**
     * 在 parent 所在窗口底部弹出选项 items
     */
    public static void setAddPopupWindow(View parent, Context context, Activity activity, DialogFunction dialogFunction, String... items) {
        // A null varargs array is passed on as a null list, which gives a sheet holding only the
        // Cancel row.
        show(parent, context, activity, dialogFunction, items == null ? null : Arrays.asList(items));
    }

    /**
     * 同上，选项为列表
     */
    public static void showPopupWindow(View parent, Context context, DialogFunction dialogFunction, List<String> items) {
        // The Activity used for dimming is taken from context only when context is itself an
        // Activity; an application context gives a popup with no dimmed background.
        show(parent, context, context instanceof Activity ? (Activity) context : null, dialogFunction, items);
    }

    /**
     * 打开相册选图，结果回到 activity 的 onActivityResult(requestCode, ...)
     */
    public static void pickPhoto(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The outcome is delivered to the activity's onActivityResult with the same requestCode,
        // and the chosen image's Uri is in the returned Intent's data.
        activity.startActivityForResult(intent, requestCode);
    }

    private static void show(View parent, Context context, final Activity activity, final DialogFunction dialogFunction, List<String> items) {
        // Context falls back first to the activity, then to the parent view's context; if none of
        // them exists the method returns and nothing is shown.
        if (context == null) {
            context = activity != null ? activity : (parent != null ? parent.getContext() : null);
        }
        if (context == null) {
            return;
        }
        // Without a parent view, the activity's decor view becomes the anchor, because
        // showAtLocation needs a view attached to a window.
        if (parent == null && activity != null) {
            parent = activity.getWindow().getDecorView();
        }
        if (parent == null) {
            return;
        }

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#F0F0F0"));

        // The fourth argument, focusable true, lets the popup take touches and the back key. Width
        // matches the parent and height wraps the rows.
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it. The transparent colour keeps the layout's grey visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // The loop index is copied into a final local so each click lambda reports its own
                // row; for example, tapping the third row passes 2.
                final int index = i;
                TextView item = itemView(context, items.get(i));
                item.setOnClickListener(v -> {
                    if (dialogFunction != null) {
                        dialogFunction.popupWindow(popupWindow, index);
                    }
                    // The callback receives the window and may already have closed it, so dismiss
                    // is called only while the window is still showing.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
                // The 1px bottom margin lets the grey #F0F0F0 layout background show between the
                // white rows as a divider line.
                params.bottomMargin = 1;
                content.addView(item, params);
            }
        }
        TextView cancel = itemView(context, "取消");
        cancel.setOnClickListener(v -> popupWindow.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
        // The 8dp gap above Cancel is also filled by the grey background, separating Cancel from
        // the options.
        cancelParams.topMargin = dp(context, 8);
        content.addView(cancel, cancelParams);

        // 弹出时背景变暗，关闭后恢复
        setWindowAlpha(activity, 0.5f);
        // Full alpha is restored on every dismissal path: an item tap, Cancel, an outside touch or
        // the back key.
        popupWindow.setOnDismissListener(() -> setWindowAlpha(activity, 1f));
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private static TextView itemView(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor("#333333"));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setBackgroundColor(Color.WHITE);
        item.setClickable(true);
        return item;
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        // Skipped when no Activity is known or it is finishing, so a late dismiss does not touch a
        // closing window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    private static int dp(Context context, float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 50dp at density 2.75 is 137.5,
        // plus 0.5, which gives 138px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
