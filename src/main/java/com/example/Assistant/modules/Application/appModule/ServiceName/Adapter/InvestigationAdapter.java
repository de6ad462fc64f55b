/*
 * Shows blacklisted people in a RecyclerView and lets the user take one off the blacklist. Each
 * row displays the name, the blacklist cause and a photo fetched from the attendance photo
 * endpoint, with the stored WEBSID and the row's builderId as query parameters. Tapping the remove
 * area opens a confirm dialog. On confirm, a form request goes to the remove endpoint, and only a
 * response whose code field is 200 drops the row locally and redraws. The list is held by
 * reference and replaced through setLists.
 */
package com.example.Assistant.modules.Application.appModule.ServiceName.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ServiceNameUrl;
import com.example.Assistant.modules.Application.appModule.ServiceName.Util.ZhgdDeviceBlacklist;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestigationAdapter extends RecyclerView.Adapter<InvestigationAdapter.MyView2Holder> {
    LayoutInflater layoutInflater;
    Context context;
    SharedPreferencesHelper preferences;
    /**
     * Begins as an empty list so getItemCount works before setLists. setLists replaces it with the
     * caller's own list.
     */
    List<ZhgdDeviceBlacklist> lists = new ArrayList<>();
    ServiceNameUrl serviceNameUrl = new ServiceNameUrl();
    /**
     * Assigned only when a removal is confirmed, from OKhttpManager.getInstance.
     */
    private OKhttpManager okHttpManager;


    public InvestigationAdapter(Context context) {
        this.context = context;
        preferences = SharedPreferencesHelper.getInstance(context);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<ZhgdDeviceBlacklist> getLists() {
        return lists;
    }

    public void setLists(List<ZhgdDeviceBlacklist> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public MyView2Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.investigation_item, null);
        return new MyView2Holder(view);
    }

    @Override
    public void onBindViewHolder(MyView2Holder holder, final int position) {
        holder.name.setText(lists.get(position).getName());
        holder.blackwhy.setText(lists.get(position).getBlacklistCause());
        // With WEBSID abc and builderId 42, the image address is the photo base URL followed by
        // ?WEBSID=abc&builderId=42. WEBSID falls back to an empty string when none is stored.
        final String url = serviceNameUrl.AttendancephotoUrl() + "?WEBSID=" + preferences.get(SharedPreferencesName.WEBSID, "") + "&builderId=" + lists.get(position).getBuilderId();
        Glide.with(context).load(url).into(holder.img);
        // The listener is attached again on every bind and captures the position being bound,
        // which dialog then uses to pick the row.
        holder.remove_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyView2Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView blackwhy;
        RelativeLayout remove_black;

        public MyView2Holder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.investigation_item_img);
            name = (TextView) view.findViewById(R.id.investigation_item_name_tv);
            blackwhy = (TextView) view.findViewById(R.id.investigation_item_blackwhy_tv);
            remove_black = (RelativeLayout) view.findViewById(R.id.investigation_item_removeblack_rl);
        }
    }

    /**
     * 弹出对话框, 询问是否删除
     *
     * @param position
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The row object is captured before the dialog opens. The later removal therefore deletes
        // this object through List.remove(Object), not whatever sits at the index when the
        // response arrives.
        final ZhgdDeviceBlacklist item = lists.get(position);
        builder.setMessage("确定要移除吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                okHttpManager = OKhttpManager.getInstance(context);
                SharedPreferencesHelper preferences = SharedPreferencesHelper
                        .getInstance(context);
                Map<String, String> params = new HashMap<String, String>();
                // The session value is read from preferences again at confirm time, not taken from
                // the URL built during binding.
                params.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
                // The request sends the session id and the builderId of the row that was clicked.
                params.put("builderId", item.getBuilderId());
                okHttpManager.sendComplexForm(serviceNameUrl.RemoveBlackUrl(), params, new OKhttpManager.Func1() {
                    @Override
                    public void onResponse(String jsonValue) {
                        Log.e("aaaaaaaaa", "jsonValue222=" + jsonValue);
                        // The response must be JSON with a code field. Only the string 200 counts
                        // as success; any other code keeps the row and shows the failure toast.
                        JSONObject jsonObject = JSONObject.parseObject(jsonValue);
                        if (jsonObject.getString("code").equals("200")) {
                            // Removing the captured object and then calling notifyDataSetChanged
                            // rebinds the remaining rows, so their click listeners capture their
                            // new positions.
                            lists.remove(item);
                            notifyDataSetChanged();
                            Toast.makeText(context, "移除成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "移除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
        // Cancel only closes the dialog, and no request is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

}
