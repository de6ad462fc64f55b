/*
 * Shows a rectification sheet: an action bar titled 整改单 and a list of reply records bound from an
 * in-memory list of DangerousRectificationRecord built in initView. Each record's name, role, time
 * and content fill a row, and its pass flag decides whether the row's icon shows. Leaving the
 * screen, whether by the system back key or the action bar's back and instruction views, goes
 * through onBackPressed, which asks for confirmation in a dialog and closes only on the positive
 * button.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousRectificationRecord;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_dangerous_rectification_sheet)
public class DangerousRectificationSheetActivity extends BaseActivity {

    @ViewInject(R.id.tv_actionbar_name)
    private TextView tvActionbarName;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView ivActionbarFunction;
    @ViewInject(R.id.tv_dangerous_rectification_sheet_image)
    private TextView tvDangerousRectificationSheetImage;
    @ViewInject(R.id.tv_dangerous_rectification_sheet_question)
    private TextView tvDangerousRectificationSheetQuestion;
    @ViewInject(R.id.tv_dangerous_rectification_sheet_rectification_requirements)
    private TextView tvDangerousRectificationSheetRectificationRequirements;
    @ViewInject(R.id.rv_dangerous_rectification_sheet_rectification_reply)
    private RecyclerView rvDangerousRectificationSheetRectificationReply;
    /**
     * Backing list for the reply adapter, filled in initView with two records built in code; the
     * adapter binds them in list order.
     */
    private List<DangerousRectificationRecord> dangerousRectificationRecords;

    @Override
    protected void initView() {
        //android 5 - 》 做了一个判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs API 21 and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect;
            // here the colour comes from a resource rather than a parsed string.
            Window window = getWindow();
            window.addFlags(WindowManager.
                    LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        tvActionbarName.setText("整改单");
        // The two records differ in role and pass flag: the first (inspector, true) renders with
        // the icon hidden, the second (rectifier, false) with the icon shown.
        dangerousRectificationRecords = new ArrayList<DangerousRectificationRecord>();
        dangerousRectificationRecords.add(new DangerousRectificationRecord("工程宝宝", "检查人", "请仔细整改，未达到标准，再次整改，存在问题如下:\n材料摆放位置", "2018-08-03", true));
        dangerousRectificationRecords.add(new DangerousRectificationRecord("工程宝宝", "整改人", "请仔细整改，未达到标准，再次整改，存在问题如下:\n材料摆放位置", "2018-08-03", false));
        // The generic adapter is given the list and the row layout; the per-row field mapping is
        // done in onBindViewHolder below.
        BaseRecyclerAdapter<DangerousRectificationRecord> dangerousRectificationReplyAdapter = new BaseRecyclerAdapter<DangerousRectificationRecord>(dangerousRectificationRecords, R.layout.item_danger_rectification_record) {
            @Override
            protected void onBindViewHolder(YoungSmartViewHolder holder, DangerousRectificationRecord model, int position) {
                holder.text(R.id.tv_item_rectification_record_name,model.getName());
                holder.text(R.id.tv_item_rectification_record_role,model.getRole());
                holder.text(R.id.tv_dangerous_rectification_record_time,model.getTime());
                holder.text(R.id.tv_item_rectification_record_content,model.getContent());
                // Both branches set visibility explicitly because rows can be recycled: a row that
                // showed the icon for a failed record would otherwise keep it when rebound to a
                // passed one.
                if (model.getPassThrough()){
                    //是通过
                    holder.gone(R.id.iv_item_rectification_record_is_pass);
                }else {
                    holder.visible(R.id.iv_item_rectification_record_is_pass);
                }
            }
        };
        rvDangerousRectificationSheetRectificationReply.setLayoutManager(new LinearLayoutManager(this));
        rvDangerousRectificationSheetRectificationReply.setAdapter(dangerousRectificationReplyAdapter);
        // Both action bar icons are hidden, leaving only the title and the back controls.
        ivActionbarNameFunction.setVisibility(View.GONE);
        ivActionbarFunction.setVisibility(View.GONE);
    }

    /***
     * 设置点击事件
     * @param view
     */
    @OnClick(value = {R.id.iv_actionbar_back,R.id.tv_actionbar_instruction})
    private void click(View view){
        // Both ids go through onBackPressed rather than finish, so the on-screen back controls
        // show the same confirmation as the hardware back key.
        int id = view.getId();
        switch (id){
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                onBackPressed();
                break;
        }
    }

    /***
     * 实现监听返回键
     */
    @Override
    public void onBackPressed() {
        // Instead of leaving at once, builds a confirmation dialog; the default back behaviour
        // runs only from its positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            // The qualified super call reaches the activity's normal back handling; calling
            // onBackPressed() here would open another dialog instead of closing the screen.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /***
                 * 把操作放在用户点击的时候
                 */
                DangerousRectificationSheetActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only dismisses the dialog, so the screen stays open.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
