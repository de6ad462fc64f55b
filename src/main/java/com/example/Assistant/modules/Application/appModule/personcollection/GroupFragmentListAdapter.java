/*
 * Shows a list of strings, one per row, and reports clicks and long clicks by position to an
 * optional onClick listener. setList swaps the list and removeDepartment shrinks it, and both
 * redraw every row. getList returns the adapter's own list object, so changes made through it show
 * up after the next notify.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.List;

/**
 * 文字列表（班组、部门、弹窗选项）：点击和长按把位置交给 onClick
 */
public class GroupFragmentListAdapter extends RecyclerView.Adapter<GroupFragmentListAdapter.ViewHolder> {

    private List<String> list;
    private Context context;
    /**
     * May stay null; the row listeners check it before each call.
     */
    private onClick onClick;

    public GroupFragmentListAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Both methods are default no-ops, so a listener only needs to implement the one it cares
     * about.
     */
    public interface onClick {
        default void click(View view, int position) {
        }

        default void longClick(View view, int position) {
        }
    }

    public void setOnClick(onClick onClick) {
        this.onClick = onClick;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry equal to the string; if none matches, only the redraw happens.
     */
    public void removeDepartment(String department) {
        list.remove(department);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_fragment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(list.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (onClick != null) {
                // The position is read when the tap happens rather than at bind time, so it stays
                // correct after rows shift; while a layout is pending it can be NO_POSITION (-1).
                onClick.click(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onClick != null) {
                onClick.longClick(v, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so the normal click does not fire as well.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_item_group_fragment_list);
        }
    }
}
