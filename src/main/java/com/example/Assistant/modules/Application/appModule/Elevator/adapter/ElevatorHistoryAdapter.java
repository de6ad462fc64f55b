/*
 * Supplies a ListView with ElevatorHistoryList records. The caller passes a list to setLists,
 * which stores the reference and calls notifyDataSetChanged, so the framework re-queries getCount
 * and getView. getView inflates elevator_history_listview_item only for a new row and caches its
 * TextViews in a ViewHolder held in the view tag. It then copies one record's time, date and
 * readings into those views, appending a unit to four of the numeric strings.
 */
package com.example.Assistant.modules.Application.appModule.Elevator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Elevator.util.ElevatorHistoryList;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class ElevatorHistoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * This is the caller's own list object after setLists, not a copy.
     */
    private List<ElevatorHistoryList> lists;// 数据源（都是ElevatorHistoryList类型）
    SharedPreferencesHelper preferences;

    public ElevatorHistoryAdapter(Context context) {
        this.context = context;
        preferences = SharedPreferencesHelper.getInstance(context);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lists = new ArrayList<ElevatorHistoryList>();

    }

    //返回所有的layout数据
    public List<ElevatorHistoryList> getLists() {
        return lists;
    }

    //更新数据（刷新界面）
    public void setLists(List<ElevatorHistoryList> lists) {
        this.lists = lists;
        // The list must be assigned before the notification, because the redraw reads it straight
        // away.
        this.notifyDataSetChanged();
    }
    //返回数据项
    @Override
    public int getCount() {
        // A null list gives zero rows, so the ListView never asks getView for a position.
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
            // Runs only when the ListView has no row to recycle.
            convertView = layoutInflater.inflate(R.layout.elevator_history_listview_item, null);
            viewHolder = new ViewHolder(convertView);
            // The parent's context replaces the one passed to the constructor once a row has been
            // inflated.
            context = parent.getContext();
            convertView.setTag(viewHolder);
        } else {
            // Reusing the tagged holder avoids looking up the child views again on each scroll.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All values are set on each bind, because a recycled row would otherwise keep the
        // previous record's text.
        viewHolder.time.setText(lists.get(position).getTime());
        viewHolder.date.setText(lists.get(position).getDate());
        // Unit suffixes are added by string concatenation. A height of "12.5" shows as "12.5m", a
        // load of "800" as "800kg", and a null value shows as the word null followed by the unit.
        viewHolder.gaodu_tv.setText(lists.get(position).getHeight() + "m");
        viewHolder.zaizhong_tv.setText(lists.get(position).getLoad() + "kg");
        viewHolder.renshu_tv.setText(lists.get(position).getPeopleNum() + "人");
        viewHolder.sudu_tv.setText(lists.get(position).getSpeed() + "m/s");
        // Topping and the two door values are shown exactly as received, with no unit.
        viewHolder.chongding_tv.setText(lists.get(position).getTopping());
        viewHolder.qianmen_tv.setText(lists.get(position).getFrontDoor());
        viewHolder.houmen_tv.setText(lists.get(position).getBackDoor());
        return convertView;
    }
    //获取当前行的ID
    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a record.
        return position;
    }
    //定义ViewHolder对象
    class ViewHolder {
        TextView time;
        TextView date;
        TextView gaodu_tv;
        TextView louceng_tv;
        TextView zaizhong_tv;
        TextView renshu_tv;
        TextView sudu_tv;
        TextView chongding_tv;
        TextView qianmen_tv;
        TextView houmen_tv;


        //构造方法
        public ViewHolder(View convertView) {
            this.time = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_time);
            this.date = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_date);
            this.gaodu_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_gaodu_tv);
            this.louceng_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_louceng_tv);
            this.zaizhong_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_zaizhong_tv);
            this.renshu_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_renshu_tv);
            this.sudu_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_sudu_tv);
            this.chongding_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_chongding_tv);
            this.qianmen_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_qianmen_tv);
            this.houmen_tv = (TextView) convertView.findViewById(R.id.activity_elevator_history_listview_item_houmen_tv);

        }
    }
}
