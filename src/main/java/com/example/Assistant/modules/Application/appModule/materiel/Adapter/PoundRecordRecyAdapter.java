/*
 * Shows pound records in a RecyclerView, one row per PoundRecord, with serial number, plate,
 * gross, net and tare weight, unit, material name and change date in eight text views. The whole
 * list is swapped in through setList, which redraws every row, and getItemCount reads that same
 * list. An optional MyClick callback, if set before a row is bound, receives that row's position
 * on tap and on long press.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.PoundRecord;

import java.util.ArrayList;
import java.util.List;

/*

荷重 记录 Adapter
 */
public class PoundRecordRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PoundRecord> list;
    LayoutInflater layoutInflater;
    public PoundRecordRecyAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so getItemCount returns 0 and nothing is bound before setList
        // is called.
        list = new ArrayList<>();
        // The inflater is fetched once here and reused for every row created in
        // onCreateViewHolder.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live backing list, not a copy; edits made through it show only after a notify
     * call.
     */
    public List<PoundRecord> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference as it is and redraws all rows; passing null makes
     * getItemCount report zero rows.
     */
    public void setList(List<PoundRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder uses this one item layout, since the adapter has a single view type.
        View view = layoutInflater.inflate(R.layout.materiel_pound_record_recy_item, null);
        return new MyItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyItem holders.
        MyItem item = (MyItem) holder;
        item.liushuihao.setText(list.get(position).getSerialNumber());//流水号
        item.chepai.setText(list.get(position).getCarNumber());//车牌号
        // Appending "" turns the numeric weight into its text form before it is displayed.
        item.maozhong.setText(list.get(position).getGrossWeight()+"");//毛重
        item.jingzhong.setText(list.get(position).getSuttleWeight()+"");//净重
        item.pizhong.setText(list.get(position).getSkinWeight()+"");//皮重
        item.danwei.setText(list.get(position).getSendUnit());//单位
        item.name.setText(list.get(position).getName());//材料名
        item.time_tv.setText(list.get(position).getRenewDate());//修改日期
        // Listeners are attached only if a MyClick was set before this row was bound; rows bound
        // earlier get them on their next bind.
        if (myClick!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, so a row bound at 3 still
                    // reports 3 until it is bound again.
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClick.onLongClick(position);
                    // Returning true consumes the long press, so the plain click does not also
                    // fire.
                    return true;
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }


    //绑定控件
    class MyItem extends RecyclerView.ViewHolder{
        /**
         * Looks up the eight text views once per inflated row, so binding only has to set text.
         */
        TextView name;
        TextView liushuihao;
        TextView chepai;
        TextView maozhong;
        TextView jingzhong;
        TextView pizhong;
        TextView danwei;
        TextView time_tv;
        public MyItem(View itemView) {
            super(itemView);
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

    /**
     * Optional row callback; while it is null, rows are bound without click listeners.
     */
    private MyClick myClick;

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    /**
     * Both methods get the adapter position captured when the row was bound.
     */
    public interface MyClick{
        void onClick(int position);
        void onLongClick(int position);
    }

}
