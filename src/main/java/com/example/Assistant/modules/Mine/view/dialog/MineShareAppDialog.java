/*
 * Shows a two-button dialog: one button sends a plain-text message through the system chooser and
 * closes, and the other only closes. The stored activity supplies the strings and starts the
 * chooser, while the context goes to the Dialog superclass with the dialog style. Both cancel
 * flags are kept from the constructor and applied in onCreate.
 */
package com.example.Assistant.modules.Mine.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.modules.Mine.util.AppInfo;

/**
 * 分享应用：通过系统分享把应用推荐给好友
 */
public class MineShareAppDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private boolean iscancelable;//按返回键是否可以关闭
    private boolean isBackCancelable;//点击外部是否可以关闭

    public MineShareAppDialog(Activity activity, Context context, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.PromptDialog);
        this.activity = activity;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mine_share_app);
        setCancelable(iscancelable);
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so passing false then
        // true still lets the back key close it.
        setCanceledOnTouchOutside(isBackCancelable);
        findViewById(R.id.mine_share_app_friend).setOnClickListener(this);
        findViewById(R.id.mine_share_app_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_share_app_friend:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                // A failed version lookup returns an empty string, so the text then reads （版本）
                // with nothing inside.
                intent.putExtra(Intent.EXTRA_TEXT, "推荐你使用" + activity.getString(R.string.app_name)
                        + "（版本" + AppInfo.getVersionName(activity) + "），工地管理更轻松。");
                // The chooser shows every time instead of reusing a saved default app.
                activity.startActivity(Intent.createChooser(intent, "分享到"));
                // The dialog closes right after the chooser starts, whether or not the user
                // finishes sharing.
                dismiss();
                break;
            case R.id.mine_share_app_cancel:
                dismiss();
                break;
        }
    }
}
