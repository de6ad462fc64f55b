/*
 * Binds department rows, each a string map, to a list and opens the contact list for a department
 * when its row is tapped. getView fills name and head count from the map and attaches a click
 * listener that passes the department's name and id as extras.
 */
package com.example.Assistant.modules.Linkman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Linkman.view.LinkmanListActicity;

import java.util.List;
import java.util.Map;

/**
 * 部门（组织架构）列表：每行一个部门（id、name、count），点击进入该部门的联系人列表
 */
public class LinkmanFrameworkAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list;

    public LinkmanFrameworkAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_linkman_framework, parent, false);
        }
        // Final so that the click lambda below captures this row's map.
        final Map<String, String> department = list.get(position);
        TextView name = convertView.findViewById(R.id.item_linkman_framework_name);
        TextView count = convertView.findViewById(R.id.item_linkman_framework_count);
        name.setText(department.get("name"));
        // A missing count leaves the field blank; otherwise the value gets the 人 suffix, e.g. "12"
        // shows as 12人.
        count.setText(department.get("count") == null ? "" : department.get("count") + "人");
        // The listener is replaced on every bind, so a reused row always opens the department it
        // currently shows.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, LinkmanListActicity.class);
            intent.putExtra("treeName", department.get("name"));
            intent.putExtra("departmentId", department.get("id"));
            context.startActivity(intent);
        });
        return convertView;
    }
}
