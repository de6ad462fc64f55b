/*
 * Feeds a RecyclerView with Calendlist rows. Each row has a day half and a night half showing
 * weather text, a date, a temperature and a background picked from the weather string. Two lists
 * drive it: lists holds the real entries, while Nodata_lists only sets a row count and switches
 * every row to a placeholder image with blank text. setLists installs real data and empties
 * Nodata_lists, which takes the adapter out of placeholder mode; setNodata_lists swaps the
 * placeholder list without redrawing. An optional MyClick receives both taps and long presses on a
 * whole row, by position.
 */
package com.example.Assistant.modules.Application.appModule.weather.Adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.weather.Model.Bean.Calendlist;

import java.util.ArrayList;
import java.util.List;

public class FragcalendAdapter  extends RecyclerView.Adapter<FragcalendAdapter.MyViewHolder>{

    Context context;
    List<Calendlist> lists ;
    LayoutInflater layoutInflater;
    /**
     * Null until setMyClick is called. While it is null, rows get no click or long-click
     * listeners.
     */
    private MyClick myClick;
    /**
     * Any non-empty content here turns every bound row into a placeholder. Only the size of this
     * list is read, never its entries.
     */
    List<Calendlist> Nodata_lists ;
    public FragcalendAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
        // Both lists start empty, so getItemCount returns 0 until one of them is filled.
        Nodata_lists = new ArrayList<>();
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<Calendlist> getLists() {
        return lists;
    }

    public void setLists(List<Calendlist> lists) {
        this.lists = lists;
        // Clearing the placeholder list is what lets onBindViewHolder read real entries. The clear
        // acts on whichever list setNodata_lists last installed, which can be the caller's own
        // list.
        getNodata_lists().clear();
        notifyDataSetChanged();
    }

    public List<Calendlist> getNodata_lists() {
        return Nodata_lists;
    }

