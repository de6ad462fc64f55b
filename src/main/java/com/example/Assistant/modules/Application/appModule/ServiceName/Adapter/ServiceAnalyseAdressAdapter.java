/*
 * Lists headcount statistics per province in a RecyclerView and ranks the rows by their position
 * in the list. Each row shows a 1-based rank, the province name, male and female figures, a total
 * with the 人 suffix and a percentage, all taken as given from each ServiceAnaly entry. The first
 * three positions get a different background image from the rest. The caller supplies the ordered
 * list through setLists and may register a MyClick that receives taps and long presses by
 * position.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceAnaly;

import java.util.ArrayList;
import java.util.List;

/**
 * 按地域统计人数的列表
 */

public class ServiceAnalyseAdressAdapter extends RecyclerView.Adapter<ServiceAnalyseAdressAdapter.MyViewHolder> {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Starts empty, so getItemCount is 0 until setLists supplies the caller's list.
     */
    List<ServiceAnaly> lists;


    public ServiceAnalyseAdressAdapter(Context context) {
        this.context = context;
        lists=new ArrayList<>();
        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public List<ServiceAnaly> getLists() {
        return lists;
    }

    public void setLists(List<ServiceAnaly> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters of the XML root are not resolved
        // against the RecyclerView.
        View view=layoutInflater.inflate(R.layout.service_analyze_adress_recy_item,null);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.adress.setText(lists.get(position).getProvince());
        // Positions 0, 1 and 2 use the _one image and every later position uses the _four image;
        // the fourth row, at position 3, gets _four.
        if (position<=2){
            holder.imageView.setBackground(context.getResources().getDrawable(R.mipmap.service_analyze_adress_one));
        }else{
            holder.imageView.setBackground(context.getResources().getDrawable(R.mipmap.service_analyze_adress_four));
        }
        if (getItemCount()!=0){
            // Ranks are 1-based: position 0 shows 1 and position 4 shows 5.
            holder.title_tv.setText((position+1)+"");
        }
        holder.man_tv.setText(lists.get(position).getManTion());
        holder.woman_tv.setText(lists.get(position).getWomanTion());
        // The total is joined with the 人 suffix, so a count of 12 shows as 12人.
        holder.number_tv.setText(lists.get(position).getSumCont()+"人");
        holder.percent_tv.setText(lists.get(position).getSumTion());

        // Listeners are attached only if a MyClick is registered when the row binds. Rows bound
        // before setMyClick get them on their next bind.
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
                    // Returning true consumes the long press, so no ordinary click follows it.
                    myClick.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView title_tv;
        TextView percent_tv;
        TextView adress;
        TextView man_tv;
        TextView woman_tv;
        TextView number_tv;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            title_tv= (TextView) view.findViewById(R.id.service_analyze_address_recy_title_tv);
            percent_tv= (TextView) view.findViewById(R.id.service_analyze_address_recy_item_percent_tv);
            adress= (TextView) view.findViewById(R.id.service_analyze_address_recy_item_adress_tv);
            man_tv= (TextView) view.findViewById(R.id.service_analyze_address_recy_item_people_sex_man_tv);
            woman_tv= (TextView) view.findViewById(R.id.service_analyze_address_recy_item_people_sex_woman_tv);
            number_tv= (TextView) view.findViewById(R.id.service_analyze_address_recy_item_people_number_tv);
            imageView= (ImageView) view.findViewById(R.id.service_analyze_address_recy_item_pimage);

        }
    }
    /**
     * Both callbacks receive the adapter position that was captured when the row was bound.
     */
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
