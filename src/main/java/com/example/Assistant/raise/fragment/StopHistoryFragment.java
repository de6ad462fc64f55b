/*
 * Shows one tab of stop and dismantle records. It reads a tab type and an already parsed
 * StopHistory from its arguments, filters the records in memory and binds the result to a vertical
 * list, with an empty-state label when nothing is left. No request is made here, so the data must
 * be in the arguments before the view is created.
 */
package com.example.Assistant.raise.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.raise.entity.StopHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 报停 / 拆机记录的一个标签页。
 * 参数 major_hazard_source_list_type: 0 全部, 1 报停, 2 拆机；stopHistory: 已解析的记录
 */
public class StopHistoryFragment extends BaseFragment {

    @Override
    protected int setLayout() {
        return R.layout.fragment_stop_history;
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_stop_history);
        TextView empty = view.findViewById(R.id.tv_stop_history_empty);
        // Both arguments are read without a null check on getArguments(), so the fragment must be
        // created with a Bundle; a missing int reads as 0, which shows every record.
        int type = getArguments().getInt("major_hazard_source_list_type");
        StopHistory stopHistory = (StopHistory) getArguments().getSerializable("stopHistory");

        List<StopHistory.DataBean> list = new ArrayList<>();
        if (stopHistory != null && stopHistory.getData() != null) {
            for (StopHistory.DataBean bean : stopHistory.getData()) {
                // Type 0 keeps everything; otherwise the tab number is turned into a string and
                // compared with the record's type, e.g. tab 2 keeps records whose type is "2", and
                // a record with a null type is kept only in tab 0.
                if (type == 0 || String.valueOf(type).equals(bean.getType())) {
                    list.add(bean);
                }
            }
        }
        // Decided from the filtered list, so a tab whose records are all of the other type also
        // shows the empty label.
        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new BaseRecyclerAdapter<StopHistory.DataBean>(list, R.layout.item_stop_history) {
            @Override
            protected void onBindViewHolder(YoungSmartViewHolder holder, StopHistory.DataBean item, int position) {
                boolean stop = "1".equals(item.getType());
                holder.text(R.id.tv_item_stop_history_type, stop ? "报停" : "拆机");
                holder.text(R.id.tv_item_stop_history_imei, "设备号：" + item.getImei());
                // 报停有起止时间，拆机只有开始时间
                holder.text(R.id.tv_item_stop_history_date, stop
                        ? String.format("时间：%s 至 %s", item.getBeginDate(), item.getFinishDate())
                        : String.format("时间：%s", item.getBeginDate()));
                holder.text(R.id.tv_item_stop_history_reason, "原因：" + (item.getApplyDescribe() == null ? "" : item.getApplyDescribe()));
                holder.text(R.id.tv_item_stop_history_apply, String.format("%s  %s  %s",
                        item.getOfficeName() == null ? "" : item.getOfficeName(),
                        item.getCreateBy() == null ? "" : item.getCreateBy(),
                        item.getCreateDate() == null ? "" : item.getCreateDate()));
            }
        });
    }
}
