/*
 * Lists one person's week entries: a time, a weekday name and hours per row. The row views are
 * looked up once in onCreateViewHolder and kept on the holder, so each bind only sets text.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkWeek;

import java.util.List;

public class WorkReportFormsMineAdapter extends  RecyclerView.Adapter<WorkReportFormsMineAdapter.ViewHolder>{

    private Context context;
    private List<ZhgdDeviceWorkWeek> list;

    /**
     * Indexed by day number with Sunday at 0 and Saturday at 6.
     */
    String[] weeks={"星期天","星期一","星期二","星期三","星期四","星期五","星期六"};

    public WorkReportFormsMineAdapter(Context context, List<ZhgdDeviceWorkWeek> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.work_report_forms_mine_item,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The holder's fields are filled here because its constructor leaves them null.
        viewHolder.time=(TextView) view.findViewById(R.id.work_report_forms_mine_item_time);
        viewHolder.week=(TextView) view.findViewById(R.id.work_report_forms_mine_item_week);
        viewHolder.hour=(TextView) view.findViewById(R.id.work_report_forms_mine_item_hour);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ZhgdDeviceWorkWeek workWeek= list.get(i);
        viewHolder.time.setText(workWeek.getTime());
        // getWeek() is parsed as an integer and used as an index, so "3" shows 星期三. The value must
        // be a number from "0" to "6".
        viewHolder.week.setText(weeks[Integer.valueOf(workWeek.getWeek())]);
        viewHolder.hour.setText(workWeek.getHour());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView time;
        TextView week;
        TextView hour;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
