/*
 * Builds a dialog anchored to the bottom of the screen, as wide as the display, that lists strings
 * in a vertical RecyclerView through one shared instance. Each call to show creates a new Dialog
 * and a new adapter and replaces the fields. Because of that, getAdapter returns null until the
 * first show, and dialogCancel only reaches the most recently shown dialog.
 */
package com.example.Assistant.modules.Main.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.R;
import com.example.Assistant.modules.Main.model.DialogRecyAdapter;

import java.util.List;

public class CustomDialog {
    private static final String TAG = CustomDialog.class.getSimpleName()+"--->";
    private DialogRecyAdapter adapter = null;
    private RecyclerView recyclerView = null;
    private Dialog bottomDialog = null;

    private static CustomDialog mInstance = null;

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static CustomDialog getmInstance() {
        if (mInstance == null){
            synchronized (CustomDialog.class){
                mInstance = new CustomDialog();
            }
        }
        return mInstance;
    }

    /**
     * Returns the shared instance so that a caller can chain getAdapter or dialogCancel onto the
     * call.
     */
    public  CustomDialog show(Context context, List<String> list){
        initView(context);
        initData(list);
        bottomDialog.show();
        return mInstance;
    }

    private void initView(Context context){
        //1.创建对话框
        bottomDialog = new Dialog(context,R.style.BottomDialog);

        //2.加载布局 view
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout,null);
        bottomDialog.setContentView(contentView);

        //3.设置宽度
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Uses the screen width in pixels, so the content spans the whole display, for example
        // 1080 px on a 1080-wide screen.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        //4. 设置显示位置在底部
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);

        //5.设置弹出动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        //6.初始化recyclerview
        recyclerView = (RecyclerView) contentView.findViewById(R.id.dialog_recy);
        //7.创建layoutmanager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initData(List<String> list){
        adapter = new DialogRecyAdapter(list);
        recyclerView.setAdapter(adapter);
    }

    public DialogRecyAdapter getAdapter(){
        return adapter;
    }

    /**
     * Does nothing if show has never been called.
     */
    public void dialogCancel(){
        if (bottomDialog != null){
            bottomDialog.cancel();
        }
    }
}
