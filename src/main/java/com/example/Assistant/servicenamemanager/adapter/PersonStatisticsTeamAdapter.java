/*
 * Shows one row per team from the TeamInfo list given by setTeamList, with the team name,
 * optionally its headcount, and a background that alternates by position. switchShowAmount flips
 * whether headcounts appear and rebinds every row. Tapping a row opens ServiceNameRosterActivity
 * with the team's id as the "id" extra.
 */
package com.example.Assistant.servicenamemanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.servicenamemanager.activity.ServiceNameRosterActivity;
import com.example.Assistant.servicenamemanager.entity.PersonRecordAnalysis;
import com.example.Assistant.servicenamemanager.entity.PersonRecordStatistics;

import java.util.List;

public class PersonStatisticsTeamAdapter extends RecyclerView.Adapter<PersonStatisticsTeamAdapter.ViewHolder>{

    /**
     * Starts true, so headcounts show until switchShowAmount is first called.
     */
    private boolean isShowAmount = true;

    /**
     * Starts the roster screen on a tap, so this should be an Activity context; starting an
     * activity from other contexts requires FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    private Context context;

    private List<PersonRecordAnalysis.PersonRecordAnalysisTeam> list;

    private List<PersonRecordStatistics.TeamInfo> teamList;

    public PersonStatisticsTeamAdapter(Context context) {
        this.context = context;
    }

    public void switchShowAmount(){
        isShowAmount = !isShowAmount;
        notifyDataSetChanged();
    }

    public void setList(List<PersonRecordAnalysis.PersonRecordAnalysisTeam> list) {
        this.list = list;
    }

    /**
     * Does not notify the adapter, so call notifyDataSetChanged afterwards when replacing rows
     * that are already shown.
     */
    public void setTeamList(List<PersonRecordStatistics.TeamInfo> teamList) {
        this.teamList = teamList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_statistics_team, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Declared final so the anonymous click listener below can read the team bound at this
        // position.
        final PersonRecordStatistics.TeamInfo team = teamList.get(position);

        holder.teamName.setText(team.getName());

        if (isShowAmount){
            holder.teamNumber.setText(team.getCounts() + "人");
        }else {
            // The text is cleared rather than left alone, since a recycled holder may still show
            // an earlier row's count.
            holder.teamNumber.setText("");
        }

        // Even positions (0, 2, 4…) get the left background and odd positions get the right one.
        // Both branches set a background, so recycled holders never keep a stale one.
        if (position % 2 == 0){
            holder.rootView.setBackgroundResource(R.drawable.person_statistics_team_letf_bg);
        }else {
            holder.rootView.setBackgroundResource(R.drawable.person_statistics_team_right_bg);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceNameRosterActivity.class);
                intent.putExtra("id",team.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setTeamList supplies a list.
        if (teamList != null){
            return teamList.size();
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
