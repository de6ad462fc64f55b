/*
 * Feeds a ListView with rows built from a list of Fragment_Data, one row per element. Each row
 * shows the car number, the sending unit and three weight values in one fixed text colour. Rows
 * are recycled through a ViewHolder kept in the view's tag, so child views are looked up only when
 * a new row is inflated.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Fragment.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Fragment_Data;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends BaseAdapter {

    Context context;
    List<Fragment_Data> mListData;

    /**
     * Starts with an empty list, so getCount returns zero before any data is set.
     */
    public DataAdapter(Context context) {
        super();
        this.context = context;
        this.mListData = new ArrayList<>();
    }

    public List<Fragment_Data> getmListData() {
        return mListData;
    }

    /**
     * Replaces the backing list by reference and does not call notifyDataSetChanged, so the caller
     * must trigger the redraw itself. The list must be non-null because getCount calls size on it.
     */
    public void setmListData(List<Fragment_Data> mListData) {
        this.mListData = mListData;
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
        // The position doubles as the id, so an id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a brand-new row is inflated and searched for its children; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .item_data, null);
            viewHolder.tvData = (TextView)convertView.findViewById(R.id
                    .tv_data_item);
            viewHolder.tvData1 = (TextView)convertView.findViewById(R.id
                    .tv_data_item1);
            viewHolder.tvData2 = (TextView)convertView.findViewById(R.id
                    .tv_data_item2);
            viewHolder.tvData3 = (TextView)convertView.findViewById(R.id
                    .tv_data_item3);
            viewHolder.tvData4 = (TextView)convertView.findViewById(R.id
                    .tv_data_item4);
            viewHolder.linContent = (LinearLayout)convertView.findViewById(R.id
                    .lin_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvData.setText(mListData.get(position).getCarNumber());
        viewHolder.tvData1.setText(mListData.get(position).getSendUnit());
        // Appending an empty string turns each weight value into text before it reaches setText.
        viewHolder.tvData2.setText(mListData.get(position).getGrossWeight()+"");
        viewHolder.tvData3.setText(mListData.get(position).getSuttleWeight()+"");
        viewHolder.tvData4.setText(mListData.get(position).getSkinWeight()+"");
        // The colour is applied on every bind, not only at inflation, so a recycled row always
        // shows the same colour.
        viewHolder.tvData.setTextColor(Color.parseColor("#5c5c5c"));
        viewHolder.tvData1.setTextColor(Color.parseColor("#5c5c5c"));
        viewHolder.tvData2.setTextColor(Color.parseColor("#5c5c5c"));
        viewHolder.tvData3.setTextColor(Color.parseColor("#5c5c5c"));
        viewHolder.tvData4.setTextColor(Color.parseColor("#5c5c5c"));
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so later binds skip findViewById.
     */
    class ViewHolder {
        TextView tvData,tvData1,tvData2,tvData3,tvData4;

        LinearLayout linContent;
    }
}
