/*
 * Shows one row per work entry from the WorkInfo list set by setWorkList, each with its name and
 * headcount. It reuses the team statistics row layout and its view ids. Backgrounds alternate by
 * position, and rows have no click handling.
 */
package com.example.Assistant.servicenamemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.servicenamemanager.entity.PersonRecordAnalysis;
import com.example.Assistant.servicenamemanager.entity.PersonRecordStatistics;

import java.util.List;

public class PersonStatisticsWerkerAdapter extends RecyclerView.Adapter<PersonStatisticsWerkerAdapter.ViewHolder>{

    private List<PersonRecordAnalysis.PersonRecordAnalysisWork> list;

    private List<PersonRecordStatistics.WorkInfo> workList;

    public void setList(List<PersonRecordAnalysis.PersonRecordAnalysisWork> list) {
        this.list = list;
    }

    /**
     * Does not notify the adapter, so notifyDataSetChanged is needed after replacing rows already
     * on screen.
     */
    public void setWorkList(List<PersonRecordStatistics.WorkInfo> workList) {
        this.workList = workList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_statistics_team, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PersonRecordStatistics.WorkInfo work = workList.get(position);

        holder.teamName.setText(work.getName());
        // The count is always shown with the 人 suffix, so 12 becomes 12人.
        holder.teamNumber.setText(work.getCounts() + "人");

        // Even positions use the left background and odd positions the right. Setting one in both
        // branches means a recycled holder always gets the background for its new position.
        if (position % 2 == 0){
            holder.rootView.setBackgroundResource(R.drawable.person_statistics_team_letf_bg);
        }else {
            holder.rootView.setBackgroundResource(R.drawable.person_statistics_team_right_bg);
        }
    }

    @Override
    public int getItemCount() {
        // There are no rows until setWorkList has been called.
        if (workList != null){
            return workList.size();
        }else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout rootView;

        TextView teamName;
        TextView teamNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_person_statistics_root);
            teamName = itemView.findViewById(R.id.person_statistics_item_team_name);
            teamNumber = itemView.findViewById(R.id.person_statistics_item_team_number);
        }
    }

}
