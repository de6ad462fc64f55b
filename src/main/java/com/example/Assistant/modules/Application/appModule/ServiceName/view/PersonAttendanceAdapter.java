/*
 * Backs an adapter-driven list of attendance records. Each row shows an in or out icon and the
 * record's time formatted as a date. setLists swaps in a whole new list and triggers a redraw.
 * Rows are recycled through a ViewHolder kept in each row view's tag, so the child views are
 * looked up only once per inflated row.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PersonAttendanceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PersonAttendance.DataBean.ListBean> lists;
    SharedPreferencesHelper preferences;
    public List<PersonAttendance.DataBean.ListBean> getLists() {
        return lists;
    }

    /**
     * The given list is stored by reference, so the caller and the adapter share the same list
     * object.
     */
    public void setLists(List<PersonAttendance.DataBean.ListBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    public PersonAttendanceAdapter(Context context) {
        this.context = context;
        this.preferences = SharedPreferencesHelper.getInstance(context);
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.lists = new ArrayList<PersonAttendance.DataBean.ListBean>();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setLists(null) leaves no rows to draw.
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; its ViewHolder is then built
        // once and cached with setTag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_person_attendance, null);
            holder = new ViewHolder((convertView));
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An inout value of "1" shows the in icon; any other non-null value, such as "0", shows
        // the out icon.
        if (lists.get(position).getInout().equals("1")) {
            holder.inOut.setBackgroundResource(R.mipmap.in);
        } else {
            holder.inOut.setBackgroundResource(R.mipmap.out);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored time is a string of epoch milliseconds. Long.valueOf parses it, and
        // SimpleDateFormat renders it in the device time zone, so "0" gives 1970-01-01 00:00:00 on
        // a UTC device.
        holder.time.setText(format.format(Long.valueOf(lists.get(position).getAttendanceTime())));
        return convertView;

    }

    class ViewHolder {
        TextView time;
        ImageView inOut;

        public ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.activity_power_history_listview_item_date);
            inOut = (ImageView) view.findViewById(R.id.activity_power_history_listview_item_time);
        }

    }

}
