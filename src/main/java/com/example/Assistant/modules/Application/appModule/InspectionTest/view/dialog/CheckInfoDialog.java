/*
 * A dialog in the PromptDialog style that shows the check-info layout, with a name field and
 * cancel and confirm buttons. The public constructor inflates the layout at once. onCreate sets it
 * as content and then looks up the buttons and the name field. Both buttons report to the dialog
 * itself, which passes LEFT or RIGHT and the inflated root view to the listener, if one is set.
 * The dialog does not dismiss itself on either button.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.Assistant.R;

public class CheckInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * Values passed as which: LEFT for cancel, RIGHT for confirm.
     */
    public static final int LEFT=0;
    public static final int RIGHT=1;
    private View customView;
    private Context mContext;
    private BottomButtonOnClickListener bottomButtonOnClickListener;
    public void setBottomButtonOnClickListener(BottomButtonOnClickListener bottomButtonOnClickListener) {
        this.bottomButtonOnClickListener = bottomButtonOnClickListener;
    }

    public CheckInfoDialog(Context context) {
        super(context, R.style.PromptDialog);
        // Inflated with no parent, so the layout's root gets its real parent only when onCreate
        // sets it as content.
        customView= LayoutInflater.from(context).inflate(R.layout.dialog_check_info,null);
        mContext=context;
    }

    /**
     * This constructor neither inflates the layout nor keeps the context; only the public one
     * does.
     */
    protected CheckInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static interface BottomButtonOnClickListener {
        void onClick(int which, View current_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(customView);
        initView();
    }

    /**
     * Set by initView during onCreate, so it is null until the dialog has been created.
     */
    public EditText name;
    private void initView() {
        TextView cancel=findViewById(R.id.check_info_dialog_cancel);
        TextView confirm=findViewById(R.id.check_info_dialog_confirm);
        name=findViewById(R.id.check_info_dialog_name);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_info_dialog_cancel:
                if (bottomButtonOnClickListener!=null){
                    // The root view is passed so the caller can find the name field or other views
                    // in it.
                    bottomButtonOnClickListener.onClick(LEFT,customView);
                }
                break;
            case R.id.check_info_dialog_confirm:
                if (bottomButtonOnClickListener!=null){
                    bottomButtonOnClickListener.onClick(RIGHT,customView);
                }
                break;
        }
    }
}