    public void setNodata_lists(List<Calendlist> nodata_lists) {
        // There is no notifyDataSetChanged here, so the new row count and placeholder look appear
        // only on the next redraw.
        Nodata_lists = nodata_lists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout parameters are not resolved
        // against the RecyclerView.
        View view = layoutInflater.inflate(R.layout.fragment_calend_recy_item,null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Placeholder mode is checked before lists. Whenever Nodata_lists is non-empty, each row
        // is blanked even if lists also holds data, and this branch never reads lists, so an empty
        // lists is never indexed. Example: an empty lists with three placeholder entries gives
        // three rows, each showing the placeholder image.
        if (getNodata_lists().size() != 0){
            holder.background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_wushuju));
            holder.night_background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_wushuju));
            // Every text is reset because holders are recycled and may still show a previous day's
            // values.
            holder.state_tv.setText("");
            holder.time_tv.setText("");
            holder.wendu_tv.setText("");

            holder.night_state_tv.setText("");
            holder.night_time_tv.setText("");
            holder.night_wendu_tv.setText("");
            holder.wendu.setText("");
            holder.night_wendu.setText("");
            // The half labels are written in both branches, so they stay correct whichever mode
            // last used the holder.
            holder.shangwu.setText("上午");
            holder.xiawu.setText("下午");

        }else {
            // The unit labels are shown only next to real temperatures; placeholder rows blank
            // them.
            holder.wendu.setText("℃");
            holder.night_wendu.setText("℃");
            holder.shangwu.setText("上午");
            holder.xiawu.setText("下午");
            holder.state_tv.setText(lists.get(position).getDayRegime());
            // Both halves of a row show the same date string, taken from getSdateTimesAndroid.
            holder.time_tv.setText(lists.get(position).getSdateTimesAndroid());
            holder.wendu_tv.setText(lists.get(position).getDayTemp());
            Log.e("hhhhhhhhh","hhhhhhhhhhh=");
            // Cleared first so that a weather string matching none of the five labels leaves no
            // stale image.
            holder.background_img.setBackground(null);
            // An exact string match picks one of five wide backgrounds for the day half.
            if (lists.get(position).getDayRegime().equals("晴天")){
                holder.background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_qingtian_width));
            }else if(lists.get(position).getDayRegime().equals("阴天")){
                holder.background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yintian_width));
            }else if(lists.get(position).getDayRegime().equals("雨天")){
                holder.background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yutian_width));
            }else if(lists.get(position).getDayRegime().equals("雪天")) {
                holder.background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_xiaxue_width));
            }else if(lists.get(position).getDayRegime().equals("大风")){
                holder.background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_dafeng_width));
            }
            holder.night_state_tv.setText(lists.get(position).getNightRegime());
            holder.night_time_tv.setText(lists.get(position).getSdateTimesAndroid());
            holder.night_wendu_tv.setText(lists.get(position).getNightTemp());
            holder.night_background_img.setBackground(null);
            // The night half uses the same labels and images as the day half.
            if (lists.get(position).getNightRegime().equals("晴天")){
                holder.night_background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_qingtian_width));
            }else if(lists.get(position).getNightRegime().equals("阴天")){
                holder.night_background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yintian_width));
            }else if(lists.get(position).getNightRegime().equals("雨天")){
                holder.night_background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_yutian_width));
            }else if(lists.get(position).getNightRegime().equals("雪天")) {
                holder.night_background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_xiaxue_width));
            }else if(lists.get(position).getNightRegime().equals("大风")){
                holder.night_background_img.setBackground(context.getResources().getDrawable(R.mipmap.weather_dafeng_width));
            }

        }
        // Both listeners capture the bind-time position. The long-click handler returns true, so
        // the press is consumed and no ordinary click follows it.
        if (myClick != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClick.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Real entries take precedence: with 7 entries in lists the count is 7 whatever
        // Nodata_lists holds. Only an empty lists falls back to the placeholder count.
        if (lists.size() != 0){
            return lists.size();
        }else{
            return Nodata_lists.size();
        }

    }

    /**
     * Caches the twelve views of one row, with the day-half views first and the night-half views
     * second.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView background_img;
        TextView wendu_tv;
        TextView state_tv;
        TextView time_tv;
        TextView wendu;
        TextView shangwu;
        ImageView night_background_img;
        TextView night_wendu_tv;
        TextView night_state_tv;
        TextView night_time_tv;
        TextView night_wendu;
        TextView xiawu;
        public MyViewHolder(View itemView) {
            super(itemView);
            background_img = itemView.findViewById(R.id.fragment_calend_recy_item_background_img);
            wendu_tv = itemView.findViewById(R.id.fragment_calend_recy_item_wendu_tv);
            state_tv = itemView.findViewById(R.id.fragment_calend_recy_item_state_tv);
            time_tv = itemView.findViewById(R.id.fragment_calend_recy_item_time_tv);

            wendu = itemView.findViewById(R.id.fragment_calend_recy_item_wendu);
            shangwu = itemView.findViewById(R.id.fragment_calend_recy_item_shangwu);
            night_background_img = itemView.findViewById(R.id.fragment_calend_recy_item_night_background_img);
            night_wendu_tv = itemView.findViewById(R.id.fragment_calend_recy_item_night_wendu_tv);
            night_state_tv = itemView.findViewById(R.id.fragment_calend_recy_item_night_state_tv);
            night_time_tv = itemView.findViewById(R.id.fragment_calend_recy_item_night_time_tv);
            night_wendu = itemView.findViewById(R.id.fragment_calend_recy_item_night_wendu);
            xiawu = itemView.findViewById(R.id.fragment_calend_recy_item_xiawu);
        }
    }

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    /**
     * onClick receives taps and onLongClick receives long presses, each with the row position.
     */
    public interface  MyClick{
        void  onClick(int postion);
        void  onLongClick(int postion);
    }
}
