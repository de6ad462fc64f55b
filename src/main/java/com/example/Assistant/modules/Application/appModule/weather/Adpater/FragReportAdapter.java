/*
 * Feeds a RecyclerView with one row per Reportlist entry. Each row shows the entry's date and two
 * icons, picked from its day and night weather strings. Callers hand a list to setLists, which
 * swaps the backing list and redraws every row; onBindViewHolder then reads that list by position.
 * Optional day and night callbacks, set through setdayMyClick and setnightMyClick, receive the row
 * position when the matching half of a row is tapped. Rows alternate between two background
 * colours according to their position.
 */
package com.example.Assistant.modules.Application.appModule.weather.Adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.Reportlist;

import java.util.ArrayList;
import java.util.List;

public class FragReportAdapter extends RecyclerView.Adapter<FragReportAdapter.MyViewHolder> {

    Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before setLists is first called. setLists
     * stores the caller's reference, so the caller's own list is the one read when binding.
     */
    List<Reportlist> lists ;
    LayoutInflater layoutInflater;
    /**
     * Both callbacks stay null until they are set. While one is null, onBindViewHolder attaches no
     * listener to that half of the row.
     */
    private MydayClick mydayClick;
    private MynightClick mynightClick;
    public FragReportAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
        // Fetched once here and reused for every row that onCreateViewHolder inflates.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<Reportlist> getLists() {
        return lists;
    }

    public void setLists(List<Reportlist> lists) {
        this.lists = lists;
        // Redraws every row, because the adapter is not told which entries changed.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with a null parent, so the root layout parameters of the item layout are not
        // resolved against the RecyclerView.
        View view = layoutInflater.inflate(R.layout.fragment_report_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.date.setText(lists.get(position).getSdateTimes());
        // Odd positions get the weather background colour and even positions get white; for
        // example, position 3 is coloured and position 4 is white. Both branches set a colour
        // because a recycled holder keeps whatever the previous row left on it.
        if (position % 2 != 0){
            holder.background_ll.setBackground(context.getResources().getDrawable(R.color.weather_background));
        }else {
            holder.background_ll.setBackground(context.getResources().getDrawable(R.color.white));
        }
        // Both icons are cleared first, so a recycled holder shows no icon when the weather string
        // matches none of the five labels below.
        holder.shangwu_img.setImageDrawable(null);
        holder.xiawu_img.setImageDrawable(null);
        // The day string picks shangwu_img from five fixed labels. The comparison is exact, so any
        // other text leaves the cleared image in place.
        if (lists.get(position).getDayRegime().equals("晴天")){
            holder.shangwu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_qing));
        }else if(lists.get(position).getDayRegime().equals("阴天")){
            holder.shangwu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_yin));
        }else if(lists.get(position).getDayRegime().equals("雨天")){
            holder.shangwu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_yu));
        }else if(lists.get(position).getDayRegime().equals("雪天")) {
            holder.shangwu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_xiaxue));
        }else if(lists.get(position).getDayRegime().equals("大风")){
            holder.shangwu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_dafeng));
        }
        // The night string drives xiawu_img, using the same five labels and the same icons as the
        // day half.
        if (lists.get(position).getNightRegime().equals("晴天")){
            holder.xiawu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_qing));
        }else if(lists.get(position).getNightRegime().equals("阴天")){
            holder.xiawu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_yin));
        }else if(lists.get(position).getNightRegime().equals("雨天")){
            holder.xiawu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_yu));
        }else if(lists.get(position).getNightRegime().equals("雪天")) {
            holder.xiawu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_xiaxue));
        }else if(lists.get(position).getNightRegime().equals("大风")){
            holder.xiawu_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.report_dafeng));
        }
        // The listener captures the position given at bind time and passes it to the day callback.
        if (mydayClick != null){
            holder.shangwu_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mydayClick.onClick(position);
                }
            });
        }

        // The night half works the same way, with its own callback and the bind-time position.
        if (mynightClick !=null){
            holder.xiawu_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mynightClick.onClick(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return lists.size();
    }



    /**
     * Holds the views found once per inflated row, so binding does not repeat the lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView date;
        ImageView shangwu_img;
        ImageView xiawu_img;
        LinearLayout background_ll;
        RelativeLayout shangwu_rl;
        RelativeLayout xiawu_rl;
        public MyViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.fragment_report_item_date_tv);
            shangwu_img = itemView.findViewById(R.id.fragment_report_item_shangwu_img);
            xiawu_img = itemView.findViewById(R.id.fragment_report_item_xiawu_img);
            background_ll = itemView.findViewById(R.id.fragment_report_item_background_ll);
            shangwu_rl = itemView.findViewById(R.id.fragment_report_item_shangwu_rl);
            xiawu_rl = itemView.findViewById(R.id.fragment_report_item_xiawu_rl);
        }
    }


    /**
     * Must be set before rows are bound for taps to register, because listeners are attached only
     * in onBindViewHolder.
     */
    public void setdayMyClick(MydayClick myClick){
        this.mydayClick = myClick;
    }


    public void setnightMyClick(MynightClick myClick){
        this.mynightClick = myClick;
    }

    public  MydayClick getdayMyClick(){
        return mydayClick;
    }


    public  MynightClick getnightMyClick(){
        return mynightClick;
    }


    /**
     * Receives the adapter position of the tapped day half; MynightClick does the same for the
     * night half.
     */
    public  interface MydayClick{
        void onClick(int position);
    }


    public  interface MynightClick{
        void onClick(int position);
    }

}
