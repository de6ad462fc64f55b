/*
 * A bottom-docked dialog that lists string options in a RecyclerView above a cancel button. The
 * four-argument constructor stores the list and both cancel flags, and builds the adapter from
 * that same list object. onCreate applies the flags, binds the views, attaches the adapter and
 * then pins the window to the bottom at full width. Click callbacks pass straight to the adapter
 * through firstButton and setOnItemDialogClickListener. They can be set before show(), since the
 * adapter exists from construction. setList refreshes the shown options by changing the list the
 * adapter shares.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkAttendanceButtomDialogAdapter;

import java.util.List;

public class WorkButtomDialog extends Dialog {
    private List<String> list;
    private WorkAttendanceButtomDialogAdapter daapter;
    private Context context;
    private RecyclerView recyclerView;
    private TextView cancelButton;
    /**
     * Read in onCreate, so they must be set before the dialog is first shown. The constructors
     * without them leave both false.
     */
    private boolean iscancelable,isBackCancelable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_buttom);
        setCancelable(iscancelable);//设置对话框是否可取消
        setCanceledOnTouchOutside(isBackCancelable);//设置点击屏幕空白处是否可取消
        init();
        loadOption();
        // Window attributes are set after setContentView. MATCH_PARENT width with bottom gravity
        // makes the dialog span the screen along its lower edge.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public WorkButtomDialog(Context context) {
        super(context);
    }

    public WorkButtomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WorkButtomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Requires the adapter from the four-argument constructor; a new list is copied into the one
     * that adapter holds, then the adapter is asked to refresh.
     */
    public void setList(List<String> list) {
        // When the same list object is passed in, the copy is skipped: clearing it first would
        // empty the source before addAll. Only the refresh runs.
        if (this.list != list) {
            this.list.clear();
            this.list.addAll(list);
        }
        daapter.notifyDataSetChanged();
    }

    public WorkButtomDialog(Context context, List<String> list, boolean iscancelable, boolean isBackCancelable) {
        super(context, R.style.WorkButtomDialog);
        this.context = context;
        // The same reference goes to the adapter below, so setList's clear and addAll change the
        // adapter's data in place.
        this.list = list;
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
        daapter = new WorkAttendanceButtomDialogAdapter(context,list);
    }

    private void init(){
        cancelButton = (TextView)findViewById(R.id.work_buttom_dialog_cancel_button);
        recyclerView = (RecyclerView)findViewById(R.id.work_buttom_list);
        // The layout manager is set here, in init, before loadOption attaches the adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,OrientationHelper.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    private void loadOption(){
        recyclerView.setAdapter(daapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Forwards the listener to the adapter, which stores it for its first-button clicks.
     */
    public void firstButton(WorkAttendanceButtomDialogAdapter.OnFirstButtonListener onFirstButtonListener){
        daapter.setOnFirstButtonListener(onFirstButtonListener);
    }
    public void setOnItemDialogClickListener(WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener onItemDialogClickListener){
        daapter.setOnItemClickLisitenter(onItemDialogClickListener);
    }
}
