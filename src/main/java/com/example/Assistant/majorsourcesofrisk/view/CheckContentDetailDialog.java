/*
 * A dialog lists the check items of one check-content entry and lets each item be marked qualified
 * or not. Taps update the status field of each item in the list passed in, so the caller's list
 * reflects the choices. The confirm button sums the statuses and reports an overall result through
 * the AllStatus callback, then closes the dialog.
 */
package com.example.Assistant.majorsourcesofrisk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.majorsourcesofrisk.adapter.DialogCheckContentAdapter;
import com.example.Assistant.majorsourcesofrisk.entity.AddCheckLogs;

import java.util.List;

/*添加检查记录时,点击检查内容后显示的详情的弹出框*/
public class CheckContentDetailDialog extends Dialog {


    private RecyclerView rvDialogCheckContentDetail;
    private TextView tvDialogCheckContentDetailSure;
    private List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails;
    /**
     * Passed on to the adapter as it is; it must be assigned before init runs, because the adapter
     * is created there.
     */
    private boolean isDisplay;//这是来自添加还是显示
    private DialogCheckContentAdapter checkContentAdapter;

    public AllStatus getAllStatus() {
        return allStatus;
    }

    public void setAllStatus(AllStatus allStatus) {
        this.allStatus = allStatus;
    }

    /**
     * Must be set with setAllStatus before the confirm button is tapped, since onClick calls it
     * without a null check.
     */
    private AllStatus allStatus;

    public CheckContentDetailDialog(Context context, List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails,boolean isDisplay) {
        super(context);
        this.dangerousCheckContentDetails = dangerousCheckContentDetails;
        this.isDisplay=isDisplay;
        // The content view has to be set before init, or findViewById would find no views.
        setContentView(R.layout.dialog_check_content_detail);
        init(context, dangerousCheckContentDetails);
    }

    private void init(Context context, List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails) {
        Window window = getWindow();
        if (window != null) {
            // A color value of 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        setCanceledOnTouchOutside(false);
        /*初始化控件*/
        rvDialogCheckContentDetail = findViewById(R.id.rv_dialog_check_content_detail);
        rvDialogCheckContentDetail.setLayoutManager(new LinearLayoutManager(context));
        checkContentAdapter = new DialogCheckContentAdapter(context,dangerousCheckContentDetails,isDisplay);
        rvDialogCheckContentDetail.setAdapter(checkContentAdapter);
        /*确定*/
        tvDialogCheckContentDetailSure = findViewById(R.id.tv_dialog_check_content_detail_sure);
        tvDialogCheckContentDetailSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不合格数量 0合格 1不合格
                int count = 0;
                // Each status is "0" for qualified or "1" for not qualified, so the sum counts the
                // failed items. Example: "0","1","0" sums to 1 and reports 1. An empty list sums
                // to 0 and reports 0, and a non-numeric status throws NumberFormatException.
                for (AddCheckLogs.DataBean.ChildsBean bean : dangerousCheckContentDetails) {
                    count += Integer.parseInt(bean.getStatus());
                }
                if (count == 0) {
                    allStatus.changeStatus(0);//修改状态0:合格 1:不合格
                } else {
                    allStatus.changeStatus(1);//修改状态0:合格 1:不合格
                }
                // The result is reported before the dialog closes, so the callback still runs
                // while the dialog is showing.
                cancel();
            }
        });
        // The list is the same object the caller passed in, so the edits made here change the
        // caller's items directly.
        setDialogClick(dangerousCheckContentDetails);


    }

    /*点击事件*/
    public void setDialogClick(List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails) {
        checkContentAdapter.setDialogCheckContentIsQualifiedClick(new DialogCheckContentAdapter.DialogCheckContentIsQualifiedClick() {
            @Override
            public void qualifiedClick(View v, int position) {
                //合格
                dangerousCheckContentDetails.get(position).setStatus("0");
            }

            @Override
            public void notQualifiedClick(View v, int position) {
                //不合格
                dangerousCheckContentDetails.get(position).setStatus("1");
            }
        });
    }


    /**
     * Receives the overall result when confirm is tapped: 0 when every item is qualified, 1 when
     * at least one is not.
     */
    public interface AllStatus {
        void changeStatus(int status);
    }
}
