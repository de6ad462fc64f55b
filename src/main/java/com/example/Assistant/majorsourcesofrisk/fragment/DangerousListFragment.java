/*
 * Shows one page of major hazard sources in a RecyclerView, either all of them or only those with
 * one status, depending on the type argument the fragment was created with. initView sends a
 * single GET request through HttpUtils, which reports back to the viewGetData observer. The
 * observer parses the JSON with Gson, stores the list in the field for its category and posts a
 * message to the handler. The handler then calls setRecycler with that field, which builds a new
 * adapter and opens the detail activity when a row is tapped.
 */
package com.example.Assistant.majorsourcesofrisk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.activity.DangerousSourceDetailActivity;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousList;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*重大危险源列表的主fragment*/
public class DangerousListFragment extends BaseFragment {

    private RecyclerView mRvDangerousList;
    private List<DangerousList.DataBean.ListBean> dangerousListsAll;//全部的列表
    /**
     * The four status lists are filled only by data(), and dangerousListsAll only by getData();
     * each stays null until its response arrives.
     */
    private List<DangerousList.DataBean.ListBean> dangerousListsNormal;//正常的
    private List<DangerousList.DataBean.ListBean> dangerousListsException;//异常的
    private List<DangerousList.DataBean.ListBean> dangerousListNotCheck;//未检查的
    private List<DangerousList.DataBean.ListBean> dangerousListsDemolish;//销毁的
    /**
     * Created in initView with viewGetData as its callback, so every response for this fragment
     * goes through that observer.
     */
    private HttpUtils httpUtils;

