/*
 * Shows supplier entries in a RecyclerView, one row per Supplierlist_Data, with only its send unit
 * as text. setList swaps in a whole new list and redraws, and getItemCount reads its size. An
 * optional MyClick, set before binding, gets the bound position on tap and long press.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Supplierlist_Data;

import java.util.ArrayList;
import java.util.List;

/*
供货单位

 */
public class SupplierRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    List<Supplierlist_Data> list;
    public SupplierRecyAdapter(Context context) {
        this.context = context;
        // Starts with an empty list so the adapter shows zero rows before setList.
        list=new ArrayList<>();
        // A single inflater is fetched here and reused for every row.
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    /**
     * Returns the live list the adapter draws from.
     */
    public List<Supplierlist_Data> getList() {
        return list;
    }

    /**
     * Keeps the caller's reference and redraws all rows.
     */
    public void setList(List<Supplierlist_Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One item layout is used for every row.
        View view = layoutInflater.inflate(R.layout.materiel_supplier_recy_item, null);
        return new MyItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyItem item = (MyItem) holder;
        // Each row displays only the send unit of its entry.
        item.name.setText(list.get(position).getSendUnit());//发货单位
        // Listeners exist only on rows bound after a MyClick was set.
        if (myClick!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClick.onLongClick(position);
                    // Returning true consumes the long press so the plain click does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the current list.
        return list.size();
    }
    //绑定控件
    class MyItem extends RecyclerView.ViewHolder{
        /**
         * The single text view that shows the send unit.
         */
        TextView name;
        public MyItem(View itemView) {
            super(itemView);
            name= itemView.findViewById(R.id.materiel_supplier_recy_item_tv);
        }
    }
    /**
     * Optional row callback; while it is null, no listeners are attached.
     */
    private MyClick myClick;

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    /**
     * Both methods receive the bound adapter position of the touched row.
     */
    public interface MyClick{
        void onClick(int position);
        void onLongClick(int position);
    }
}
