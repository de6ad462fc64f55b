/*
 * A dialog built from dialog_open_push that reports a tap on its open_push_btn view to a listener
 * the caller supplies. Only the three-argument constructor applies the PromptDialog style and
 * stores the two flags. onCreate passes iscancelable to setCancelable and isBackCancelable to
 * setCanceledOnTouchOutside, then finds the button and registers this dialog as its click handler.
 */
package com.example.Assistant.modules.Main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;

public class OpenPushDialog extends Dialog implements View.OnClickListener{

    private boolean iscancelable;//是否按返回键可以关闭
    private boolean isBackCancelable;//是否点击外部可以关闭

    private TextView openPushBtn;
    private OnOpenPushBtnClickListener onOpenPushBtnClickListener;

    /**
     * onClick reads this field when the tap happens, so the listener can be set before or after
     * the dialog is shown.
     */
    public void setOnOpenPushBtnClickListener(OnOpenPushBtnClickListener onOpenPushBtnClickListener) {
        this.onOpenPushBtnClickListener = onOpenPushBtnClickListener;
    }

    /**
     * With the first two constructors both flags stay false, so onCreate turns off both back-key
     * and outside-touch cancelling.
     */
    public OpenPushDialog(Context context) {
        super(context);
    }

    public OpenPushDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected OpenPushDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OpenPushDialog(Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.PromptDialog);
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //dialog的布局
        setContentView(R.layout.dialog_open_push);
        //按返回键是否可以取消 点击外部是否可以消失
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        initView();
        setListener();
    }

    private void initView() {
        openPushBtn = (TextView) findViewById(R.id.open_push_btn);
    }


    private void setListener() {
        openPushBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_push_btn:
                // If no listener is set, a tap does nothing; this handler never dismisses the
                // dialog, so closing it is up to the listener.
                if (onOpenPushBtnClickListener != null) {
                    onOpenPushBtnClickListener.onOpenPushBtnClick(v);
                }
                break;
            default:
                break;
        }
    }

    public interface OnOpenPushBtnClickListener {
        void onOpenPushBtnClick(View v);
    }
}
