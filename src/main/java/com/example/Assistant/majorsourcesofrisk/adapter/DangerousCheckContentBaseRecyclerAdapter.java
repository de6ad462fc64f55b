/*
 * Shows each check item's name with a pass or fail label and opens a detail dialog for it on tap.
 * Binding paints the label from the item's int status, where 0 is pass (blue) and anything else is
 * fail (red), and hides the divider on the last row only. Tapping a row builds a
 * CheckContentDetailDialog over that item's child entries and the current isDisplay flag. When the
 * dialog reports an overall status through AllStatus, the row label is repainted and the
 * children's ids are split into comma-joined pass and fail strings that go to CheckContentClick.
 */
package com.example.Assistant.majorsourcesofrisk.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.majorsourcesofrisk.entity.AddCheckLogs;
import com.example.Assistant.majorsourcesofrisk.view.CheckContentDetailDialog;

import java.util.List;

/**
 * 描述: 危大作业  作业检查项目的适配器 即存档数据的检查项目点开可以弹出检查内容对话框的recycler适配器
 */
public class DangerousCheckContentBaseRecyclerAdapter extends RecyclerView.Adapter<DangerousCheckContentBaseRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Items shown, one row each. The ids are joined from an item's child list only after the
     * dialog reports, so they reflect whatever statuses those child objects hold at that moment.
     */
    private List<AddCheckLogs.DataBean> dangerousCheckContents;
    /**
     * Read when a row is tapped and passed into the dialog when it is built, so changing it later
     * affects only dialogs opened afterwards.
     */
    private boolean isDisplay;

    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    /**
     * Called directly from the dialog's status callback with no null check, so it has to be set
     * before any row's dialog reports a status.
     */
    private CheckContentClick checkContentClick;

    public CheckContentClick getCheckContentClick() {
        return checkContentClick;
    }

    public void setCheckContentClick(CheckContentClick checkContentClick) {
        this.checkContentClick = checkContentClick;
    }

    public DangerousCheckContentBaseRecyclerAdapter(Context context, List<AddCheckLogs.DataBean> dangerousCheckContents) {
        this.context = context;
        this.dangerousCheckContents = dangerousCheckContents;

    }

    public interface CheckContentClick {
        /**
         * status is the overall result from the dialog, with 0 meaning pass; statusPass and
         * statusFail are comma-separated child ids, or an empty string when there are none.
         */
        void nameClick(View view, int position, int status, String statusPass, String statusFail);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemDangerousCheckRecordDetail;
        TextView tvItemAddDangerousSourceIsCheckPass;
        ImageView tvItemDangerousCheckRecordDetailCutLine;

        public ViewHolder(View view) {
            super(view);

            tvItemDangerousCheckRecordDetail = (TextView) view.findViewById(R.id.tv_item_dangerous_check_record_detail);
            tvItemAddDangerousSourceIsCheckPass = (TextView) view.findViewById(R.id.tv_item_add_dangerous_source_is_check_pass);
            tvItemDangerousCheckRecordDetailCutLine = (ImageView) view.findViewById(R.id.tv_item_dangerous_check_record_detail_cut_line);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dangerous_check_record_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvItemDangerousCheckRecordDetail.setText(dangerousCheckContents.get(position).getPname());
        //设置合格或者不合格
        if (dangerousCheckContents.get(position).getStatus() == 0)//合格
        {
            holder.tvItemAddDangerousSourceIsCheckPass.setText("合格");
            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(ContextCompat.getColor(context, R.color.color_name_238AF9));
        } else //不合格
        {
            holder.tvItemAddDangerousSourceIsCheckPass.setText("不合格");
            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(ContextCompat.getColor(context, R.color.color_name_D21B12));
        }
        //item被点击再出现dialog 获取合格不合格的所有id 通过接口回调给外部使用
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // A new dialog is created on every tap, and position is the one captured when this
                // holder was bound.
                CheckContentDetailDialog checkContentDetailDialog = new CheckContentDetailDialog(context, dangerousCheckContents.get(position).getChilds(), isDisplay);
                checkContentDetailDialog.show();
                checkContentDetailDialog.setAllStatus(new CheckContentDetailDialog.AllStatus() {
                    @Override
                    public void changeStatus(int status) {
                        // Same colour rule as binding, applied to the holder that opened the
                        // dialog so the row updates without a rebind.
                        if (status == 0)//合格
                        {
                            holder.tvItemAddDangerousSourceIsCheckPass.setText("合格");
                            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(ContextCompat.getColor(context, R.color.color_name_238AF9));
                        } else //不合格
                        {
                            holder.tvItemAddDangerousSourceIsCheckPass.setText("不合格");
                            holder.tvItemAddDangerousSourceIsCheckPass.setTextColor(ContextCompat.getColor(context, R.color.color_name_D21B12));
                        }

                        StringBuffer passId = new StringBuffer();
                        StringBuffer failId = new StringBuffer();
                        // Child statuses are Strings compared to "0", unlike the item's int
                        // status. Example: children with id 3 and status "0", id 5 and status "1",
                        // and id 7 and status "0" give passId ",3,7" and failId ",5".
                        List<AddCheckLogs.DataBean.ChildsBean> childs = dangerousCheckContents.get(position).getChilds();

                        //字符串拼接
                        for (AddCheckLogs.DataBean.ChildsBean childIds : childs) {
                            if (childIds.getStatus().equals("0")) {
                                passId.append("," + childIds.getId());

                            } else {
                                failId.append("," + childIds.getId());
                            }
                        }

                        String passsd = "";
                        String failds = "";
                        // Strips the leading comma that each append adds, so ",3,7" becomes "3,7";
                        // a side with no matching children stays "".
                        if (passId.toString().length() > 0) {
                            passsd = passId.delete(0, 1).toString();
                        }

                        if (failId.toString().length() > 0) {
                            failds = failId.delete(0, 1).toString();
                        }

                        //这里是进行刷新文字信息  0是合格  1是不合格   passsd合格的checkitem的id   failds不合格的checkitem的id
                        checkContentClick.nameClick(v, position, status, passsd, failds);


                    }
                });

            }
        });
        //如果是最后一个就把线干掉
        if (position == dangerousCheckContents.size() - 1)
            holder.tvItemDangerousCheckRecordDetailCutLine.setVisibility(View.GONE);
        else
            holder.tvItemDangerousCheckRecordDetailCutLine.setVisibility(View.VISIBLE);

    }


    @Override
    public int getItemCount() {
        return dangerousCheckContents.size();
    }
}
