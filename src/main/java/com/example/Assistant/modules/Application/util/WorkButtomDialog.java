/*
 * A dialog pinned to the bottom of the screen that shows string options through
 * WorkAttendanceButtomDialogAdapter, plus a cancel button that dismisses it. The four-argument
 * constructor builds the adapter right away, so listeners can be registered before show().
 * onCreate then inflates the layout, finds the views, attaches the adapter and widens the window
 * to full width. setList swaps in a new adapter and reapplies the stored listeners. Only the
 * four-argument constructor creates the adapter, and onCreate and the listener setters expect it
 * to exist.
 */
package com.example.Assistant.modules.Application.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.List;

public class WorkButtomDialog extends Dialog {
    private Context context;
    private List<String>list;
    private WorkAttendanceButtomDialogAdapter daapter;
    /**
     * 取消按钮
     */
    private TextView cancelButton;
    /**
     * 是否点击返回键取消
     */
    private boolean iscancelable;
    /**
     * 是否点击对话框外部取消
     */
    private boolean isBackCancelable;
    private RecyclerView recyclerView;
    /**
     * The listeners are kept here as well as in the adapter so setList can hand them to a
     * replacement adapter.
     */
    private WorkAttendanceButtomDialogAdapter.OnFirstButtonListener firstButtonListener;
    private WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener itemDialogClickListener;
    public WorkButtomDialog(Context context) {
        super(context);
    }

    public WorkButtomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WorkButtomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WorkButtomDialog(Context context, List<String>list,boolean iscancelable,boolean isBackCancelable){
        super(context,R.style.WorkButtomDialog);
        this.context=context;
        this.list=list;
        this.iscancelable=iscancelable;
        this.isBackCancelable=isBackCancelable;
        daapter=new WorkAttendanceButtomDialogAdapter(context,list);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_buttom);

        setCancelable(iscancelable);//返回键是否可取消
        // This runs after setCancelable, and on Android passing true here also makes the dialog
        // cancelable again.
        setCanceledOnTouchOutside(isBackCancelable);

        // init must run before loadOption, which uses the views that init finds.
        init();
        loadOption();

        // With bottom gravity and MATCH_PARENT width, the dialog spans the screen width and sits
        // at the bottom, and its height follows the list.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        // A new adapter is built instead of updating the old one, which is why the saved listeners
        // are copied onto it below.
        daapter = new WorkAttendanceButtomDialogAdapter(context, list);
        if (firstButtonListener != null) {
            daapter.setOnFirstButtonListener(firstButtonListener);
        }
        if (itemDialogClickListener != null) {
            daapter.setOnItemClickLisitenter(itemDialogClickListener);
        }
        // recyclerView stays null until onCreate, and loadOption then attaches whichever adapter
        // is stored at that point.
        if (recyclerView != null) {
            recyclerView.setAdapter(daapter);
        }
    }


    private void init() {
        cancelButton=findViewById(R.id.work_buttom_dialog_cancel_button);
        recyclerView=findViewById(R.id.work_buttom_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);//设置一个放线性的布局管理器
        recyclerView.setLayoutManager(layoutManager);
    }

    private void loadOption() {
        recyclerView.setAdapter(daapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });

    }

    /**
     * The listener is saved so that setList can reapply it to a later adapter.
     */
    public void  firstButton(WorkAttendanceButtomDialogAdapter.OnFirstButtonListener listener){
        firstButtonListener = listener;
        daapter.setOnFirstButtonListener(listener);
    }
    public void setOnItemDialogClickListener(WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener listener){
        itemDialogClickListener = listener;
        daapter.setOnItemClickLisitenter(listener);
    }
}
