/*
 * Shows a list of face-collection choices, one row per index across three parallel lists: an icon
 * resource id, a title and an introduction. Rows are inflated from item_face_collection_list and
 * filled in onBindViewHolder. Each row passes its taps, with the tapped view and its position, to
 * the RecyclerViewClick set through setRecyclerViewClick.
 */
package com.example.Assistant.servicenamemanager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.RecyclerViewClick;

import java.util.List;

/**
 * 人脸采集，选择模块
 */
public class FaceCollectionAdapter extends RecyclerView.Adapter<FaceCollectionAdapter.ViewHolder> {
    private Context context;
    private List<Integer> icons;
    private List<String> title;
    private List<String> introduction;
    private RecyclerViewClick recyclerViewClick;

    public RecyclerViewClick getRecyclerViewClick() {
        return recyclerViewClick;
    }

    public void setRecyclerViewClick(RecyclerViewClick recyclerViewClick) {
        this.recyclerViewClick = recyclerViewClick;
    }

    /**
     * The lists are kept by reference, so later changes to them appear once the RecyclerView
     * rebinds. title and introduction need at least as many entries as icons.
     */
    public FaceCollectionAdapter(Context context, List<Integer> icons, List<String> title,List<String> introduction) {
        this.context = context;
        this.icons = icons;
        this.title = title;
        this.introduction=introduction;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_face_collection_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.serviceNameHomeAttendanceImg.setImageResource(icons.get(position));
        holder.serviceNameHomeAttendanceJiLuTv.setText(title.get(position));
        holder.tvLabourServiceNameIntroduction.setText(introduction.get(position));
        // The field is read only when a row is tapped, so setRecyclerViewClick must have been
        // called by then. position is the index captured when the row was bound.
        holder.itemView.setOnClickListener(view -> recyclerViewClick.onClick(view,position));

    }

    @Override
    public int getItemCount() {
        // The row count follows icons alone, so three icons with only two titles would fail when
        // binding row 2.
        return icons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView serviceNameHomeAttendanceImg;
        TextView serviceNameHomeAttendanceJiLuTv;
        TextView tvLabourServiceNameIntroduction;

        public ViewHolder(View view) {
            super(view);
            // Each view is found once per inflated row and reused on every later bind of this
            // holder.
            serviceNameHomeAttendanceImg = (ImageView) view.findViewById(R.id.servicename_home_attendance_img);
            serviceNameHomeAttendanceJiLuTv = (TextView) view.findViewById(R.id.servicename_home_attendance_jilu_tv);
            tvLabourServiceNameIntroduction = (TextView) view.findViewById(R.id.tv_labour_service_name_introduction);
        }


    }
}
