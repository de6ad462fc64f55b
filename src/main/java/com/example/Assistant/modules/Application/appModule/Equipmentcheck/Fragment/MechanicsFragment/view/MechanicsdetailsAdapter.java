/*
 * Binds check records to rows showing name, time, check type and two status texts, and forwards
 * taps and long presses to a MyClick callback with the row position. setList swaps in a new list
 * and refreshes every row. setMyClick should be called before binding, because a row gets
 * listeners only if a callback exists when it is bound.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.EquipmentcheckRecyclerview;

import java.util.ArrayList;
import java.util.List;

public class MechanicsdetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater layoutInflater;
    Context context;
    List<EquipmentcheckRecyclerview> list;

    public MechanicsdetailsAdapter(Context context) {
        this.context = context;
        // Starting with an empty list keeps getItemCount at 0 until setList supplies data.
        list=new ArrayList<>();
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<EquipmentcheckRecyclerview> getList() {
        return list;
    }

    /**
     * Keeps the given list reference rather than copying it, and notifyDataSetChanged rebinds all
     * visible rows.
     */
    public void setList(List<EquipmentcheckRecyclerview> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.equipment_check_recy_item,null);
        return new MyItem(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyItem myItem=(MyItem) holder;
        myItem.name.setText(list.get(position).getName());
        myItem.time.setText(list.get(position).getTime());
        myItem.checktype.setText(list.get(position).getChecktype());
        // The view named state receives the record's location, while state2 receives getState2.
        myItem.state.setText(list.get(position).getLocation());
        myItem.state2.setText(list.get(position).getState2());
        if(myClick!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed is the one captured at bind time.
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClick.onLongClick(position);
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * One callback serves all rows. The listeners read this field at click time, so replacing it
     * changes the handler for rows already bound.
     */
    private MyClick myClick;

    public MyClick getMyClick() {
        return myClick;
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }
    public interface MyClick{
        void onClick(int index);
        void onLongClick(int index);
    }
    /**
     * Finds the row's views once when the holder is created; background_ll is looked up but
     * binding does not change it.
     */
    class MyItem extends RecyclerView.ViewHolder{
        TextView name,checktype,time,state,state2;
        LinearLayout background_ll;
        public MyItem(View itemView) {
            super(itemView);
            background_ll=(LinearLayout)itemView.findViewById(R.id.equipmentcheck_item_background_ll);
            name=(TextView)itemView.findViewById(R.id.equipmentcheck_item_name_tv);
            checktype=(TextView)itemView.findViewById(R.id.equipmentcheck_item_checktype_tv);
            time=(TextView)itemView.findViewById(R.id.equipmentcheck_item_time_tv);
            state=(TextView)itemView.findViewById(R.id.equipmentcheck_item_state_tv);
            state2=(TextView)itemView.findViewById(R.id.equipmentcheck_item_state2_tv);
        }
    }
}
