/*
 * Login dialog that exposes its two input fields publicly for the caller to read and forwards both
 * button clicks through click() to one optional listener. The dialog neither closes nor checks the
 * fields on its own; the listener decides what happens.
 */
package com.example.Assistant.modules.Application.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.example.Assistant.R;

/**
 * 设备管理平台登录对话框：账号、密码，底部按钮 0 取消、1 登录
 */
public class EquipmentDialog extends Dialog {

    public EditText name;
    public EditText password;
    private OnBottomButtonClickListener bottomButtonOnClickListener;

    public interface OnBottomButtonClickListener {
        void onClick(int position, View view);
    }

    public EquipmentDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_equipment_login);
        name = findViewById(R.id.equipment_dialog_name);
        password = findViewById(R.id.equipment_dialog_password);
        findViewById(R.id.equipment_dialog_cancel).setOnClickListener(v -> click(0, v));
        findViewById(R.id.equipment_dialog_confirm).setOnClickListener(v -> click(1, v));
    }

    public void setBottomButtonOnClickListener(OnBottomButtonClickListener listener) {
        this.bottomButtonOnClickListener = listener;
    }

    private void click(int position, View view) {
        // With no listener set, the buttons do nothing, not even dismiss the dialog.
        if (bottomButtonOnClickListener != null) {
            bottomButtonOnClickListener.onClick(position, view);
        }
    }
}
