/*
 * Supplies a ListView with TowerPoliceList records, a type from the tower-crane module. setLists
 * stores the caller's list and calls notifyDataSetChanged, which makes the framework re-read
 * getCount and call getView for the visible rows. getView inflates power_police_listview_item only
 * when there is nothing to recycle, keeps its views in a ViewHolder held in the tag, and fills in
 * the SIM, the name and a two-part count label.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Towercrane.model.TowerPoliceList;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ElevatorPoliceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * After setLists this is the caller's own list object, not a copy.
     */
    private List<TowerPoliceList> lists;// 数据源（都是TowerPoliceList类型）
    SharedPreferencesHelper preferences;

    public ElevatorPoliceAdapter(Context context) {
        this.context = context;
        preferences = SharedPreferencesHelper.getInstance(context);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lists = new ArrayList<TowerPoliceList>();

    }

    //返回所有的layout数据
    public List<TowerPoliceList> getLists() {
        return lists;
    }

    //更新数据（刷新界面）
    public void setLists(List<TowerPoliceList> lists) {
        this.lists = lists;
        // The reference is swapped before the notification so the redraw sees the new list.
        this.notifyDataSetChanged();
    }
    //返回数据项
    @Override
    public int getCount() {
        // A null list is treated as empty, so no rows are drawn.
        return lists == null ? 0 : lists.size();
    }
    //得到数据（此处返回整条数据项）
    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }
    //在UI获取视图控件
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Only a new row is inflated; a recycled one already has its holder.
            convertView = layoutInflater.inflate(R.layout.power_police_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            // The parent's context replaces the constructor's context from the first inflation on.
            context = parent.getContext();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.sim.setText(lists.get(position).getSim());
        viewHolder.id.setText(lists.get(position).getName());
        // The label joins two values with a slash. If getNowWarnsize gives 3 and getToweWarnsize
        // gives 10, the text is "3/10".
        viewHolder.baojing_tv.setText(lists.get(position).getNowWarnsize() + "/" + lists.get(position).getToweWarnsize());
        return convertView;
    }
    //获取当前行的ID
    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes when the list is replaced.
        return position;
    }
    //定义ViewHolder对象
    class ViewHolder {
        TextView id;
        ImageView state_img;
        TextView baojing_tv;
        TextView sim;

        //构造方法
        public ViewHolder(View convertView) {
            this.id = (TextView) convertView.findViewById(R.id.activity_tower_police_listview_item_id_tv);
            this.state_img = (ImageView) convertView.findViewById(R.id.activity_tower_police_listview_item_state_img);
            this.baojing_tv = (TextView) convertView.findViewById(R.id.activity_tower_police_listview_item_baojing_tv);
            this.sim = (TextView) convertView.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
        }
    }
}
