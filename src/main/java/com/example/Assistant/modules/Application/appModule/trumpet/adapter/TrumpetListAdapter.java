/*
 * Grid adapter for broadcast devices. Tapping a cell toggles whether it is selected, and
 * getLSTerminalIDs turns the selected cells into terminal IDs. Selection is stored as a set of
 * positions rather than devices, so setList clears it whenever a new list arrives; the swap itself
 * is posted to the UI thread. Each tap redraws the whole grid.
 */
package com.example.Assistant.modules.Application.appModule.trumpet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.trumpet.entity.Trumper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import Fnote.LSTerminalID;

/**
 * 云台广播设备宫格：点一下选中 / 取消，选中的设备组成广播任务的终端列表。
 */
public class TrumpetListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Trumper> list = new ArrayList<>();
    //选中的设备（按位置）
    private Set<Integer> selected = new HashSet<>();

    public TrumpetListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 列表来自网络回调（工作线程），切回主线程刷新
     */
    public void setList(List<Trumper> list) {
        // runOnUiThread runs at once on the main thread and is queued from any other thread, so
        // the old list may still be in place right after this returns.
        activity.runOnUiThread(() -> {
            this.list = list == null ? new ArrayList<>() : list;
            // Old positions would point at different devices in the new list, so they are dropped.
            selected.clear();
            notifyDataSetChanged();
        });
    }

    /**
     * 选中设备的终端编号
     */
    public ArrayList<LSTerminalID> getLSTerminalIDs() {
        // Walks the list in order, so the IDs come out in display order whatever order the cells
        // were tapped in.
        ArrayList<LSTerminalID> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (selected.contains(i)) {
                LSTerminalID id = new LSTerminalID();
                // A new LSTerminalID is made for each selected device, with only its ID field
                // filled from terminalId.
                id.ID = list.get(i).getTerminalId();
                ids.add(id);
            }
        }
        return ids;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Trumper getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, because rows carry no stable ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_trumpet_list, parent, false);
        }
        Trumper trumper = list.get(position);
        ImageView icon = convertView.findViewById(R.id.item_trumpet_icon);
        TextView name = convertView.findViewById(R.id.item_trumpet_name);
        name.setText(trumper.getName());
        boolean isSelected = selected.contains(position);
        // Selected wins over online state; any online value other than "1", including null, shows
        // the offline icon.
        icon.setImageResource(isSelected ? R.mipmap.trumpet_selected : ("1".equals(trumper.getOnline()) ? R.mipmap.trumpet_online : R.mipmap.trumpet_offline));
        convertView.setSelected(isSelected);
        // A new listener is set on every bind, so a recycled cell always toggles the position it
        // currently shows.
        convertView.setOnClickListener(v -> {
            if (selected.contains(position)) {
                // Set has only remove(Object), so the int is boxed and the matching position is
                // removed; List.remove(int) would instead remove by index.
                selected.remove(position);
            } else {
                selected.add(position);
            }
            notifyDataSetChanged();
        });
        return convertView;
    }
}
