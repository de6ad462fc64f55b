/*
 * Shows a list of strings as option rows, with a divider under every row except the last. Clicks
 * go through the adapter itself: each row stores its position as a tag, and onClick reads it back
 * and passes it to the item listener. A second callback receives the first row's text view each
 * time position 0 is bound.
 */
package com.example.Assistant.modules.Application.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.List;

public class WorkAttendanceButtomDialogAdapter extends RecyclerView.Adapter<WorkAttendanceButtomDialogAdapter.ViewHolder> implements View.OnClickListener {


    private  Context context;
    private List<String>list;
    private OnItemDialogClickListener onItem;
    private OnFirstButtonListener onFirstButtonListener;

    public OnFirstButtonListener getOnFirstButtonListener() {
        return onFirstButtonListener;
    }

    public void setOnFirstButtonListener(OnFirstButtonListener onFirstButtonListener) {
        this.onFirstButtonListener = onFirstButtonListener;
    }

    public WorkAttendanceButtomDialogAdapter(Context context,List<String>list){
        this.context=context;
        this.list=list;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.content.setText(list.get(i));
        // This runs on every bind of position 0, not just once, so the listener can fire again
        // when that row is rebound.
        if(i==0&&onFirstButtonListener != null){
            onFirstButtonListener.firstButton(viewHolder.content);
        }
        // Both branches set visibility because reused holders keep their old state; with 3 items,
        // only position 2 hides its divider.
        if(i==list.size()-1){
            viewHolder.cutOffRule.setVisibility(View.GONE);
        }else{
            viewHolder.cutOffRule.setVisibility(View.VISIBLE);
        }
        //为按钮绑定监听器
      viewHolder. itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(this);
}

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list!=null?list.size():0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent's
        // layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.buttom_dialog_work_attemdamce_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.content=view.findViewById(R.id.work_buttom_dialog_content);
        viewHolder.cutOffRule=view.findViewById(R.id.work_buttom_dialog_cut_off_rule);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView content;
        private View cutOffRule;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    @Override
    public void onClick(View v) {
       // The cast unboxes the Integer tag set in onBindViewHolder.
       int position = (int) v.getTag(); //这里我们用getTag把事先设置的角标取出来
     if(onItem != null){
         //如果注册了监听就使用监听
         onItem.onItemLongClick(v,position);
     }
    }



    public void  setOnItemClickLisitenter(OnItemDialogClickListener clickLisitenter){
       this.onItem=clickLisitenter;
    }

    public interface   OnItemDialogClickListener{
        /**
         * Called from onClick on a normal tap, with the tapped row's position.
         */
        void  onItemLongClick(View v,int position);
    }

    public interface OnFirstButtonListener{
        void firstButton(View v);
    }
}
