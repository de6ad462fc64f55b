/*
 * A prompt-style dialog with a text field capped at 50 characters, a label showing how many
 * characters remain, and cancel and submit buttons. onCreate inflates the layout, looks up the
 * four views, then attaches listeners. Submit hands the button and the EditText to the registered
 * OnSubmitClickListener before dismissing.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;

public class ServiceNameDialog extends Dialog implements TextWatcher,View.OnClickListener {

    private EditText input;
    private TextView words;
    private TextView cancel;
    private TextView submit;

    public ServiceNameDialog(Context context) {
        this(context, 0);
    }

    /**
     * Uses the PromptDialog style whatever themeResId is given.
     */
    public ServiceNameDialog(Context context, int themeResId) {
        super(context, R.style.PromptDialog);
        mContext = context;
    }

    protected ServiceNameDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The views must be found after setContentView and before setListener; otherwise the lookups
     * or listener calls would act on null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.servicename_dialog);
        initView();
        setListener();

    }

    private void setListener() {
        input.addTextChangedListener(this);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    private void initView() {
        input = (EditText) findViewById(R.id.servicename_edt);
        words = (TextView) findViewById(R.id.servicename_words);
        cancel = (TextView) findViewById(R.id.servicename_cancel);
        submit = (TextView) findViewById(R.id.servicename_submit);
    }

    private Context mContext;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Text over 50 characters is cut back with setText, which fires this watcher again. That
     * second pass takes the else branch and updates the counter. For example, pasting into a
     * 48-character field to make 55 truncates it to 50, and the label then reads 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (null != input.getText() && input.getText().toString().length() > 50) {
            input.setText(input.getText().toString().substring(0, 50));
            return;
        } else {
            words.setText(String.valueOf(50 - input.getText().toString().length()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.servicename_cancel:
                dismiss();
                break;
            // The listener runs before dismiss, so it can still read the EditText's text. If no
            // listener is set, submit only closes the dialog.
            case R.id.servicename_submit:
                if (null != onSubmitClickListener) {
                    onSubmitClickListener.onSubmitClick(v,input);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSubmitClickListener {
        public abstract void onSubmitClick(View v, EditText input);
    }

    private OnSubmitClickListener onSubmitClickListener;
    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }
}
