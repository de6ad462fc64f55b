/*
 * Shows a list of EquipMentBean name and value pairs as RecyclerView rows and passes row clicks
 * and long clicks to listeners of the RecycleViewLisitenter types. The adapter itself listens to
 * clicks on every row view it creates; onBindViewHolder stores the row position as the view's tag,
 * and the handlers read that tag back to tell the listeners which row was hit. The list comes from
 * the constructor or setEquipMentList, and the listeners from their setters.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;

import java.util.ArrayList;
import java.util.List;

public class CreateCheckRecyAdapter extends RecyclerView.Adapter<CreateCheckRecyAdapter.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {


    private Context context;
    private RecycleViewLisitenter.onItemClickListener onItem;
    private RecycleViewLisitenter.onItemLongClickListener onLongItem;

    private List<EquipMentBean> equipMentList = new ArrayList<>();

    private ViewGroup group;

    public CreateCheckRecyAdapter(List<EquipMentBean> equipMentList, Context context) {
        // Keeps the caller's list reference; a null list gives zero rows through getItemCount.
        this.equipMentList = equipMentList;
        this.context = context;
    }

    public List<EquipMentBean> getEquipMentList() {
        return equipMentList;
    }

    public void setEquipMentList(List<EquipMentBean> equipMentList) {
        // Only swaps the reference; the RecyclerView shows the new list once the caller invokes
        // one of the adapter's notify methods.
        this.equipMentList = equipMentList;
    }

    // 创建ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView equipMentName;
        TextView equipMentValue;
        ImageView changeSpinner;
        ViewHolder(View view) {
            super(view);
            equipMentName = (TextView) view.findViewById(R.id.equipment_name);
            equipMentValue = (TextView) view.findViewById(R.id.equipment_value);
            changeSpinner = (ImageView) view.findViewById(R.id.change_spinner);
        }
    }
    //长点击的点击事件触发关联的函数
    public void setOnItemLongClickLisitenter(RecycleViewLisitenter.onItemLongClickListener onLongItem) {
        this.onLongItem = onLongItem;
    }

    //设置点击事件触发关联的函数
    public void setOnItemClickLisitenter(RecycleViewLisitenter.onItemClickListener onItem) {
        this.onItem = onItem;
    }


    //在onCreateViewHolder方法中绑定布局文件
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies RecyclerView layout parameters
        // to the item root and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_check_item, parent,false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);

        // Listeners are set once per created view, so a recycled view keeps the same listener and
        // only its tag changes.
        view.setOnLongClickListener(this);

        return new ViewHolder(view);
    }
    //onBindViewHolder方法中动态赋值
    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        //给holder里的View设置一个tag，方便我们在点击事件里取。
        holder.itemView.setTag(i);
        // The tag has just been set to this bind's position, so a recycled view reports its
        // current row: a view rebound from row 2 to row 7 passes 7 to the listeners.
        holder.equipMentName.setText(equipMentList.get(i).getEquipmenName());
        holder.equipMentValue.setText(equipMentList.get(i).getEquipmentValue());
    }

    //返回数据总数
    @Override
    public int getItemCount() {
        return equipMentList == null ? 0 : equipMentList.size();
    }

    @Override
    public void onClick(View v) {

        // Without a registered listener the click is ignored; the tag holds a boxed Integer that
        // the cast unboxes.
        if (onItem != null) {
            //注意这里使用getTag方法获取数据
            onItem.onItemClick(v, (int) v.getTag());
        }

    }

    @Override
    public boolean onLongClick(View v) {

        if (onLongItem != null) {
            //这里使用getTag方法获取数据
            onLongItem.onItemLongClick(v, (int) v.getTag());
        }
        // Returns true even with no listener, so the long press is consumed and no click follows
        // it.
        return true;

    }


}
