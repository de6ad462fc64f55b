package com.example.Assistant.modules.Application.appModule.ServiceName.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUrl;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUser;
import com.example.Assistant.modules.Application.util.UtilTime;
import com.example.Assistant.system.util.SharedPreferencesHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AttendancelistAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    Context context;
    SharedPreferencesHelper preferences;
    /**
     * Starts empty. setLists swaps in the caller's list by reference, and getCount treats a null
     * list as zero rows.
     */
    List<ServiceNameUser> lists;
    ServiceNameUrl serviceNameUrl = new ServiceNameUrl();
    String url;


    public AttendancelistAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lists = new ArrayList<>();
        preferences = SharedPreferencesHelper.getInstance(context);

    }

    public List<ServiceNameUser> getLists() {
        return lists;
    }

    public void setLists(List<ServiceNameUser> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a different record once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered. The holder is then kept as the
        // view's tag, so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.attendance_item,
                    null);
            holder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String url = "http://" + lists.get(position).getSitePhotoUrl();
        Glide.with(context).load(url).into(holder.img);
        holder.name.setText(lists.get(position).getName());
        holder.profession.setText(lists.get(position).getWorkName());
        // The raw attendance timestamp becomes display text through UtilTime.stampToDate.
        holder.newattendance.setText(UtilTime.stampToDate(lists.get(position).getAttendanceTime()));

        // Only the strings 1 and 2 choose an icon; any other value leaves the icon view as it was.
        if (lists.get(position).getInOut().equals("1")){ //1 为进，2 为出
            holder.ivAttendanceInOrOut.setImageResource(R.mipmap.in);
        }else if (lists.get(position).getInOut().equals("2")){
            holder.ivAttendanceInOrOut.setImageResource(R.mipmap.out);
        }

        return convertView;
    }

    /**
     * Caches the five child views of one attendance_item row, so getView binds without searching
     * the view hierarchy each time.
     */
    class ViewHolder {
        CircleImageView img;
        TextView name;
        TextView profession;
        TextView newattendance;
        ImageView ivAttendanceInOrOut;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.attendance_item_name_tv);
            profession = (TextView) view
                    .findViewById(R.id.attendance_item_profession_tv);
            newattendance = (TextView) view
                    .findViewById(R.id.attendance_item_newattendance_tv);
            img = (CircleImageView) view.findViewById(com.example.administrator.Assistant.R.id.roster_item_img);
            ivAttendanceInOrOut = (ImageView) view.findViewById(R.id.iv_attendance_in_or_out);
        }
    }


}
