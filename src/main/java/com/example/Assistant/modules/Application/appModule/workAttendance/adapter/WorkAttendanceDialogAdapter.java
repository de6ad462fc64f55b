/*
 * Fills the ranked list in the attendance dialog from maps with the keys "name" and "time". Row
 * backgrounds alternate, and the top three rows show rank images in place of a number. getView
 * inflates a fresh row on every call and never reuses the passed-in view, so no state carries over
 * from an earlier row.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.Assistant.R;

import java.util.List;

import java.util.Map;

/*
* 考勤弹窗排名列表适配器
* */

public class WorkAttendanceDialogAdapter extends BaseAdapter{
    private Context mContext;
    private List<Map<String,String>>list;
    /**
     * The raw List is stored unchecked. Its entries are read as Map<String,String> only when
     * getView fetches them.
     */
    public WorkAttendanceDialogAdapter(Context mContext, List list){
        this.mContext=mContext;
        this.list=list;
    }
    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Map<String,String> map=list.get(i);
        View v=LayoutInflater.from(mContext).inflate(R.layout.dialog_work_attendance_item,null);
        TextView rank=v.findViewById(R.id.dialog_work_item_rank);
        TextView name=v.findViewById(R.id.dialog_work_item_name);
        TextView timeCount=v.findViewById(R.id.dialog_work_item_time);
        // Even indexes get #EDF5FE and odd ones #FFFFFF, so the first row (i=0) is the tinted one.
        if (i%2!=0){
            v.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        else {
            v.setBackgroundColor(Color.parseColor("#EDF5FE"));
        }
        name.setText(map.get("name"));
        timeCount.setText(map.get("time"));
        // 前三名显示奖牌图标，其余显示名次
        switch (i+1){
            // i+1 is the 1-based rank. Ranks 1 to 3 set a background image and leave the text as
            // inflated. From i=3 the text shows the rank, for example "4".
            case 1:rank.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.work_first));
                break;
           case 2:rank.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.work_accessit));
               break;
           case 3:rank.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.work_third));
               break;
           default:rank.setText(String.valueOf(i+1));
               break;
        }
        return v;
    }
}
