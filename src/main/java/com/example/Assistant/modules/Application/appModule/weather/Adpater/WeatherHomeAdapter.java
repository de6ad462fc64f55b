/*
 * Feeds a RecyclerView with WeatherHome rows, each split into a day half and a night half. Each
 * half shows the week text with a fixed half-of-day label, a temperature, and an icon chosen from
 * the weather string. setLists swaps in a new list and redraws every row; onBindViewHolder then
 * reads it by position. Separate day and night callbacks, when set, receive the row position when
 * the matching half is tapped. setBackground offers a numeric way to choose the day icon for a
 * given holder.
 */
package com.example.Assistant.modules.Application.appModule.weather.Adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.WeatherHome;

import java.util.ArrayList;
import java.util.List;

public class WeatherHomeAdapter extends RecyclerView.Adapter<WeatherHomeAdapter.MyViewHolder> {


    Context context;
    /**
     * Starts empty, so no rows appear before setLists. setLists keeps the caller's reference
     * rather than a copy.
     */
    List<WeatherHome> lists ;
    LayoutInflater layoutInflater;
    /**
     * Both callbacks are null until set, and a null callback means no listener for that half.
     */
    private MydayClick mydayClick;
    private MynightClick mynightClick;
    public WeatherHomeAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
        // Fetched once and reused for every row that onCreateViewHolder inflates.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<WeatherHome> getLists() {
        return lists;
    }

    public void setLists(List<WeatherHome> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the root layout parameters of the item layout are not resolved
        // against the RecyclerView.
        View view = layoutInflater.inflate(R.layout.weather_home_item, null);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The week text gets a fixed suffix, so the two halves of one row show the same week text
        // with different labels.
        holder.time.setText(getLists().get(position).getWeeks()+"上午");
        holder.wendu.setText(getLists().get(position).getDayTemp());
        // Cleared first so that an unmatched weather string leaves no icon from the recycled row.
        holder.img.setBackground(null);
        // Five exact labels map to the day icon, and the night half below reuses the same mapping.
        if (lists.get(position).getDayRegime().equals("晴天")){
            holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_qing));
        }else if(lists.get(position).getDayRegime().equals("阴天")){
            holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yin));
        }else if(lists.get(position).getDayRegime().equals("雨天")){
            holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yu));
        }else if(lists.get(position).getDayRegime().equals("雪天")) {
            holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_xue));
        }else if(lists.get(position).getDayRegime().equals("大风")){
            holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weatjer_dafeng));
        }
        holder.night_time.setText(getLists().get(position).getWeeks()+"下午");
        holder.night_wendu.setText(getLists().get(position).getNightTemp());
        holder.night_img.setBackground(null);
        if (lists.get(position).getNightRegime().equals("晴天")){
            holder.night_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_qing));
        }else if(lists.get(position).getNightRegime().equals("阴天")){
            holder.night_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yin));
        }else if(lists.get(position).getNightRegime().equals("雨天")){
            holder.night_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yu));
        }else if(lists.get(position).getNightRegime().equals("雪天")) {
            holder.night_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_xue));
        }else if(lists.get(position).getNightRegime().equals("大风")){
            holder.night_img.setBackground(context.getResources().getDrawable(R.mipmap.weatjer_dafeng));
        }
        // Listeners are attached only when a callback exists at bind time, and they capture the
        // bind-time position.
        if (mydayClick != null){
            holder.day_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mydayClick.onClick(position);
                }
            });
        }

        if (mynightClick !=null){
            holder.night_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mynightClick.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // The row count equals the number of list entries, so an empty list shows no rows.
        return lists.size();
    }


    /**
     * Holds the eight views of one row, found once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView time;
        ImageView img;
        ImageView night_img;
        TextView night_time;
        TextView night_wendu;
        TextView wendu;
        RelativeLayout day_rl;
        RelativeLayout night_rl;
        public MyViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.weather_home_item_date);
            img = itemView.findViewById(R.id.weather_home_item_img);
            wendu = itemView.findViewById(R.id.weather_home_item_wendu_tv);
            night_img = itemView.findViewById(R.id.weather_home_item_night_img);
            night_time = itemView.findViewById(R.id.weather_home_item_night_date);
            night_wendu = itemView.findViewById(R.id.weather_home_item_night_wendu_tv);
            day_rl = itemView.findViewById(R.id.weather_home_item_day_rl);
            night_rl = itemView.findViewById(R.id.weather_home_item_night_rl);
        }
    }

    /**
     * Sets only the day icon, from a numeric key: keys 0 through 4 each pick one image. For
     * example, key 1 gives the image used for the first label in onBindViewHolder. Any other key
     * leaves the background unchanged. The key order does not follow the label order used in
     * onBindViewHolder.
     */
    public void setBackground(int key, MyViewHolder holder) {

        switch (key) {
            case 0:
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weatjer_dafeng));
                break;
            case 1:
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_qing));
                break;
            case 2:
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_xue));
                break;
            case 3:
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yin));
                break;
            case 4:
                holder.img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yu));
                break;
        }

    }


    /**
     * Must be in place before rows bind; changing it later affects only rows bound afterwards.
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
