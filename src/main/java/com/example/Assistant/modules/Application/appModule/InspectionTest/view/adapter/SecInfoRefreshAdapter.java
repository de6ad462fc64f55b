/*
 * Renders inspection records for a ListView in one of two modes fixed at construction. When
 * isShowState is true it draws SecInfo check records from list; when false it draws SecurityZgList
 * rectification records from lists. getCount and getItem read whichever list the mode selects.
 * getView fills the shared security_check_item layout, reusing row views through a ViewHolder kept
 * in the view's tag. Result and status codes are turned into display labels, and in check mode
 * also into a status icon.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecInfo;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityZgList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SecInfoRefreshAdapter extends BaseAdapter {
    private List<SecInfo> list;
    private List<SecurityZgList> lists;
    private Context context;
    private boolean flag;
    private boolean isShowState;//true是渲染安全检查，false渲染安全整改
    public List<SecInfo> getList() {
        return list;
    }

    public void setList(List<SecInfo> list) {
        this.list = list;
    }

    public List<SecurityZgList> getLists() {
        return lists;
    }

    public void setLists(List<SecurityZgList> lists) {
        this.lists = lists;
    }

    public SecInfoRefreshAdapter(boolean flag, boolean isShowState) {
        this.flag = flag;
        this.isShowState = isShowState;
    }



    @Override
    public int getCount() {
        // Only the list for the current mode is counted; a null list gives 0.
        return isShowState?(list == null ? 0 : list.size()):(lists == null ? 0 : lists.size());
    }

    @Override
    public Object getItem(int position) {
        return isShowState?list.get(position):lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated and its holder stored in the tag only when the ListView supplies no
        // recycled view; otherwise the stored holder is reused and no findViewById lookups are
        // repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.security_check_item, parent,false);
            viewHolder = new ViewHolder(convertView);
            context = parent.getContext();
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if(isShowState){
            SecInfo secInfo=list.get(position);
            // The property name must be non-empty, since substring(0,1) takes its first character
            // for the badge.
            viewHolder.check_properties.setText(""+secInfo.getPropertyName().substring(0,1));
            // The name must contain a comma: "a,b" displays "b", and a name without a comma throws
            // ArrayIndexOutOfBoundsException.
            viewHolder.rummager.setText("检查人: "+secInfo.getName().split(",")[1]);
            viewHolder.check_con.setText(secInfo.getCheckCon());
            viewHolder.check_result.setText("检查结果: ");
            // Result "0" shows "检查通过", "1" shows "口头警告", and any other value "书面整改"; getResult
            // must not be null.
            viewHolder.check_result_name.setText(secInfo.getResult().equals("0")?"检查通过":(secInfo.getResult().equals("1")?"口头警告":"书面整改"));
            viewHolder.date.setText(""+(secInfo.getIosTime()));
        }else {
            SecurityZgList bean=lists.get(position);
            viewHolder.check_properties.setText(""+bean.getPropertyName().substring(0,1));
            viewHolder.check_con.setText(bean.getRectifiesMess());
            viewHolder.rummager.setText("整改人: "+bean.getName());
            viewHolder.check_result.setText("整改状态: ");
            // The creation time goes to Date as epoch milliseconds and is shown as year-month-day.
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(bean.getCreateTime()));
            viewHolder.date.setText(""+(date));
            try{
                // An even rectifiesBack value shows "待整改" and an odd one "待复检", so "2" gives the
                // first and "3" the second. A value that does not parse as an integer, null
                // included, reaches the catch and shows "已通过".
                if(Integer.valueOf(bean.getRectifiesBack())%2==0){
                    viewHolder.check_result_name.setText("待整改");
                    viewHolder.check_result_name.setTextColor(Color.parseColor("#D8FFA81E"));
                }else {
                    viewHolder.check_result_name.setText("待复检");
                    viewHolder.check_result_name.setTextColor(Color.parseColor("#D845A1FF"));
                }
            }catch (NumberFormatException e){
                viewHolder.check_result_name.setText("已通过");
                viewHolder.check_result_name.setTextColor(Color.parseColor("#D811E99A"));
            }
        }
        // Only check mode sets the status icon: "通过" picks the completed icon, "整改中" the
        // rectification icon, and any other text the finished-rectification icon. getListInfoPass
        // must not be null.
        if(isShowState){
            SecInfo secInfo=list.get(position);
            Log.e("getListInfoPass",secInfo.getListInfoPass());
            if (secInfo.getListInfoPass().equals("通过")){
                viewHolder.pass.setBackgroundResource(R.mipmap.sec_info_completed);
            }else if(secInfo.getListInfoPass().equals("整改中")) {
                viewHolder.pass.setBackgroundResource(R.mipmap.sec_info_rectification);
            }else{
                viewHolder.pass.setBackgroundResource(R.mipmap.sec_info_rectification_finish);
            }
        }
        return convertView;
    }

    class ViewHolder{
        View itemView;
        TextView check_properties;//检查属性需要截取
        TextView rummager;//检查人/整改人
        TextView date;
        TextView check_con;//检查内容
        TextView check_result;//检查结果
        ImageView pass;
        TextView check_result_name;

        public ViewHolder(View itemView){
            this.itemView=itemView;
            check_properties=(TextView)itemView.findViewById(R.id.security_item_check_properties);
            rummager=(TextView)itemView.findViewById(R.id.security_item_rummager);
            date=(TextView)itemView.findViewById(R.id.security_item_date);
            check_con=(TextView)itemView.findViewById(R.id.security_item_check_con);
            check_result=(TextView)itemView.findViewById(R.id.security_item_check_result);
            pass=(ImageView)itemView.findViewById(R.id.security_item_pass);
            check_result_name=(TextView)itemView.findViewById(R.id.security_item_check_result_name);
        }
    }
}
