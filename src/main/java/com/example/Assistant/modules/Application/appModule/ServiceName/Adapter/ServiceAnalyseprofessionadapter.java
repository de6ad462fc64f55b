/*
 * Lists per-trade worker statistics in a RecyclerView, where each row shows the work name, a count
 * and a percentage. Which percentage appears depends on a flag passed together with the list to
 * setLists: day shows the duty value and week shows the percen value. Taps and long presses are
 * forwarded by position to an optional MyClick.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAnaly;

import java.util.ArrayList;
import java.util.List;

public class ServiceAnalyseprofessionadapter extends RecyclerView.Adapter<ServiceAnalyseprofessionadapter.MyViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    List<ServiceAnaly> lists;
    /**
     * Set only together with the list in setLists. Because the constructor's list is empty, no row
     * binds before a flag is present.
     */
    String flag;
    public ServiceAnalyseprofessionadapter(Context context) {
        this.context = context;
        lists=new ArrayList<>();
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<ServiceAnaly> getLists() {
        return lists;
    }

    /**
     * Replaces the flag and the list together, then redraws all rows.
     */
    public void setLists(String flag,List<ServiceAnaly> lists) {
        this.flag=flag;
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.service_analyze_profession_recy_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.name.setText(lists.get(position).getWorkName());
        // The count becomes text through string concatenation, so 7 shows as 7.
        holder.people_number_tv.setText(lists.get(position).getCount()+"");
        // Any flag other than day or week leaves the percent text as it was.
        if (flag.equals("day")){
            holder.percent_tv.setText(lists.get(position).getDuty());
        }else if (flag.equals("week")){
            holder.percent_tv.setText(lists.get(position).getPercen());
        }

        // Listeners are attached only when a MyClick was registered before this bind.
        if (myClick!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the normal click does not also
                    // fire.
                    myClick.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setLists counts as zero rows.
        return lists==null?0:lists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView percent_tv;
        TextView name;
        TextView people_number_tv;

        public MyViewHolder(View view) {
            super(view);
            percent_tv= (TextView) view.findViewById(R.id.service_analyze_profession_recy_item_percent_tv);
            name= (TextView) view.findViewById(R.id.service_analyze_profession_recy_item_name_tv);
            people_number_tv= (TextView) view.findViewById(R.id.service_analyze_profession_recy_item_people_number_tv);
        }
    }

    public interface MyClick{
        void onClick(int position);
        void onLongClick(int position);
    }

    private MyClick myClick;

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }
}
