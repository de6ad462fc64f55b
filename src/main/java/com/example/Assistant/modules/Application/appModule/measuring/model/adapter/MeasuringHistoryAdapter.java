/*
 * Lists measuring history records in a RecyclerView, inflating one floor_pager_item row per bean.
 * The list comes from the constructor or setList, and getItemCount reports 0 while it is null, so
 * no row is bound until a list exists. onBindViewHolder copies each bean's number, measured values
 * and labelled standards into the views cached by ViewHolder. It then picks the result icon and
 * bar colour from the bean's status. setList only swaps the reference and calls no notify method,
 * so the caller must request a refresh itself.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringHistoryBean;

import java.util.List;

public class MeasuringHistoryAdapter extends RecyclerView.Adapter<MeasuringHistoryAdapter.ViewHolder> {

    private List<MeasuringHistoryBean> list;

    public List<MeasuringHistoryBean> getList() {
        return list;
    }

    public void setList(List<MeasuringHistoryBean> list) {
        this.list = list;
    }

    public MeasuringHistoryAdapter(List<MeasuringHistoryBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root the XML root's layout attributes are not turned into layout params
        // here. attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.floor_pager_item,null,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Safe only when the list is non-null, which getItemCount guarantees by returning 0
        // otherwise.
        MeasuringHistoryBean bean = list.get(position);
        holder.headName.setText(bean.getNumber());
        holder.vertical.setText(bean.getVertical());
        holder.section.setText(bean.getSection());
        holder.flatness.setText(bean.getFlatness());
        // Each standard is wrapped in a fixed label, so a standard of "8mm" shows as "垂直度 (国家标准 :
        // 8mm)". The next two lines follow the same pattern.
        holder.vertical_standard.setText("垂直度 (国家标准 : "+bean.getVerticalStandard()+")");
        holder.flatness_standard.setText("平整度 (国家标准 : "+bean.getFlatnessStandard()+")");
        holder.section_standard.setText("截面尺寸(国家标准 : "+bean.getSectionStandard()+")");
        // A null status hides the result icon and gives the colour bar its neutral colour, so a
        // recycled row does not keep its earlier state.
        if (bean.getStatus()!=null) {
            holder.qualified_image.setVisibility(View.VISIBLE);
            // Only the exact string "0" selects the disqualification icon and colour. Any other
            // non-null value, such as "1", counts as qualified.
            if (bean.getStatus().equals("0")) {
                holder.qualified_image.setBackgroundResource(R.mipmap.measur_disqualification);
                holder.color_bar.setBackgroundColor(Color.parseColor("#CD4747"));
            } else {
                holder.qualified_image.setBackgroundResource(R.mipmap.measur_qualified);
                holder.color_bar.setBackgroundColor(Color.parseColor("#B2CB40"));
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift
            // between statuses.
            holder.qualified_image.setVisibility(View.INVISIBLE);
            holder.color_bar.setBackgroundColor(Color.parseColor("#2CA7EA"));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row does no
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView headName,vertical_standard,flatness_standard,section_standard,vertical,flatness,section;
        private ImageView qualified_image;
        private View color_bar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headName = itemView.findViewById(R.id.head_name);
            vertical_standard = itemView.findViewById(R.id.vertical_text_standard);
            flatness_standard = itemView.findViewById(R.id.flatness_text_standard);
            section_standard = itemView.findViewById(R.id.section_text_standard);
            vertical = itemView.findViewById(R.id.vertical_text);
            flatness = itemView.findViewById(R.id.flatness_text);
            section = itemView.findViewById(R.id.section_text);
            qualified_image = itemView.findViewById(R.id.measur_qualified_image);
            color_bar = itemView.findViewById(R.id.end_color_bar);
        }
    }
}
