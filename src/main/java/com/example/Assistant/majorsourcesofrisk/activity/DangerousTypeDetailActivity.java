/*
 * Shows the check items of one risk category and their check contents as an expandable list, and
 * lets the user add items, add contents and delete contents. The category id and name come from
 * intent extras. The detail reply is parsed in getData, which posts message 1; the handler then
 * adds a placeholder child to each group and rebuilds the adapter and its click listeners. Add
 * requests go through requestInfoByGet, so their replies reach data(), and a success posts message
 * 2, which fetches the detail again. Delete requests go through requestByGet, so their replies are
 * handled by getData.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.adapter.DangerousTypeDetailAdapter;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousItemDetail;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_dangerous_type_detail)
public class DangerousTypeDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_actionbar_function)
    private TextView tvActionbarFunction;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView ivActionbarFunction;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.tv_actionbar_name)
    private TextView tvActionbarName;
    @ViewInject(R.id.elv_dangerous_type_detail)
    private ExpandableListView elvDangerousTypeDetail;
    /**
     * The category id from the intent, sent as kindId in every request this screen makes.
     */
    private String id;
    /**
     * One HttpUtils is shared by all requests and is created in initView. The dialogs and the
     * handler use it afterwards, so initView must have run first.
     */
    HttpUtils httpUtils;
    /**
     * The most recently parsed detail. Message 1 and every click listener index into its group and
     * child lists.
     */
    DangerousItemDetail  dangerousItemDetail;
    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }
        // The title comes from the category name that DangerousTypeActivity put into the intent.
        tvActionbarName.setText(getIntent().getStringExtra("major_hazard_source_to_add_dangerous_type_detail_type_name"));
        ivActionbarNameFunction.setVisibility(View.GONE);
        tvActionbarFunction.setVisibility(View.GONE);
        ivActionbarFunction.setVisibility(View.GONE);
        id=getIntent().getStringExtra("major_hazard_source_to_add_dangerous_type_detail_type");
        httpUtils=new HttpUtils(this,viewGetData);
        Log.e(DangerousTypeDetailActivity.class.getSimpleName()+".initView:", AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL+"?id="+getIntent().getStringExtra("major_hazard_source_to_add_dangerous_type_detail_type"));
        // This initial load sends kindId as its only parameter. Message 2 repeats the same request
        // after a successful add.
        httpUtils.requestByGet(AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL,"kindId="+id,sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

    /**
     * Besides the two close actions, tv_item_expand_parent opens a dialog for adding a new check
     * item to this category.
     */
    @OnClick({R.id.iv_actionbar_back, R.id.tv_actionbar_instruction,R.id.tv_item_expand_parent})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.tv_actionbar_instruction:
                finish();
                break;
            case R.id.tv_item_expand_parent:
                View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_class_group_manage, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(viewDialog);
                TextView tvDialogClassGroupManage = (TextView) viewDialog.findViewById(R.id.tv_dialog_class_group_manage);
                EditText etDialogClassGroupManage = (EditText) viewDialog.findViewById(R.id.et_dialog_class_group_manage);
                TextView tvDialogClassGroupManageSure = (TextView) viewDialog.findViewById(R.id.tv_dialog_class_group_manage_sure);
                TextView tvDialogClassGroupManageCancel = (TextView) viewDialog.findViewById(R.id.tv_dialog_class_group_manage_cancel);
                tvDialogClassGroupManage.setText("添加检查项");
                tvDialogClassGroupManageSure.setText(R.string.mis_action_done);
                tvDialogClassGroupManageCancel.setText(R.string.cancel);
                // builder.show() returns the dialog, and the two buttons below need that dialog so
                // they can dismiss it.
                AlertDialog alertDialog = builder.show();
                tvDialogClassGroupManageSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e(DangerousTypeDetailActivity.class.getSimpleName()+".onClick:", id+"");
                        // The parameters are joined with "&&", and the entered text is sent
                        // unchanged, even when it is empty. Because this is requestInfoByGet, the
                        // reply goes to data(), not getData.
                        httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL_ADD_CHECK, "name="+etDialogClassGroupManage.getText().toString()+"&&"+"kindId="+id, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                        alertDialog.dismiss();
                    }
                });
                tvDialogClassGroupManageCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                break;
        }
    }
    /**
     * Three entry points: getData handles detail and delete replies, data handles add replies, and
     * loginError handles session failures.
     */
    private ViewGetData viewGetData=new ViewGetData() {
        @Override
        public void getData(String s) {
            Log.e(DangerousTypeDetailActivity.class.getSimpleName()+".getData:", s+"");
            // Unlike the category screen, the code is not checked before parsing. A reply without
            // a data list (a refused delete) keeps the list shown; otherwise message 1 rebuilds
            // the whole adapter from this object.
            DangerousItemDetail detail = new Gson().fromJson(s, new TypeToken<DangerousItemDetail>(){}.getType());
            if (detail.getData() != null) {
                dangerousItemDetail = detail;
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void data(String s) {
            Log.e(DangerousTypeDetailActivity.class.getSimpleName()+".data:", s+"");
            try {
                JSONObject jsonObject=new JSONObject(s);
                // A reload needs both code "200" and that exact success message. Any other reply
                // changes nothing on screen.
                if(jsonObject.getString("code").equals("200") &&jsonObject.getString("msg").equals("新增成功")){
                    handler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };
    /**
     * Every message is handled here, on the thread that created the activity, so view changes
     * never run inside the network callbacks.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case -2:
                    MoreLoginUtils.moreLogin(DangerousTypeDetailActivity.this);
                    break;
                case 1:
                    // each group gets a trailing "add check content" entry
                    for (DangerousItemDetail.DataBean dataBean : dangerousItemDetail.getData() ) {
                        // The placeholder is recognised later only by its name. Because each fetch
                        // is parsed into fresh objects, each group receives exactly one
                        // placeholder per load.
                        dataBean.getChilds().add(new DangerousItemDetail.DataBean.ChildsBean("", "", "", "新增检查内容", 0, 0, "", 0, "", 0L));
                    }
                    // The adapter is rebuilt on every load over the same lists that the click
                    // listener indexes.
                    DangerousTypeDetailAdapter dangerousTypeDetailAdapter = new DangerousTypeDetailAdapter(DangerousTypeDetailActivity.this,dangerousItemDetail.getData());
                    elvDangerousTypeDetail.setAdapter(dangerousTypeDetailAdapter);
                    // Returning false lets the list keep its default expand and collapse
                    // behaviour.
                    elvDangerousTypeDetail.setOnGroupClickListener(((ExpandableListView v, View view, int groupPosition, long id) -> {
                        return false;
                    }));
                    //点击事件
                    elvDangerousTypeDetail.setOnChildClickListener(((ExpandableListView v, View view, int groupPosition, int childPosition, long id) -> {
                        // A child whose name equals the placeholder text opens the add dialog
                        // instead. This also applies to a real child with that name.
                        if (dangerousItemDetail.getData().get(groupPosition).getChilds().get(childPosition).getName().equals("新增检查内容")) {
                            View dialogView = LayoutInflater.from(DangerousTypeDetailActivity.this).inflate(R.layout.dialog_class_group_manage, null);
                            AlertDialog.Builder addCheckBuilder = new AlertDialog.Builder(DangerousTypeDetailActivity.this);
                            addCheckBuilder.setView(dialogView);
                            TextView tvDialogClassGroupManage = (TextView) dialogView.findViewById(R.id.tv_dialog_class_group_manage);
                            EditText etDialogClassGroupManage = (EditText) dialogView.findViewById(R.id.et_dialog_class_group_manage);
                            TextView tvDialogClassGroupManageSure = (TextView) dialogView.findViewById(R.id.tv_dialog_class_group_manage_sure);
                            TextView tvDialogClassGroupManageCancel = (TextView) dialogView.findViewById(R.id.tv_dialog_class_group_manage_cancel);
                            tvDialogClassGroupManage.setText("添加检查内容");
                            tvDialogClassGroupManageSure.setText(R.string.mis_action_done);
                            tvDialogClassGroupManageCancel.setText(R.string.cancel);
                            AlertDialog checkDialog = addCheckBuilder.show();
                            tvDialogClassGroupManageSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the group's pid and pname, the entered name and the
                                    // category id. The explicit DangerousTypeDetailActivity.this
                                    // is needed because the lambda's long id parameter hides the
                                    // id field.
                                    httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL_ADD_CHECK_CONTENT,"pid="+dangerousItemDetail.getData().get(groupPosition).getPid()+"&&"+"name="+etDialogClassGroupManage.getText().toString()+"&&"+"pname="+dangerousItemDetail.getData().get(groupPosition).getPname()+"&&"+"kindId="+DangerousTypeDetailActivity.this.id, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                                    checkDialog.dismiss();
                                }
                            });
                            tvDialogClassGroupManageCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkDialog.dismiss();
                                }
                            });
                        } else
                        if(dangerousItemDetail.getData().get(groupPosition).getChilds().get(childPosition).getStatus().equals("1")) {
                            // Only children whose status string is "1" offer deletion. Tapping any
                            // other real child does nothing.
                            AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(DangerousTypeDetailActivity.this);
                            deleteBuilder.setMessage("确定要删除吗?");
                            deleteBuilder.setTitle("提示");
                            deleteBuilder.setPositiveButton("确认", (dialog, which) -> {
                                // The child id is sent as ids. Because this is requestByGet, the
                                // reply is parsed in getData, and a reply without a data list
                                // leaves the current list in place.
                                httpUtils.requestByGet(AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL_DELETE_CHECK_CONTENT,"ids="+dangerousItemDetail.getData().get(groupPosition).getChilds().get(childPosition).getId(),sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                                dialog.dismiss();
                            });
                            deleteBuilder.setNegativeButton("取消", (dialog, which) -> {
                                dialog.dismiss();
                            });
                            AlertDialog deleteDialog = deleteBuilder.create();
                            deleteDialog.show();
                        }
                        // Returning false leaves the click unconsumed.
                        return false;
                    }));
                    break;
                case 2:
                    // Fetches the category again after a successful add, so message 1 rebuilds the
                    // list with the new entry.
                    httpUtils.requestByGet(AppUrlUtils.DANGEROUS_TYPE_LIST_DETAIL, "kindId="+id, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                    break;
            }
            return false;
        }
    });
}
