/*
 * Shows supply-order detail entries in a RecyclerView, one row per SupplierDetalis, with material
 * name, plate, gross, net and tare weight, weighing time and serial number. setList replaces the
 * whole list and redraws, and getItemCount reads the list size. An optional MyClick callback, set
 * before binding, receives the bound position on tap and on long press.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.SupplierDetalis;

import java.util.ArrayList;
import java.util.List;

/*

供货单 Adapter
 */
public class SupplierDetailsRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    LayoutInflater layoutInflater;
    List<SupplierDetalis> list;


    public SupplierDetailsRecyAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount returns 0 until data is set.
        list = new ArrayList<>();
        // The inflater is obtained once and reused in onCreateViewHolder.
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live backing list rather than a copy.
     */
    public List<SupplierDetalis> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setList(List<SupplierDetalis> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share this single item layout, with one view type.
        View view = layoutInflater.inflate(R.layout.materel_supplier_detalis_recy_item, null);
        return new MyItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only MyItem holders.
        MyItem item = (MyItem) holder;
        item.cailiaoName.setText(list.get(position).getName());//材料名
        item.chepai.setText(list.get(position).getCarNumber());//车牌号
        // Appending "" converts each numeric weight to text before setting it.
        item.maozhong.setText(list.get(position).getGrossWeight()+"");//毛重
        item.jingzhong.setText(list.get(position).getSuttleWeight()+"");//净重
        item.pizhong.setText(list.get(position).getSkinWeight()+"");//皮重(空车重)
        item.guobang.setText(list.get(position).getRenewDate());//过磅时间
        item.liushui.setText(list.get(position).getSerialNumber());//流水号
        // Listeners are set only when a MyClick exists at bind time; rows bound before setMyClick
        // get them on their next bind.
        if (myClick!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound, not a freshly looked-up
                    // one.
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClick.onLongClick(position);
                    // Returning true consumes the long press so no plain click follows it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count equals the size of the list last passed to setList.
        return list.size();
    }
    /**
     * Finds the seven text views once per inflated row so binding only sets text.
     */
    class MyItem extends RecyclerView.ViewHolder{
        TextView cailiaoName;
        TextView chepai;
        TextView maozhong;
        TextView jingzhong;
        TextView pizhong;
        TextView guobang;
        TextView liushui;

        public MyItem(View itemView) {
            super(itemView);
            cailiaoName = itemView.findViewById(R.id.materel_supplier_detalis_recy_item_name_tv);
            chepai = itemView.findViewById(R.id.materel_supplier_detalis_recy_item_chepai_tv);
            maozhong = itemView.findViewById(R.id.materel_supplier_detalis_recy_item_chezhong_tv);
            jingzhong = itemView.findViewById(R.id.materel_supplier_detalis_recy_item_jingliang_tv);
            pizhong = itemView.findViewById(R.id.materel_supplier_detalis_recy_item_pizhong_tv);
            guobang = itemView.findViewById(R.id.materel_supplier_detalis_recy_item_guobang_tv);
            liushui = itemView.findViewById(R.id.materel_pound_record_recy_item_liushui_tv);
        }
    }

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    /**
     * Optional callback; while it is null, rows are bound without listeners.
     */
    private MyClick myClick;

    /**
     * Both methods receive the adapter position captured at bind time.
     */
    public interface MyClick{
        void onClick(int position);
        void onLongClick(int position);
    }

}