    //接收观察者
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message codes are not the server status codes: 0 all, 1 abnormal, 2 normal, 3
            // unchecked, 4 demolished, and -2 means the login was rejected. Posting through a
            // Handler built with the no-Looper constructor runs setRecycler on the looper of the
            // thread that created the fragment, whatever thread the observer was called on.
            switch (msg.what) {
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
                case 0:
                    //显示全部列表
                    setRecycler(dangerousListsAll);
                    break;
                case 1://显示异常的
                    setRecycler(dangerousListsException);
                    break;
                case 2:
                    //显示完好的
                    setRecycler(dangerousListsNormal);
                    break;
                case 3://未检查的
                    setRecycler(dangerousListNotCheck);
                    break;
                case 4://销毁的
                    setRecycler(dangerousListsDemolish);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    //请求接口的数据观察者
    private ViewGetData viewGetData = new ViewGetData() {
        // Treats the whole response as the unfiltered list; any code other than "200" is ignored
        // and nothing is shown.
        @Override
        public void getData(String getServiceData) {
            //获取全部的列表
            Log.e(DangerousListFragment.class.getSimpleName() + ".getCode:", getServiceData + "");
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(getServiceData);
                // A missing "code" key makes getString throw JSONException, which the catch below
                // only logs.
                String code = jsonObject.getString("code");
                if (code.equals("200")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<DangerousList>() {
                    }.getType();
                    DangerousList dangerousList = gson.fromJson(getServiceData, type);
                    dangerousListsAll = dangerousList.getData().getList();
                    // Only the reference is stored; message 0 then hands this same list to
                    // setRecycler.
                    handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void data(String data) {
            //获取正常的、异常的、报废的、未检查的列表
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String code = jsonObject.getString("code");
                // Local category index, separate from both the server status and the handler
                // message code.
                int status = 0;
                if (code.equals("200")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<DangerousList>() {
                    }.getType();
                    DangerousList dangerousList = gson.fromJson(data, type);
                    // An empty list leaves every field unchanged and posts nothing, so the screen
                    // stays blank.
                    if (dangerousList.getData().getList().size() > 0) {
                        List<DangerousList.DataBean.ListBean> listBean = dangerousList.getData().getList();
                        // The category of the whole response is taken from its first item only,
                        // because a filtered request is expected to return items of one status.
                        // Example: first item status "1" gives status 3, which stores the list as
                        // dangerousListsException and posts message 1, so the handler shows the
                        // abnormal list.
                        if (listBean.get(0).getStatus().equals("0")) {
                            status = 0;//正常的
                        } else if (listBean.get(0).getStatus().equals("3")) {
                            status = 1;//未检查的
                        } else if (listBean.get(0).getStatus().equals("1")) {
                            status = 3;//异常的
                        } else if (listBean.get(0).getStatus().equals("4")) {
                            status = 2;//销毁的
                        } else {
                            // An unknown status leaves -1, which matches no case below, so the
                            // response is dropped.
                            status = -1;
                        }
                        switch (status) {
                            case 0:
                                //获取重大危险源正常的安全列表
                                dangerousListsNormal = dangerousList.getData().getList();
                                handler.sendEmptyMessage(2);
                                break;
                            case 1:
                                //获取重大危险源未检查的安全列表
                                dangerousListNotCheck = dangerousList.getData().getList();
                                handler.sendEmptyMessage(3);
                                break;
                            case 2:
                                //获取重大危险源销毁的安全列表
                                dangerousListsDemolish = dangerousList.getData().getList();
                                handler.sendEmptyMessage(4);
                                break;
                            case 3:
                                //获取重大危险源异常的安全列表
                                dangerousListsException = dangerousList.getData().getList();
                                handler.sendEmptyMessage(1);
                                break;
                        }
                    }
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

    @Override
    protected int setLayout() {
        return R.layout.fragment_dangerous_list;
    }

    @Override
    protected void initView(View view) {
        // The fragment must be created with arguments holding "major_hazard_source_list_type";
        // getArguments() is used without a null check.
        Bundle bundle = getArguments();
        int type = bundle.getInt("major_hazard_source_list_type");//获取fragment的类型
        mRvDangerousList = view.findViewById(R.id.rv_dangerous_list);
        mRvDangerousList.setLayoutManager(new LinearLayoutManager(getContext()));
        httpUtils = new HttpUtils(getContext(), viewGetData);
        // Types 0 to 4 match the handler categories; any other value sends no request and the list
        // stays empty. Each filtered request adds the server status for its category to the query.
        if (type == 0) {//获取全部的危险源
            // The unfiltered list uses requestByGet, while every filtered list uses
            // requestInfoByGet, all with the session value stored under WEBSID.
            httpUtils.requestByGet(AppUrlUtils.DANGEROUS_LIST,
                    "pageNum=1&&pageSize=100", sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (type == 1) {//正常的
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_LIST,
                    "pageNum=1&&pageSize=100&&status=0",//正常的
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (type == 2) {//异常的
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_LIST,
                    "pageNum=1&&pageSize=100&&status=1",//异常的
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (type == 3) {//未检查的
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_LIST,
                    "pageNum=1&&pageSize=100&&status=3",//未检查的
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        } else if (type == 4) {//销毁的
            httpUtils.requestInfoByGet(AppUrlUtils.DANGEROUS_LIST,
                    "pageNum=1&&pageSize=100&&status=4",//销毁的
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        }

    }

    /**
     * A fresh adapter is built on every call, so the list passed in replaces whatever was shown
     * before.
     */
    private void setRecycler(List<DangerousList.DataBean.ListBean> dangerousListBean) {
        BaseRecyclerAdapter<DangerousList.DataBean.ListBean> baseRecyclerAdapter =
                new BaseRecyclerAdapter<DangerousList.DataBean.ListBean>(dangerousListBean, R.layout.item_dangous_list_normal_or_other) {

                    // Kept on the adapter and overwritten in every branch below before use, so no
                    // value carries over from a previous row.
                    int drawableInt;
                    @Override
                    protected void onBindViewHolder(YoungSmartViewHolder holder, DangerousList.DataBean.ListBean model, int position) {
                        // Any status other than "0", "4" or "3" falls through to the red abnormal
                        // style, including "1" and unknown values.
                        if (model.getStatus().equals("0")) {
                            drawableInt = R.drawable.particula_matter_shap_bule;
                            holder.image(R.id.iv_item_dangerous_list_normal_or_other_right_drawable,
                                    R.mipmap.dangerous_normal);//正常的
                        } else if (model.getStatus().equals("4")) {//销毁的
                            drawableInt = R.drawable.particula_matter_shap_shadow;
                            holder.image(R.id.iv_item_dangerous_list_normal_or_other_right_drawable,
                                    R.mipmap.dangerous_demolish);
                        } else if (model.getStatus().equals("3")) {//未检查的
                            drawableInt = R.drawable.particula_matter_shap_yellow;
                            holder.image(R.id.iv_item_dangerous_list_normal_or_other_right_drawable,
                                    R.mipmap.not_check_icon);
                        } else {//异常的
                            drawableInt = R.drawable.particula_matter_shap_red;
                            holder.image(R.id.iv_item_dangerous_list_normal_or_other_right_drawable,
                                    R.mipmap.dangerous_exception);

                        }
                        // Below, principal and checker keep only the text after the first comma:
                        // "12,abc" gives "abc", and a value with no comma gives indexOf -1 plus 1,
                        // which is 0, so the whole string is kept.
                        holder.backgroundResource(R.id.iv_item_dangerous_list_normal_or_other_left_drawable, drawableInt);
                        /*名称*/
                        holder.text(R.id.tv_dangerous_list_normal_or_other_name, model.getName());
                        /*种类*/
                        holder.text(R.id.tv_dangerous_list_normal_or_other_type,
                                String.format("种类:%s", model.getKindName()));
                        /*负责人信息*/
                        holder.text(R.id.tv_dangerous_list_normal_or_other_info,
                                String.format("负责人:%s          电话:%s\n检查人:%s          电话:%s",
                                        model.getPrincipal().substring(model.getPrincipal().indexOf(",") + 1), model.getPrincipalPhone(),
                                        model.getChecker().substring(model.getChecker().indexOf(",") + 1), model.getCheckPhone()));
                        /*检查时间*/
                        holder.text(R.id.tv_dangerous_list_normal_or_other_check_time,
                                String.format("计划检查时间:%s     下次检查时间:%s",
                                        model.getTimingCheck(), model.getTimingCheck()));
                    }

                };
        mRvDangerousList.setAdapter(baseRecyclerAdapter);
        // The position indexes dangerousListBean, the same list given to the adapter, so rows and
        // the detail extras always match.
        baseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DangerousSourceDetailActivity.class);
                intent.putExtra("major_hazard_source_to_detail_entity_id", dangerousListBean.get(position).getId());
                intent.putExtra("major_hazard_source_to_detail_entity_name", dangerousListBean.get(position).getName());
                intent.putExtra("major_hazard_source_to_detail_entity_status", dangerousListBean.get(position).getStatus());
                // Request code 1 identifies the detail screen's result when it returns to this
                // fragment.
                startActivityForResult(intent, 1);
            }
        });

    }
}
