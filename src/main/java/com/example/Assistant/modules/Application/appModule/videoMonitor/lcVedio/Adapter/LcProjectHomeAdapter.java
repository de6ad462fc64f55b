/*
 * Shows one row per project that has monitoring, each with the project name and a line giving the
 * camera count and the online count. Items come from a raw list and are cast to
 * HaveVideoList.DataBean when bound. A tap on a row goes to the registered MyClick with the row's
 * current adapter position. setList swaps in a new list and redraws every row.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.videosurveillance.HaveVideoList;

import java.util.ArrayList;
import java.util.List;

/**
 * 有监控的项目列表：项目名称、摄像头数 / 在线数，点击回调位置
 */
public class LcProjectHomeAdapter extends RecyclerView.Adapter<LcProjectHomeAdapter.ViewHolder> {

    public interface MyClick {
        void onClick(int position);
    }

    private Context context;
    /**
     * A raw list: every element must be a HaveVideoList.DataBean, or onBindViewHolder throws
     * ClassCastException when that row is shown.
     */
    private List list = new ArrayList();
    private MyClick myClick;

    public LcProjectHomeAdapter(Context context) {
        this.context = context;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        // A null list becomes empty, so getItemCount never dereferences null. A non-null list is
        // kept by reference, so later changes made outside show only after another notify.
        this.list = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_lc_project_home, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HaveVideoList.DataBean bean = (HaveVideoList.DataBean) list.get(position);
        holder.name.setText(bean.getName());
        holder.count.setText("摄像头 " + bean.getVideoNum() + " 台，在线 " + bean.getOnlineNum() + " 台");
        holder.itemView.setOnClickListener(v -> {
            if (myClick != null) {
                // Reads the position at click time rather than the bound position, so rows shifted
                // by later inserts report their current index. RecyclerView gives NO_POSITION (-1)
                // for a row that is being removed.
                myClick.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_lc_project_home_name);
            count = itemView.findViewById(R.id.item_lc_project_home_count);
        }
    }
}
