/*
 * Shows MaterielHome_TodayDatatwo items by name in a RecyclerView and reports taps and long
 * presses to a MyClick callback as item positions. The list starts empty, and setList swaps in new
 * data and redraws. The callback must be set before rows are bound for them to respond.
 */
package com.example.Assistant.modules.Main.model;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.MaterielHome_TodayDatatwo;

import java.util.ArrayList;
import java.util.List;

public class CutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    LayoutInflater layoutInflater;
    List<MaterielHome_TodayDatatwo> list;
    /**
     * The empty starting list keeps the RecyclerView at zero rows until setList is called.
     */
    public CutAdapter(Context context) {
        this.context=context;
        this.list=new ArrayList<>();
        this.layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<MaterielHome_TodayDatatwo> getList() {
        return list;
    }
    /**
     * Keeps the given reference rather than a copy; a null list would make getItemCount throw,
     * since it calls size().
     */
    public void setList(List<MaterielHome_TodayDatatwo> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params declared on the item root are not applied.
        View view=layoutInflater.inflate(R.layout.cut_recy_item,null);
        return new MyItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((MyItem)holder).name_tv.setText(list.get(position).getName());
        // Listeners are attached only when myClick is already set at bind time; rows bound before
        // setMyClick stay unclickable until they are rebound.
        if (myClick!=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time, which is the row's index into
                    // list.
                    myClick.onClick(position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click follows it.
                    myClick.onLongClick(position);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    class MyItem extends RecyclerView.ViewHolder{
        TextView xuanzhong_img;
        TextView name_tv;
        public MyItem(@NonNull View itemView) {
            super(itemView);
            name_tv=itemView.findViewById(R.id.cut_recy_item_name);
            xuanzhong_img=itemView.findViewById(R.id.cut_recy_item_xuanzhong_img);
        }
    }
    private MyClick myClick;
    public MyClick getMyClick() {
        return myClick;
    }
    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    public interface MyClick{
        void onClick(int position);
        void onLongClick(int position);
    }
}
