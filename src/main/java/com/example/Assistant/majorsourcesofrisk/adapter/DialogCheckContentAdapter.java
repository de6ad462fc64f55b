/*
 * Lists the child check entries shown inside the check dialog, each with its name and a pair of
 * qualified and not-qualified icons. Binding picks the icons from the entry's String status, where
 * "0" marks qualified and any other value not qualified. Tapping either icon swaps the pair at
 * once and reports the row position to DialogCheckContentIsQualifiedClick. The adapter does not
 * change the entry's status itself, so the listener has to update the data; otherwise a rebind
 * redraws the icons from the old status.
 */
package com.example.Assistant.majorsourcesofrisk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.majorsourcesofrisk.entity.AddCheckLogs;

import java.util.List;

/**
 * 描述: 作业检查项目的适配器
 */
public class DialogCheckContentAdapter extends RecyclerView.Adapter<DialogCheckContentAdapter.ViewHolder> {
    private Context context;
    /**
     * Child entries of one check item; each bind reads the entry's name and status from here.
     */
    private List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails;
    boolean isDisplay;

    /**
     * Called from both icon listeners without a null check, so it must be set before the icons can
     * be tapped.
     */
    private DialogCheckContentIsQualifiedClick dialogCheckContentIsQualifiedClick;


    public DialogCheckContentIsQualifiedClick getDialogCheckContentIsQualifiedClick() {
        return dialogCheckContentIsQualifiedClick;
    }

    public void setDialogCheckContentIsQualifiedClick(DialogCheckContentIsQualifiedClick dialogCheckContentIsQualifiedClick) {
        this.dialogCheckContentIsQualifiedClick = dialogCheckContentIsQualifiedClick;
    }

    public DialogCheckContentAdapter(Context context, List<AddCheckLogs.DataBean.ChildsBean> dangerousCheckContentDetails,boolean isDisplay) {
        this.context = context;
        this.dangerousCheckContentDetails = dangerousCheckContentDetails;
        this.isDisplay = isDisplay;
    }

    /**
     * Both methods receive the tapped icon view and the row position in
     * dangerousCheckContentDetails.
     */
    public interface DialogCheckContentIsQualifiedClick {
        /**
         * 合格事件
         * @param view
         * @param position
         */
        void qualifiedClick(View view, int position);

        /**
         * 不合格事件
         * @param view
         * @param position
         */
        void notQualifiedClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemDialogCheckContent;
        TextView tvItemDialogCheckContentQualified;
        TextView tvItemDialogCheckContentNotQualified;
        ImageView ivItemDialogCheckContentQualified;
        ImageView ivItemDialogCheckContentNotQualified;

        public ViewHolder(View view) {
            super(view);

            tvItemDialogCheckContent = (TextView) view.findViewById(R.id.tv_item_dialog_check_content);
            tvItemDialogCheckContentQualified = (TextView) view.findViewById(R.id.tv_item_dialog_check_content_qualified);
            tvItemDialogCheckContentNotQualified = (TextView) view.findViewById(R.id.tv_item_dialog_check_content_not_qualified);
            ivItemDialogCheckContentQualified = (ImageView) view.findViewById(R.id.iv_item_dialog_check_content_qualified);
            ivItemDialogCheckContentNotQualified = (ImageView) view.findViewById(R.id.iv_item_dialog_check_content_not_qualified);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_check_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvItemDialogCheckContent.setText(dangerousCheckContentDetails.get(position).getName());

        Log.e(DialogCheckContentAdapter.class.getSimpleName()+".onBindViewHolder:",isDisplay+"");

        //设置合格不合格图样
        if (dangerousCheckContentDetails.get(position).getStatus().equals("0"))//合格了
        {
            holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_item_is_checked_normally);
            holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_by_default);
        } else //不合格
        {
            holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_items_are_normal_default);
            holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_check);
        }

        //合格点击事件
        holder.ivItemDialogCheckContentQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icons are set before the callback, so the row shows the choice even if the
                // listener never triggers a rebind.
                holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_item_is_checked_normally);        //合格
                holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_by_default);
                dialogCheckContentIsQualifiedClick.qualifiedClick(view,position);
            }
        });


        //不合格点击事件
        holder.ivItemDialogCheckContentNotQualified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivItemDialogCheckContentQualified.setImageResource(R.mipmap.dangerous_check_items_are_normal_default);
                holder.ivItemDialogCheckContentNotQualified.setImageResource(R.mipmap.dangerous_check_item_exception_check);    //不合格了
                dialogCheckContentIsQualifiedClick.notQualifiedClick(view,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dangerousCheckContentDetails.size();
    }
}
