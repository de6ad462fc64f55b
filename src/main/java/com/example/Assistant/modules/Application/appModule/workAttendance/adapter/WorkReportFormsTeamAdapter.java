/*
 * Shows one row per team member with a name, a trade and the counts of normal, late, early-leave
 * and absent days. The views are looked up in onCreateViewHolder and stored on the holder. Tapping
 * a row opens WorkAttendanceOneRecordActivity for that member, passing the member's name and
 * userId.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.entity.ZhgdDeviceWorkStaistics;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.activity.WorkAttendanceOneRecordActivity;

import java.util.List;

public class WorkReportFormsTeamAdapter extends RecyclerView.Adapter<WorkReportFormsTeamAdapter.ViewHolder> {

    private Context context;
    private List<ZhgdDeviceWorkStaistics> list;

    public WorkReportFormsTeamAdapter(Context context, List<ZhgdDeviceWorkStaistics> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.work_report_forms_team_item,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The holder's fields are assigned here because its constructor only calls super.
        viewHolder.name=(TextView) view.findViewById(R.id.work_report_forms_team_item_name);
        viewHolder.work=(TextView) view.findViewById(R.id.work_report_forms_team_item_type_work);
        viewHolder.normal=(TextView) view.findViewById(R.id.work_report_forms_team_item_number);
        viewHolder.beLate=(TextView) view.findViewById(R.id.work_report_forms_team_item_number_be_late);
        viewHolder.leaveEarly=(TextView) view.findViewById(R.id.work_report_forms_team_item_number_leave_early);
        viewHolder.absenteeism=(TextView) view.findViewById(R.id.work_report_forms_team_item_number_absenteeism);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Declared final so the click listener below can read this row's record when it fires.
        final ZhgdDeviceWorkStaistics staistics = list.get(i);
        viewHolder.name.setText(staistics.getName());
        viewHolder.work.setText(staistics.getWork());
        viewHolder.normal.setText(staistics.getNormal());
        viewHolder.leaveEarly.setText(staistics.getLeaveEarly());
        viewHolder.beLate.setText(staistics.getBeLate());
        viewHolder.absenteeism.setText(staistics.getAbsenteeism());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent uses the adapter's context, and the extra keys "name" and "userId"
                // are how the opened activity receives the member.
                Intent intent=new Intent(context, WorkAttendanceOneRecordActivity.class);
                intent.putExtra("name",staistics.getName());
                intent.putExtra("userId",staistics.getUserId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * The fields are package-visible so the adapter can fill them after it creates the holder.
     */
    static class  ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView work;
        TextView normal;
        TextView beLate;
        TextView leaveEarly;
        TextView absenteeism;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
