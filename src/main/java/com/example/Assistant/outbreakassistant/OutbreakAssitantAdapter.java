/*
 * Shows filter options as a column of check boxes and reports each change to a listener. Checked
 * states are kept per position in checkedStates and restored on every bind. A tap on the row and a
 * tap on the box both end in the same change listener, which records the state and calls
 * recyclerViewClick with the box and its position.
 */
package com.example.Assistant.outbreakassistant;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClick;

import java.util.List;

/**
 * 类描述:疫情列表分类复选框
 */
public class OutbreakAssitantAdapter extends RecyclerView.Adapter<OutbreakAssitantAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    public RecyclerViewClick getRecyclerViewClick() {
        return recyclerViewClick;
    }
    public void setRecyclerViewClick(RecyclerViewClick recyclerViewClick) {
        this.recyclerViewClick = recyclerViewClick;
    }

    private RecyclerViewClick recyclerViewClick;

    /**
     * Keyed by adapter position; a position that was never toggled reads as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public OutbreakAssitantAdapter(List <String> list, Context context) {
        this.list=list;
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params set on the item's root in the XML are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_screen_condition_list, null, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.cb_screen_condition_item_list.setText(list.get(position));
        // The old listener is removed first. Otherwise restoring the saved state on a recycled
        // holder would record it under the earlier position and notify recyclerViewClick.
        holder.cb_screen_condition_item_list.setOnCheckedChangeListener(null);
        holder.cb_screen_condition_item_list.setChecked(checkedStates.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap only flips the box; saving the state and notifying happen in the
                // change listener below.
                holder.cb_screen_condition_item_list.setChecked(!holder.cb_screen_condition_item_list.isChecked());
            }
        });
        holder.cb_screen_condition_item_list.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkedStates.put(position, b);
                recyclerViewClick.onClick(compoundButton,position);
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        //复选框
        CheckBox cb_screen_condition_item_list;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_screen_condition_item_list = itemView.findViewById(R.id.cb_screen_condition_item_list);
        }
    }
}
