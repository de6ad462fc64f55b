/*
 * Lists the measurement rows of one ItemFloorInfoBean in a RecyclerView using the floor_pager_item
 * layout. Each row's number and measured values come from the bean's data list at that position.
 * The three standard texts come from data-level fields, so every row shows the same standards. The
 * bean is fixed at construction.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.floor_infobean.ItemFloorInfoBean;

public class FloorViewPagerRecycleAdapter extends RecyclerView.Adapter<FloorViewPagerRecycleAdapter.ViewHolder>{

    /**
     * Single source for every row; getData() is expected to be non-null, since getItemCount and
     * binding dereference it without a check.
     */
    private ItemFloorInfoBean bean;

    public FloorViewPagerRecycleAdapter(ItemFloorInfoBean bean){
        this.bean = bean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.floor_pager_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.headName.setText(bean.getData().getList().get(position).getNumber());
        holder.vertical.setText(bean.getData().getList().get(position).getVertical());
        holder.section.setText(bean.getData().getList().get(position).getSection());
        holder.flatness.setText(bean.getData().getList().get(position).getFlatness());
        holder.vertical_standard.setText("垂直度 (国家标准 : "+bean.getData().getVertical()+")");
        holder.flatness_standard.setText("平整度 (国家标准 : "+bean.getData().getFlatness()+")");
        holder.section_standard.setText("截面尺寸"+"(国家标准 : "+bean.getData().getSection()+")");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so an empty bean shows an empty list rather than failing.
        if (bean.getData().getList() != null)
            return  bean.getData().getList().size();
        return 0;
    }

    /**
     * Caches the seven TextViews once per inflated row, so binding only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
          private TextView headName;
        private TextView vertical_standard,flatness_standard,section_standard;
          private TextView vertical;
          private TextView flatness;
          private TextView section;

        public ViewHolder(View itemView) {
            super(itemView);
            headName = (TextView) itemView.findViewById(R.id.head_name);
            vertical_standard = (TextView) itemView.findViewById(R.id.vertical_text_standard);
            flatness_standard = (TextView) itemView.findViewById(R.id.flatness_text_standard);
            section_standard = (TextView) itemView.findViewById(R.id.section_text_standard);
            vertical = (TextView) itemView.findViewById(R.id.vertical_text);
            flatness = (TextView) itemView.findViewById(R.id.flatness_text);
            section = (TextView) itemView.findViewById(R.id.section_text);
        }
    }
}
