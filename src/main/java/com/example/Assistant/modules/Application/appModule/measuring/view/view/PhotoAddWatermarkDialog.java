package com.example.Assistant.modules.Application.appModule.measuring.view.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.example.Assistant.R;

/**
 * 加载。。。
 */
public class PhotoAddWatermarkDialog extends Dialog {
    /**
     * Both default to false, so every constructor except the three-flag one produces a dialog that
     * cannot be cancelled. onCreate applies this even over the cancelable argument of the protected
     * constructor.
     */
    private boolean iscancelable = false;
    private boolean isBackCancelable = false;

    public PhotoAddWatermarkDialog(Context context) {
        super(context);
    }

    public PhotoAddWatermarkDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PhotoAddWatermarkDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public PhotoAddWatermarkDialog(Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.WorkButtomDialog);
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_process_loading);
        setCancelable(iscancelable);
        // Must follow setCancelable: enabling touch-outside cancelling in Dialog also turns
        // cancelable on, so the back key cancels as well.
        setCanceledOnTouchOutside(isBackCancelable);
        initView();
    }

    private void initView() {
    }
}
