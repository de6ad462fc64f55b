/*
 * Single-column list adapter that shows each Fragment_Data's name in one TextView per row. Rows
 * are recycled through a ViewHolder stored in the view's tag.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Fragment.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Fragment_Data;

import java.util.ArrayList;
import java.util.List;

public class LeftAdapter extends BaseAdapter {

    Context context;
    List<Fragment_Data> mListData;

    public LeftAdapter(Context context) {
        super();
        this.context = context;
        this.mListData = new ArrayList<>();
    }

    public List<Fragment_Data> getmListData() {
        return mListData;
    }

    /**
     * Swaps in the new list by reference and calls notifyDataSetChanged, so the attached list
     * redraws at once. The list must be non-null because getCount calls size on it.
     */
    public void setmListData(List<Fragment_Data> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and the findViewById lookup happen only for a new row; a recycled row takes
        // its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_left, null);
            viewHolder.tvLeft= (TextView) convertView.findViewById(R.id
                    .tv_left);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvLeft.setText(mListData.get(position).getName());
        // The colour is reapplied on every bind, so recycled rows look the same as new ones.
        viewHolder.tvLeft.setTextColor(Color.parseColor("#5c5c5c"));
        return convertView;
    }

    class ViewHolder {
        TextView tvLeft;

    }
}
