/*
 * Shows per-floor qualification figures in a RecyclerView with a header row first. Row 0 shows
 * column titles and hides the arrow image. Row n shows floorInfoList entry n-1, so the item count
 * is always one more than the list size. The adapter is the click and long-click listener of every
 * row, and callers receive the adapter position, which includes the header offset.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.FloorInfoBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;

import java.util.ArrayList;
import java.util.List;

public class MainViewFloorRecyCleAdapter extends RecyclerView.Adapter<MainViewFloorRecyCleAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{

    private RecycleViewLisitenter.onItemClickListener onItem;
    private RecycleViewLisitenter.onItemLongClickListener onLongItem;

    /**
     * Replaced by the constructor argument; a null list passed there makes getItemCount throw.
     */
    private List<FloorInfoBean> floorInfoList = new ArrayList<>();

    public void setOnItemLongClickLisitenter(RecycleViewLisitenter.onItemLongClickListener onLongItem){
        this.onLongItem = onLongItem;
    }

    public void setOnItemClickLisitenter(RecycleViewLisitenter.onItemClickListener onItem){
        this.onItem = onItem;
    }

    public MainViewFloorRecyCleAdapter(List<FloorInfoBean> floorInfoList){
        // Stores the caller's list as-is, so later changes to it show up on the next bind.
        this.floorInfoList = floorInfoList;
    }
    class ViewHolder extends  RecyclerView.ViewHolder{

        /**
         * floor, qualified and sum are the three column cells; item_right is the arrow shown only
         * on data rows.
         */
        TextView floor,qualified,sum;
        ImageView item_right;

        public ViewHolder(View itemView) {
            super(itemView);
            qualified = itemView.findViewById(R.id.qualified);
            sum = itemView.findViewById(R.id.sum);
            floor = itemView.findViewById(R.id.floor);
            item_right = itemView.findViewById(R.id.item_right);
        }
    }

    /**
     * Swaps the list without notifying; the view shows the new data only after the caller triggers
     * a notify.
     */
    public void setFloorInfoList(List<FloorInfoBean> floorInfoList) {
        this.floorInfoList = floorInfoList;
    }

    @Override
    public MainViewFloorRecyCleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_floor_item,parent,false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new MainViewFloorRecyCleAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewFloorRecyCleAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // position 0 is the header row, data rows are shifted by one
        if (position != 0){
            // Example: with three floors, position 2 reads index 1 and shows its floor value
            // followed by "F".
            holder.floor.setText(floorInfoList.get(position-1).getFloor()+"F");
            // The qualified cell receives getSum, and the sum cell receives getQualified with a
            // percent sign appended.
            holder.qualified.setText(floorInfoList.get(position-1).getSum());
            holder.qualified.setTextColor(Color.parseColor("#A9E558"));
            holder.sum.setText(floorInfoList.get(position-1).getQualified()+"%");
            holder.item_right.setVisibility(View.VISIBLE);
        }else {
            holder.floor.setText("楼层");
            holder.qualified.setText("合格数");
            holder.sum.setText("合格率");
            // INVISIBLE rather than GONE keeps the header's columns aligned with data rows that
            // show the arrow.
            holder.item_right.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (onItem != null){
            // The header row is clickable too and reports position 0; data row n reports n, not
            // its list index n-1.
            onItem.onItemClick(view,(int)view.getTag());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (onLongItem != null){
            onLongItem.onItemLongClick(view,(int)view.getTag());
        }
        return true;
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the header.
        return floorInfoList.size() + 1;
    }
}
