/*
 * Shows a list of department name strings in a RecyclerView where each row is a SwipeLayout that
 * slides open to reveal a delete button. The adapter keeps the list it was given and edits it in
 * place, so removals also show in the caller's list. The swiped delete button and a long-press
 * popup menu both end in remove, which drops the string, closes any open swipe rows and rebinds
 * everything. Swipe open or closed state is tracked by the library's item manager, keyed by
 * position.
 */
package com.example.Assistant.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.example.Assistant.R;

import java.util.List;

public class AttendanceDepartmentSelectAdapter extends RecyclerSwipeAdapter<AttendanceDepartmentSelectAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Backing list: row position is the index here, and remove changes this same list object.
     */
    private List<String> mDepartmentDataList;//部门数据列表

    public AttendanceDepartmentSelectAdapter(Context context, List<String> departmentDataList) {
        mContext = context;
        mDepartmentDataList = departmentDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attendance_department_select, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvDepartmentSelectItemName.setText(mDepartmentDataList.get(position));

        //设置支持滑动模式
        viewHolder.slItemAttendanceAdapter.setShowMode(SwipeLayout.ShowMode.LayDown);
        //设置删除点击事件
        viewHolder.tvDepartmentSelectItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by value, not index, so if two rows hold the same name the first equal
                // string in the list is the one removed.
                remove(mDepartmentDataList.get(position));
            }
        });

        // Holders are recycled, so this lets the swipe item manager restore or close the open
        // state that belongs to the position this row now shows.
        mItemManger.bindView(viewHolder.itemView, position);

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The popup is anchored to the long-pressed row.
                PopupMenu popup = new PopupMenu(mContext,viewHolder.itemView);
                //将R.menu.popupmenu菜单资源加载到popup菜单中
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popupmenu, popup.getMenu());
                popup.show();//显示PopupMenu菜单

                //pop菜单的监听
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any menu item removes the row; the chosen item's id is not checked.
                        remove(mDepartmentDataList.get(position));
                        return true;
                    }
                });

                popup.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                    }
                });
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDepartmentDataList.size();
    }

    /**
     * Closing all rows before notifyDataSetChanged stops an opened state from carrying over to
     * whichever row moves into that position. If the string is not in the list, the list stays the
     * same but rows are still closed and rebound.
     */
    public void remove(String itemString) {
        mDepartmentDataList.remove(itemString);
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe item manager which child of every row is the SwipeLayout; the id is the
        // same for each position.
        return R.id.sl_item_attendance_adapter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDepartmentSelectItemDelete;//部门删除
        TextView tvDepartmentSelectItemName;//部门名称
        SwipeLayout slItemAttendanceAdapter;//侧滑layout

        public ViewHolder(View view) {
            super(view);
            tvDepartmentSelectItemDelete = (TextView) view.findViewById(R.id.tv_department_select_item_delete);
            tvDepartmentSelectItemName = (TextView) view.findViewById(R.id.tv_department_select_item_name);
            slItemAttendanceAdapter = (SwipeLayout) view.findViewById(R.id.sl_item_attendance_adapter);
        }
    }
}
