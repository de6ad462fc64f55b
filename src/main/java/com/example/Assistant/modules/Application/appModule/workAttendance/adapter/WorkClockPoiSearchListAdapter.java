/*
 * Shows place search results as rows with a title, a snippet and a radio-style check, and lets the
 * user mark one of them. Each row's checked state lives in its bean's isClickable flag, so a
 * recycled row is redrawn correctly when it is bound again. Clicking a row toggles that flag. It
 * then clears the flag on the previously recorded row, asks for that row to be redrawn, and
 * records the clicked index in the static frontPosition. Both the constructor and setList reset
 * frontPosition to null.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.custom_view.CheckRadioButton;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.WorkClockPoiBean;

import java.util.ArrayList;

public class WorkClockPoiSearchListAdapter extends RecyclerView.Adapter<WorkClockPoiSearchListAdapter.ViewHolder> {

    private ArrayList<WorkClockPoiBean> list;
    /**
     * Static, so every instance of this adapter shares one value; null means no row is recorded,
     * otherwise it is an index into the current list.
     */
    public static Integer  frontPosition;

    /**
     * The old index would point into the replaced list, so the recorded position is cleared before
     * the full redraw.
     */
    public void setList(ArrayList<WorkClockPoiBean> list) {
        this.list = list;
        frontPosition = null;
        notifyDataSetChanged();
    }

    public ArrayList<WorkClockPoiBean> getList() {
        return list;
    }

    public WorkClockPoiSearchListAdapter(ArrayList<WorkClockPoiBean> list) {
        this.list = list;
        frontPosition = null;
    }

    @NonNull
    @Override
    public WorkClockPoiSearchListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_clock_poi_search, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final WorkClockPoiSearchListAdapter.ViewHolder viewHolder, int position) {
        // The position is copied into a final local so the click listener can use it; it is fixed
        // at bind time.
        final int i = position;
        final  WorkClockPoiBean bean= list.get(position);
        // 设置一些View
        viewHolder.search_site.setText(list.get(position).title);
        viewHolder.search_location.setText(list.get(position).snippet);
        // Binding a flagged row also records it as frontPosition, so a later click elsewhere can
        // find and clear it.
        if (bean.isClickable) {
            viewHolder.button.setChecked(true);
            frontPosition=position;
        } else {
            viewHolder.button.setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current state decides the toggle, and the bean flag is set to match
                // so the next bind shows the same state.
                if (viewHolder.button.isChecked()) {
                    viewHolder.button.setChecked(false);
                    bean.isClickable = false;
                } else {
                    viewHolder.button.setChecked(true);
                    bean.isClickable = true;
                }
                // Example: row 2 is recorded and the user taps row 5; row 2's flag is cleared,
                // notifyItemChanged(2) rebinds it unchecked, and frontPosition becomes 5. Tapping
                // row 5 again skips this block and only toggles row 5.
                if (frontPosition!=null && frontPosition != i) {
                    list.get(frontPosition).isClickable = false;
                    notifyItemChanged(frontPosition);
                }
                //记录点击的参数及位置
                frontPosition = i;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView search_site,search_location;
        CheckRadioButton button;
        public ViewHolder(View itemView) {
            super(itemView);
            search_site = (TextView) itemView.findViewById(R.id.work_clock_poi_search_site);
            search_location = (TextView) itemView.findViewById(R.id.work_clock_poi_search_location);
            button = (CheckRadioButton) itemView.findViewById(R.id.work_clock_poi_search_radioButton);
        }

    }

}
