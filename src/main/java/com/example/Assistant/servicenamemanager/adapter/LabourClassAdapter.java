/*
 * Lists teams, one row per ClassAndPerson list entry, each showing name, leader, headcount,
 * today's attendance and an attendance rate as both a bar and text. onBindViewHolder builds
 * two-line texts of value and label; the span helpers restyle only the value. The list is shared
 * with the caller: setList swaps it, addBean and addBeans append to it, and each then calls
 * notifyDataSetChanged so every row rebinds. Taps on the ivReviseClassName icon, on the row and
 * long presses on the row all go to the RecyclerViewClick set through setRecyclerViewClick.
 */
package com.example.Assistant.servicenamemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.servicenamemanager.entity.ClassAndPerson;
import com.example.Assistant.view.BarPercentView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 班级管理
 */
public class LabourClassAdapter extends RecyclerView.Adapter<LabourClassAdapter.ViewHolder> {
    private List<ClassAndPerson.DataBean.ListBean> listBeans;
    private Context context;
    private RecyclerViewClick recyclerViewClick;

    public RecyclerViewClick getRecyclerViewClick() {
        return recyclerViewClick;
    }

    public void setRecyclerViewClick(RecyclerViewClick recyclerViewClick) {
        this.recyclerViewClick = recyclerViewClick;
    }

    public LabourClassAdapter(List<ClassAndPerson.DataBean.ListBean> listBeans, Context context) {
        this.listBeans = listBeans;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class_and_person_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ClassAndPerson.DataBean.ListBean appList = listBeans.get(position);
        holder.tvItemClassAndPersonManagerName.setText(appList.getTeamName());
        // Each text is a value, a newline, then a label. The helpers style only the characters
        // before the first newline.
        holder.tvItemClassAndPersonManagerNumber.setText(setTextSizeAndColor1(String.format("%s\n总人数", appList.getCounts())));
        holder.tvItemClassAndPersonManagerContra.setText(setTextSizeAndColor2(String.format("%s\n负责人", appList.getTeamLeader())));
        holder.tvItemClassAndPersonManagerNumberToday.setText(setTextSizeAndColor1(String.format("%s\n今日出勤", appList.getAttendanceCont())));
        // The rate is attendance times 100 divided by headcount. For example, 7 of 9 gives 700/9 =
        // 77.777…, which doubleFormat shows as 77.78%. A zero headcount shows 0% and an empty bar
        // instead of dividing by zero.
        if (appList.getCounts()!=0) {
            holder.bpvProgress.setPercentage((((float) (appList.getAttendanceCont()*100)) / appList.getCounts()));
            holder.tvAttP.setText(doubleFormat(((((float) (appList.getAttendanceCont()*100))) / appList.getCounts()))+"%\n出勤率");

        }else {
            holder.tvAttP.setText("0%\n出勤率");
            holder.bpvProgress.setPercentage(0);
        }

        // Three callbacks reach the same RecyclerViewClick with the bound position: onDoubleClick
        // from the icon, onClick from the row and onLongClick from a long press on the row.
        holder.ivReviseClassName.setOnClickListener(v -> recyclerViewClick.onDoubleClick(v,position));
        holder.itemView.setOnClickListener(v->recyclerViewClick.onClick(v,position));
        // Returning true consumes the long press, so the platform does not also fire the
        // normal click when the finger lifts.
        holder.itemView.setOnLongClickListener(v->{recyclerViewClick.onLongClick(v,position);return true;});


    }
    /**
     * The 0.00 pattern always gives two decimals. DecimalFormat rounds HALF_EVEN by default and
     * uses the default locale's decimal separator.
     */
    public String doubleFormat(double d) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(d);
    }
    /**
     * Replaces the held list outright, so later addBean calls append to this new list.
     */
    public void setList(List<ClassAndPerson.DataBean.ListBean> list){
        this.listBeans = list;
        notifyDataSetChanged();
    }
    public List<ClassAndPerson.DataBean.ListBean> getList(){
        return listBeans;
    }
    /**
     * Appends to the list object the adapter holds, which is the caller's own list, so that list
     * must be mutable. notifyDataSetChanged rebinds every row, not just the new one.
     */
    public void addBean(ClassAndPerson.DataBean.ListBean list){
        listBeans.add(list);
        notifyDataSetChanged();
    }
    public void addBeans(List<ClassAndPerson.DataBean.ListBean> list){
        listBeans.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvItemClassAndPersonManagerName;
        TextView tvItemClassAndPersonManagerContra;
        TextView tvItemClassAndPersonManagerNumber;
        TextView tvItemClassAndPersonManagerNumberToday;
        TextView tvAttP;
        ImageView ivReviseClassName;
        BarPercentView bpvProgress;

        public ViewHolder(View view) {
            super(view);
            tvItemClassAndPersonManagerName = (TextView) view.findViewById(R.id.tv_item_class_and_person_manager_name);
            tvItemClassAndPersonManagerContra = (TextView) view.findViewById(R.id.tv_item_class_and_person_manager_contra);
            tvItemClassAndPersonManagerNumber = (TextView) view.findViewById(R.id.tv_item_class_and_person_manager_number);
            tvItemClassAndPersonManagerNumberToday = (TextView) view.findViewById(R.id.tv_item_class_and_person_manager_number_today);
            tvAttP=view.findViewById(R.id.tv_att_p);
            ivReviseClassName =view.findViewById(R.id.iv_revise_class_name);
            bpvProgress =view.findViewById(R.id.bpv_progress);
        }


    }
    /**
     * Styles characters from 0 up to the first newline at 20dp, converted to pixels by
     * DisplayUtil.dip2px, in rgb_88_170_254. For example, "12\n总人数" styles only "12". The input
     * must contain a newline, because indexOf returning -1 would make the span end lie before its
     * start.
     */
    private SpannableString setTextSizeAndColor1(String s){
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(context,20)),0,s.indexOf("\n"),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.rgb_88_170_254)),0,s.indexOf("\n"),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Works like setTextSizeAndColor1 but uses 15dp and color_333333; it is applied to the leader
     * text.
     */
    private SpannableString setTextSizeAndColor2(String s){
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(context,15)),0,s.indexOf("\n"),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_333333)),0,s.indexOf("\n"),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
