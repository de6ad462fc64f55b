/*
 * Supplies a ListView with ElevatorInfo rows. The owner hands a list to setLists, which stores it
 * and calls notifyDataSetChanged; the framework then asks getCount for the row total and calls
 * getView for each visible row. getView inflates power_administration_listview_item only when no
 * recycled row is passed in, and keeps the child views in a ViewHolder stored as the row's tag. It
 * then writes the name, SIM, contact and phone text, and picks a status background from the online
 * field.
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
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorInfo;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ElevatorAdministrationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * After setLists this is the caller's own list object, so later edits to it show up at the
     * next notifyDataSetChanged.
     */
    private List<ElevatorInfo> lists;// 数据源（都是ElevatorInfo类型）
    SharedPreferencesHelper preferences;

    public ElevatorAdministrationAdapter(Context context) {
        this.context = context;
        // Fetched once here and kept for the adapter's lifetime.
        preferences = SharedPreferencesHelper.getInstance(context);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lists = new ArrayList<ElevatorInfo>();

    }

    //返回所有的layout数据
    public List<ElevatorInfo> getLists() {
        return lists;
    }

    //更新数据（刷新界面）
    public void setLists(List<ElevatorInfo> lists) {
        // Swapping the reference before notifying matters: the ListView re-reads getCount and
        // getView right after the notification, so it must see the new data.
        this.lists = lists;
        this.notifyDataSetChanged();
    }
    //返回数据项
    @Override
    public int getCount() {
        // A null list counts as empty, so setLists(null) leaves the ListView with no rows, and
        // getView is not called.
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
            // Inflation runs only for a brand-new row; recycled rows skip it.
            convertView = layoutInflater.inflate(R.layout.power_administration_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            // From the first inflation on, the context field holds the parent's context, and that
            // is the context the drawables below are loaded from.
            context = parent.getContext();
            convertView.setTag(viewHolder);
        } else {
            // A recycled row brings back the holder saved in its tag, so no findViewById lookup
            // repeats.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on every bind, so a recycled row never keeps text from the item it
        // showed before.
        viewHolder.id.setText(lists.get(position).getName());
        viewHolder.sim.setText(lists.get(position).getSim());
        viewHolder.name.setText(lists.get(position).getContact());
        viewHolder.tel.setText(lists.get(position).getContactPhone());

        // equals is called on the online value, so it must not be null. Exactly "1" selects
        // power_lixian, and any other text, such as "0" or "", selects power_zaixian.
        if (lists.get(position).getOnline().equals("1")) {
            viewHolder.state_img.setBackground(context.getResources().getDrawable(R.mipmap.power_lixian));
        } else {
            viewHolder.state_img.setBackground(context.getResources().getDrawable(R.mipmap.power_zaixian));
        }

        return convertView;
    }
    //获取当前行的ID
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever setLists replaces the data.
        return position;
    }
    //定义ViewHolder对象
    class ViewHolder {
        TextView id;
        ImageView state_img;
        TextView sim;
        TextView name;
        TextView tel;


        //构造方法
        public ViewHolder(View convertView) {
            this.id = (TextView) convertView.findViewById(R.id.activity_tower_administration_listview_item_id_tv);
            this.state_img = (ImageView) convertView.findViewById(R.id.activity_tower_administration_listview_item_state_img);
            this.sim = (TextView) convertView.findViewById(R.id.activity_tower_administration_listview_item_sim_tv);
            this.name = (TextView) convertView.findViewById(R.id.activity_tower_administration_listview_item_name_tv);
            this.tel = (TextView) convertView.findViewById(R.id.activity_tower_administration_listview_item_tel_tv);
        }
    }
}
