/*
 * Lists string options in a bottom dialog, each as a text row with a divider that is hidden under
 * the last row. A click on any row reports the row's position through OnItemDialogClickListener.
 * The method is named onItemLongClick, but it runs on an ordinary click. OnFirstButtonListener
 * receives the first row's text view each time row 0 binds, so the caller can style it. The
 * position travels in the row's tag and is read back in onClick.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.List;

public class WorkAttendanceButtomDialogAdapter extends RecyclerView.Adapter<WorkAttendanceButtomDialogAdapter.ViewHolder>implements View.OnClickListener{
    private Context context;
    private List<String> list;
    private OnFirstButtonListener onFirstButtonListener;

    public OnFirstButtonListener getOnFirstButtonListener() {
        return onFirstButtonListener;
    }

    public void setOnFirstButtonListener(OnFirstButtonListener onFirstButtonListener) {
        this.onFirstButtonListener = onFirstButtonListener;
    }

    public WorkAttendanceButtomDialogAdapter(Context context, List<String> list){
        this.context=context;
        this.list=list;
    }
    /**
     * content and cutOffRule are assigned in onCreateViewHolder, not here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView content;
        View cutOffRule;
        public ViewHolder(View itemView) {
            super(itemView);

        }

    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.content.setText(list.get(position));
        // This runs on every bind of position 0, including a rebind after scrolling, so the
        // caller's styling is applied again each time.
        if (position==0&&onFirstButtonListener!=null){
            onFirstButtonListener.firstButton(holder.content);
        }
        // With three options, the divider shows under rows 0 and 1 and is gone under row 2. Both
        // cases are set because holders are recycled.
        if (position==list.size()-1){
            holder.cutOffRule.setVisibility(View.GONE);
        } else {
            holder.cutOffRule.setVisibility(View.VISIBLE);
        }
        // The tag is reset on every bind so that a recycled row reports its current position when
        // clicked.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

    }

    @Override
    public int getItemCount() {
        return list != null ? this.list.size(): 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.buttom_dialog_work_attemdamce_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        viewHolder.content=view.findViewById(R.id.work_buttom_dialog_content);
        viewHolder.cutOffRule=view.findViewById(R.id.work_buttom_dialog_cut_off_rule);
        return viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Clicks made while no listener is set are ignored.
        int position= (Integer) view.getTag();
        if (onItem!=null){
            onItem.onItemLongClick(view,position);
        }
    }

    public interface OnItemDialogClickListener{
        void onItemLongClick(View view, int position);
    }
    private OnItemDialogClickListener onItem;
    public void setOnItemClickLisitenter(OnItemDialogClickListener listener){
        this.onItem=listener;
    }
    public interface OnFirstButtonListener{
        void firstButton(View view);
    }
}
