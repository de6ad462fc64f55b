/*
 * Shows measuring history records in a plain ListView, one inflated floor_pager_item row per
 * MeasuringHistoryBean. Each row shows the record number, the three measured values, the three
 * standards as labelled text, and a pass/fail image with a matching color bar. setList swaps in a
 * new list and refreshes at once, while the constructor only stores its list.
 */
package com.example.Assistant.modules.Application.appModule.measuring.model.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringHistoryBean;

import java.util.List;

public class FloorViewPagerListAdapter extends BaseAdapter {
    private List<MeasuringHistoryBean> list;
    /**
     * Replacing the list calls notifyDataSetChanged so the ListView re-reads getCount and redraws;
     * a null list is allowed and yields an empty view.
     */
    public void setList(List<MeasuringHistoryBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public FloorViewPagerListAdapter(List<MeasuringHistoryBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the ListView can be attached before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard against a null list or a position out of range.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inView = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        inView = inflater.inflate(R.layout.floor_pager_item,null,false);
        MeasuringHistoryBean historyBean = list.get(position);
        TextView number = (TextView) inView.findViewById(R.id.head_name);
        TextView alignmentStandard = (TextView)inView.findViewById(R.id.vertical_text_standard);
        TextView flatnessStandard = (TextView)inView.findViewById(R.id.flatness_text_standard);
        TextView sectionStandard = (TextView)inView.findViewById(R.id.section_text_standard);
        TextView alignmentValue = (TextView)inView.findViewById(R.id.vertical_text);
        TextView flatnessValue = (TextView)inView.findViewById(R.id.flatness_text);
        TextView sectionValue = (TextView)inView.findViewById(R.id.section_text);
        ImageView result = (ImageView)inView.findViewById(R.id.measur_qualified_image);
        View colorBar = inView.findViewById(R.id.end_color_bar);


        number.setText(historyBean.getNumber());
        alignmentValue.setText(historyBean.getVertical());
        sectionValue.setText(historyBean.getSection());
        flatnessValue.setText(historyBean.getFlatness());
        // A null standard is shown as "0", so a missing verticalStandard renders as "垂直度 (国家标准 :
        // 0)".
        alignmentStandard.setText("垂直度"+" (国家标准 : "+(historyBean.getVerticalStandard()==null?"0":historyBean.getVerticalStandard())+")");
        flatnessStandard.setText("平整度"+" (国家标准 : "+(historyBean.getFlatnessStandard()==null?"0":historyBean.getFlatnessStandard())+")");
        sectionStandard.setText("截面尺寸" + "(国家标准 : "+(historyBean.getSectionStandard() == null?"0":historyBean.getSectionStandard())+")");
        // With a null status the result image keeps its layout visibility and the color bar keeps
        // its layout color.
        if (historyBean.getStatus() != null){
            result.setVisibility(View.VISIBLE);
            // status "0" means the measurement failed
            if (historyBean.getStatus().equals("0")){
                result.setBackgroundResource(R.mipmap.measur_disqualification);
                colorBar.setBackgroundColor(Color.parseColor("#CD4747"));
            }else {
                result.setBackgroundResource(R.mipmap.measur_qualified);
                colorBar.setBackgroundColor(Color.parseColor("#B2CB40"));
            }
        }
        return inView;
    }
}
