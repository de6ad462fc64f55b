/*
 * Backs a grid of LoginPoject areas, showing each area name and choosing the cell background from
 * the item's isSelect flag. The background is recomputed on every getView, so a changed flag
 * appears after setList or another notifyDataSetChanged.
 */
package com.example.Assistant.modules.Main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Main.util.LoginPoject;

import java.util.ArrayList;
import java.util.List;

public class LoginprojectGridAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater layoutInflater;
    private List<LoginPoject> list;

    public LoginprojectGridAdapter(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = new ArrayList<>();
    }

    public List<LoginPoject> getList() {
        return list;
    }

    public void setList(List<LoginPoject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means a new cell: its views are looked up once and kept in the tag,
        // and reused cells fetch them back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.activity_project_gridview_item, null);
            viewHolder.tv = (TextView) view.findViewById(R.id.activity_project_gridview_item_name_tv);
            viewHolder.background_rl = (RelativeLayout) view.findViewById(R.id.activity_project_gridview_item_rl);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv.setText(getList().get(i).getAreaName());
        // Both branches set a background because a reused cell may still show the previous item's
        // selection state.
        if (getList().get(i).isSelect()) {
            viewHolder.background_rl.setBackgroundResource(R.drawable.login_project_gridview_item_shape_blue);
        } else {
            viewHolder.background_rl.setBackgroundResource(R.drawable.login_project_gridview_item_shape);
        }
        return view;
    }

    class ViewHolder {
        TextView tv;
        RelativeLayout background_rl;
    }
}
