/*
 * Values passed to setText are cached in fields and copied into the EditTexts by fill(). fill()
 * runs both in onCreate and on every setText, so values set before or after the dialog is shown
 * both appear. Each button reports through the listener, if one is set, and then dismisses the
 * dialog.
 */
package com.obderix.ocr.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.example.Assistant.R;

/**
 * 输入一个实测点的三个测量值（截面、平整度、垂直度）。
 * 确定：negCliclListener(值1, 值2, 值3)；取消：posClickListener("")。
 */
public class EditMesuringDialog extends Dialog {

    public interface OnPosNegClickListener {
        void posClickListener(String str);

        void negCliclListener(String num1, String num2, String num3);
    }

    private EditText one, two, three;
    private OnPosNegClickListener listener;
    private String textOne, textTwo, textThree;

    public EditMesuringDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_mesuring);
        one = findViewById(R.id.edit_mesuring_one);
        two = findViewById(R.id.edit_mesuring_two);
        three = findViewById(R.id.edit_mesuring_three);
        // Filling here covers setText calls made before the dialog was created, when the EditTexts
        // did not exist yet.
        fill();
        findViewById(R.id.edit_mesuring_ok).setOnClickListener(v -> {
            if (listener != null) {
                // Each value is trimmed, so " 12 " is reported as "12" and an empty field arrives
                // as "".
                listener.negCliclListener(one.getText().toString().trim(), two.getText().toString().trim(),
                        three.getText().toString().trim());
            }
            dismiss();
        });
        findViewById(R.id.edit_mesuring_cancel).setOnClickListener(v -> {
            if (listener != null) listener.posClickListener("");
            dismiss();
        });
    }

    /** 显示已有的值（show() 之后调用） */
    public void setText(String one, String two, String three) {
        textOne = one;
        textTwo = two;
        textThree = three;
        fill();
    }

    private void fill() {
        // Before onCreate the fields are null, so only the cached text is updated here.
        if (one == null) return;
        // A null value is shown as an empty field rather than the text "null".
        one.setText(textOne == null ? "" : textOne);
        two.setText(textTwo == null ? "" : textTwo);
        three.setText(textThree == null ? "" : textThree);
    }

    public void setOnPosNegClickListener(OnPosNegClickListener listener) {
        // The listener can be set at any time before a tap; with none set, both buttons only
        // dismiss the dialog.
        this.listener = listener;
    }
}
