/*
 * Feeds pound records into a ListView-style AdapterView through BaseAdapter, using the same row
 * layout and fields as the RecyclerView version but with no click callbacks. getView reuses
 * convertView and keeps a ViewHolder in its tag, so each inflated row looks up its text views once
 * and is then only refilled per position. Data arrives whole through setLists, which refreshes the
 * view, and getCount and getItem read that list.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.PoundRecord;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class PoundRecordlistAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    List<PoundRecord> list;
    SharedPreferencesHelper preferences;

    public PoundRecordlistAdapter(Context context) {
        this.context = context;
        preferences = SharedPreferencesHelper.getInstance(context);
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // An empty initial list lets getCount return 0 before any data is set.
        list = new ArrayList<>();
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List<PoundRecord> getLists() {
        return list;
    }

    /**
     * Keeps the caller's reference and asks the view to redraw; null yields zero rows through
     * getCount.
     */
    public void setLists(List<PoundRecord> lists) {
        this.list = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw PoundRecord; position must be below getCount or List.get throws.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag.
        if (convertView==null){
            convertView =  layoutInflater.inflate(R.layout.materiel_pound_record_recy_item, null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);
        }else {
            // A reused row brings its holder in the tag, so findViewById is not run again.
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call because a recycled row still shows the text of the
        // record it last displayed.
        holder.liushuihao.setText(list.get(position).getSerialNumber());//流水号
        holder.chepai.setText(list.get(position).getCarNumber());//车牌号
        // Appending "" turns the numeric weight into text before display.
        holder.maozhong.setText(list.get(position).getGrossWeight()+"");//毛重
        holder.jingzhong.setText(list.get(position).getSuttleWeight()+"");//净重
        holder.pizhong.setText(list.get(position).getSkinWeight()+"");//皮重
        holder.danwei.setText(list.get(position).getSendUnit());//单位
        holder.name.setText(list.get(position).getName());//材料名
        holder.time_tv.setText(list.get(position).getRenewDate());//修改日期
        return convertView;
    }
    /**
     * Holds the eight text views of one inflated row, filled once in the constructor.
     */
    class ViewHolder{
        TextView name;
        TextView liushuihao;
        TextView chepai;
        TextView maozhong;
        TextView jingzhong;
        TextView pizhong;
        TextView danwei;
        TextView time_tv;

        public ViewHolder(View itemView) {
            name = itemView.findViewById(R.id.materel_pound_record_recy_item_cailiaoname_tv);
            liushuihao = itemView.findViewById(R.id.materel_pound_record_recy_item_liushuihao_tv);
            chepai = itemView.findViewById(R.id.materel_pound_record_recy_item_chepai_tv);
            maozhong = itemView.findViewById(R.id.materel_pound_record_recy_item_chezhong_tv);
            jingzhong = itemView.findViewById(R.id.materel_pound_record_recy_item_jingliang_tv);
            pizhong = itemView.findViewById(R.id.materel_pound_record_recy_item_pizhong_tv);
            danwei = itemView.findViewById(R.id.materel_pound_record_recy_item_fahuodanwei_tv);
            time_tv = itemView.findViewById(R.id.materel_pound_record_recy_item_time_tv);
        }
    }
}
