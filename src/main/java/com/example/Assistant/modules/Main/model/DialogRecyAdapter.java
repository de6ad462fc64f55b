/*
 * Renders a list of strings in a RecyclerView, drawing the last entry in larger text, and forwards
 * item clicks and long presses with the item's position. The adapter itself is the listener for
 * every row. onCreateViewHolder registers it, onBindViewHolder stores the position in the row's
 * tag, and onClick and onLongClick read that tag back to report the index.
 */
package com.example.Assistant.modules.Main.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.List;

public class DialogRecyAdapter extends RecyclerView.Adapter<DialogRecyAdapter.ViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    private List<String> strList;

    public DialogRecyAdapter(List<String> strList){
        this.strList = strList;
    }

    /**
     * Both listener types come from the measuring module's DialogRecycleViewListener; either may
     * stay null, and the matching event is then ignored.
     */
    private com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener.onItemDialogClickListener onItem;
    private com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener.onItemLongClickListener onLongItem;

    public void setOnItemLongClickLisitenter(com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener.onItemLongClickListener onLongItem) {
        this.onLongItem=onLongItem;
    }
    public void setOnItemClickLisitenter(com.example.Assistant.modules.Application.appModule.measuring.model.adapter.DialogRecycleViewListener.onItemDialogClickListener onItem) {
        this.onItem=onItem;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView value;
        float defaultTextSize;
        public ViewHolder(View view) {
            super(view);
            value = (TextView)view.findViewById(R.id.dialog_recy_item_value);
            // Records the layout's original text size in pixels, so a recycled row can be reset
            // after it was enlarged as the last item.
            defaultTextSize = value.getTextSize();
        }
    }

    @NonNull
    @Override
    public DialogRecyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_recy_item, parent, false);
        DialogRecyAdapter.ViewHolder viewHolder = new DialogRecyAdapter.ViewHolder(view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DialogRecyAdapter.ViewHolder holder, int position) {
        // With five strings only position 4 gets size 23; a null list never reaches here because
        // getItemCount returns 0.
        if(position == strList.size()-1){
//            最后一项放大字
            holder.value.setTextSize(23);
            holder.itemView.setTop(10);
        } else {
            // Restoring is needed because holders are reused; a holder last bound to the final row
            // would otherwise keep the large text.
            holder.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultTextSize);
        }
        // onClick and onLongClick cast this tag back to int, so it must be set on every bind.
        holder.itemView.setTag(position);
        Log.e("Dialog --->" , "onBindViewHolder: " + strList.get(position));
        holder.value.setText(strList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return strList != null ? strList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        if (onItem!= null) {
           onItem.onItemDialogClick(v, (int) v.getTag());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (onLongItem!= null) {
           onLongItem.onItemLongClick(v, (int) v.getTag());
        }
        // Returns true even with no listener set, so the long press is always consumed.
        return true;
    }
}
