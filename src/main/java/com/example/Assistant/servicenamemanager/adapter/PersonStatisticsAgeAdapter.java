/*
 * Shows one row per age range, each with its share of the total headcount as a percentage label
 * and a ProgressBar. The caller supplies the rows through setList and the total through setCount.
 * Neither setter notifies the adapter, so notifyDataSetChanged must follow them. onBindViewHolder
 * divides each range's count by the total and formats the result with formatDouble.
 */
package com.example.Assistant.servicenamemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.servicenamemanager.entity.PersonRecordStatistics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PersonStatisticsAgeAdapter extends RecyclerView.Adapter<PersonStatisticsAgeAdapter.ViewHolder>{

    private List<PersonRecordStatistics.AgeInfo> list;

    private int count;

    public void setList(List<PersonRecordStatistics.AgeInfo> list) {
        this.list = list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_statistics_age, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        PersonRecordStatistics.AgeInfo ageInfo = list.get(position);
        int ageCount = ageInfo.getCount();
        double percentage;
        // A total of zero gives 0% on every row instead of dividing by zero. For example, 1 of 3
        // gives 33.333…, so the bar shows 33 (truncated by the int cast) and the label shows
        // 33.33%.
        if (count != 0){
            percentage = ((double) ageCount / count) * 100;
        }else {
            percentage = 0;
        }
        int prog = (int) percentage;
        String percentageText = formatDouble(percentage) + "%";

        holder.name.setText(ageInfo.getAgeRange());
        holder.progressText.setText(percentageText);
        holder.progress.setProgress(prog);

    }

    /**
     * 精确两位
     */
    public static String formatDouble(double d) {

        if (d == 0){
            return "0.00";
        }

        // new BigDecimal(double) keeps the exact binary value, then HALF_UP rounds it to scale 2,
        // so the text always has two decimals.
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(2, RoundingMode.HALF_UP).toString();
    }

    @Override
    public int getItemCount() {
        // Until setList supplies a list, the view shows no rows.
        if (list != null){
            return list.size();
        }else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView progressText;
        ProgressBar progress;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.person_statistics_age_name);
            progressText= itemView.findViewById(R.id.person_statistics_age_progress_text);
            progress=itemView.findViewById(R.id.person_statistics_age_progress);
        }
    }

}
