/*
 * Message dialog with a title, a text body and a submit button. The body text may be set before or
 * after the dialog is created: it is stored in a field and copied into the view when initView runs
 * in onCreate. Touching outside does not close it. Pressing submit hides the dialog first and then
 * calls the registered listener, if there is one.
 */
package com.example.Assistant.system.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;

public class PromptDialog extends Dialog implements View.OnClickListener {
    private TextView title,submit,contentTv;
    private String content;
    private OnSubmitClickListener onSubmitClickListener;


    public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    public void setContent(String content) {
        this.content = content;
        // the view only exists once the dialog has been created
        if (contentTv != null) {
            contentTv.setText(content);
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * These setters only replace the stored view reference; initView overwrites both when the
     * dialog is created.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setSubmit(TextView submit) {
        this.submit = submit;
    }

    public PromptDialog(@NonNull Context context) {
        super(context);
    }

    public PromptDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PromptDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    /**
     * Stores the body text so that onCreate shows it straight away.
     */
    public PromptDialog(@NonNull Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        // Only the submit button (or back/cancel) closes the dialog.
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * The layout dialog_prompt must contain views with the ids title, submit and content.
     */
    private void initView() {
        title=findViewById(R.id.title);
        submit=findViewById(R.id.submit);
        contentTv=findViewById(R.id.content);
        submit.setOnClickListener(this);
        contentTv.setText(content);
    }

    @Override
    public void onClick(View v) {
        // hide keeps the dialog and its views, so a later show reuses them and setContent can
        // update the text directly.
        this.hide();
        if(null!= onSubmitClickListener){
            onSubmitClickListener.submitOnClick();
        }
    }

    public interface OnSubmitClickListener{
        void submitOnClick();
    }
}
