/*
 * Binds each measuring-card item to an inflated card layout that shows its id after a fixed label.
 * Card taps go to a RecycleViewLisitenter.onItemClickListener. The list is fixed at construction
 * and read directly for the count and for binding.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;

import java.util.List;

/**
 * 楼层的实测项卡片，点击进入测量点详情
 */
public class MainCardRecyCleAdapter extends RecyclerView.Adapter<MainCardRecyCleAdapter.ViewHolder> {

    /**
     * Kept by reference; a null list is allowed and counts as zero items.
     */
    private final List<MeasuringCardBean.Item> list;
    private RecycleViewLisitenter.onItemClickListener onItem;

    public MainCardRecyCleAdapter(List<MeasuringCardBean.Item> list) {
        this.list = list;
    }

    public void setOnItem(RecycleViewLisitenter.onItemClickListener onItem) {
        this.onItem = onItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.measuring_card_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText("实测项 " + list.get(position).getId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position at click time rather than the bound
                // one, so taps stay correct after items move. The listener is checked at that
                // point too, so it can be set after binding.
                if (onItem != null) onItem.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.measuring_card_name);
        }
    }
}
