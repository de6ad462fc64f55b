/*
 * Lists SecInfo inspection records in a RecyclerView using the same item layout as the list-view
 * adapter, and reports row taps to a registered onItemClickListener. The adapter itself is the
 * click listener of every row view. onBindViewHolder stores the current position in the row's tag,
 * and onClick reads it back when calling the listener. isShowState selects check mode, which shows
 * the inspector and a labelled result, or rectification mode, which sets only the status label.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;

import java.util.List;

public class SecurityCheckAdapter extends RecyclerView.Adapter<SecurityCheckAdapter.ViewHolder> implements View.OnClickListener {
    private List<SecInfo> list;
    private RecycleViewLisitenter.onItemClickListener onItem;
    private Context context;
    private boolean flag;
    private boolean isShowState;

    /**
     * The list starts null and is supplied later through setList, which does not notify the
     * RecyclerView.
     */
    public SecurityCheckAdapter(boolean flag,boolean isShowState) {
        this.flag = flag;
        this.isShowState=isShowState;
    }

    public List<SecInfo> getList() {
        return list;
    }

    public void setList(List<SecInfo> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.security_check_item, parent, false);
        // Set once per created view; because the position comes from the tag, a recycled view
        // reports the row it currently shows.
        view.setOnClickListener(this);
        ViewHolder holder = new ViewHolder(view);
        context = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(final SecurityCheckAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        SecInfo secInfo = list.get(position);
        if (isShowState) {
            // The inspector is the text after the first comma of the name, so the name must
            // contain one. Result "0" shows "检查通过", "1" shows "口头警告", and anything else "书面整改".
            holder.rummager.setText("检查人: " + secInfo.getName().split(",")[1]);
            holder.check_result.setText("检查结果: ");
            holder.check_result_name.setText(secInfo.getResult().equals("0") ? "检查通过" : (secInfo.getResult().equals("1") ? "口头警告" : "书面整改") );
        }else {
            holder.check_result.setText("整改状态: ");
        }
        holder.check_con.setText(secInfo.getCheckCon());
        if(isShowState){
            // Results other than "2" set the completed icon. For "2", the icon is cleared, so a
            // recycled holder shows no earlier row's icon.
            if(!secInfo.getResult().equals("2")){
                holder.pass.setBackgroundResource(R.mipmap.sec_info_completed);
            }else {
                holder.pass.setBackgroundResource(0);
            }
        }else {
            // Rectification mode shows the completed icon on every row.
            holder.pass.setBackgroundResource(R.mipmap.sec_info_completed);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so the RecyclerView can be attached before data arrives.
        return list == null ? 0 : list.size();
    }


    @Override
    public void onClick(View v) {
        // onItem must be set before any row is tapped; the tag holds the position from the latest
        // bind.
        onItem.onItemClick(v,(Integer) v.getTag());
    }
    public void setOnItem(RecycleViewLisitenter.onItemClickListener onItem) {
        this.onItem = onItem;
    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        TextView check_properties;//检查属性需要截取
        TextView rummager;//检查人/整改人
        TextView date;
        TextView check_con;//检查内容
        TextView check_result;//检查结果
        ImageView pass;
        TextView check_result_name;

        public ViewHolder(View itemView) {
            super(itemView);
            check_properties=(TextView)itemView.findViewById(R.id.security_item_check_properties);
            rummager=(TextView)itemView.findViewById(R.id.security_item_rummager);
            date=(TextView)itemView.findViewById(R.id.security_item_date);
            check_con=(TextView)itemView.findViewById(R.id.security_item_check_con);
            check_result=(TextView)itemView.findViewById(R.id.security_item_check_result);
            pass=(ImageView)itemView.findViewById(R.id.security_item_pass);
            check_result_name=(TextView)itemView.findViewById(R.id.security_item_check_result_name);
        }
    }
}
