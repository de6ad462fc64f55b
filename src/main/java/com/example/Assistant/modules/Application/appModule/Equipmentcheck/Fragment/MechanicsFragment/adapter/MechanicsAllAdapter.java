/*
 * Binds elevator records to card rows showing name, location, id and state, coloring the state
 * text and header by whether the state equals "异常". The owning fragment calls setList to replace
 * the data and setMyClick to receive taps. Listeners are attached only while binding and only if a
 * callback is set then, so the callback should be set before rows are bound. MyItem keeps each
 * row's views so binding only sets text and colors.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.util.elevator;

import java.util.ArrayList;
import java.util.List;

public class MechanicsAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater layoutInflater;
    Context context;
    List<elevator> list;

    public MechanicsAllAdapter(Context context) {
        this.context = context;
        // An empty list makes getItemCount return 0 until setList is called.
        list=new ArrayList<>();
        layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<elevator> getList() {
        return list;
    }
    /**
     * Stores the caller's list itself, not a copy; later changes to it appear only after another
     * notify call.
     */
    public void setList(List<elevator> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.mechanics_allfragment_item,null);
        return new MechanicsAllAdapter.MyItem(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MechanicsAllAdapter.MyItem myItem=(MechanicsAllAdapter.MyItem) holder;
        myItem.name.setText(list.get(position).getName());
        myItem.location.setText(list.get(position).getLocation());
        myItem.id.setText(list.get(position).getId());
        myItem.state.setText(list.get(position).getState());
        // Only an exact match with "异常" picks the red text (#ff5656) and raise4 header; every
        // other state, blank included, gets the blue text (#44ccff) and raise_bule header. A null
        // state throws here.
        if(list.get(position).getState().equals("异常")){
            myItem.state.setTextColor(Color.parseColor("#ff5656"));
            myItem.title.setBackgroundColor(ContextCompat.getColor(context,R.color.raise4));
        }
        else {
            myItem.state.setTextColor(Color.parseColor("#44ccff"));
            myItem.title.setBackgroundColor(ContextCompat.getColor(context,R.color.raise_bule));
        }
        // A row bound while no callback was set gets no listener until it is bound again. The
        // listeners read the myClick field when clicked, so a later replacement callback reaches
        // rows already bound.
        if(myClick!=null){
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
                    // Returning true marks the long press as handled, so no plain click fires
                    // after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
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
     * Looks up the five row views once per created holder, so onBindViewHolder does not search the
     * layout each time.
     */
    class MyItem extends RecyclerView.ViewHolder{
        TextView name,location,state,id;
        RelativeLayout title;
        public MyItem(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.mechanics_afffragment_item_name_tv);
            location=(TextView)itemView.findViewById(R.id.mechanics_afffragment_item_location_tv);
            state=(TextView)itemView.findViewById(R.id.mechanics_afffragment_item_state_tv);
            title=(RelativeLayout)itemView.findViewById(R.id.mechanics_allfragment_item_title);
            id=(TextView)itemView.findViewById(R.id.mechanics_allfragment_item_id_tv);
        }
    }
}
