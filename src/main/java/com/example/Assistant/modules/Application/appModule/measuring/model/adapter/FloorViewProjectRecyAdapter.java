/*
 * Drives a RecyclerView of six floorview_item rows, with no backing data. The adapter is itself
 * the click and long-click listener of every row view. It stores the bound position in the row's
 * tag and forwards clicks to the callbacks registered through the two setters.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;

public class FloorViewProjectRecyAdapter extends RecyclerView.Adapter<FloorViewProjectRecyAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{

    /**
     * Optional; when null, a tap is ignored.
     */
    private RecycleViewLisitenter.onItemClickListener onItem;
    private RecycleViewLisitenter.onItemLongClickListener onLongItem;

    public void setOnItemLongClickLisitenter(RecycleViewLisitenter.onItemLongClickListener onLongItem){
        this.onLongItem = onLongItem;
    }

    public void setOnItemClickLisitenter(RecycleViewLisitenter.onItemClickListener onItem){
        this.onItem = onItem;
    }
    /**
     * Holds the row view only; binding sets nothing but the tag.
     */
    class ViewHolder extends  RecyclerView.ViewHolder{

        TextView mText;

        ViewHolder(View itemView){
            super(itemView);
        }
    }

    @Override
    public FloorViewProjectRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.floorview_item,parent,false);
        // The same adapter instance handles clicks for all rows, so the row is identified only
        // through its tag.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // the position is read back from the tag in the click handlers
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (onItem != null){
            onItem.onItemClick(view,(int)view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onLongItem != null){
            onLongItem.onItemLongClick(view,(int)view.getTag());
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // Row count is fixed at 6 regardless of any data.
        return 6;
    }
}
