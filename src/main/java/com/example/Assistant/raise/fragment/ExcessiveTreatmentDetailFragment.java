/*
 * Shows the over-limit readings for one device. initView reads an IMEI from the fragment arguments
 * and sends a GET request with it and the stored session value. The ViewGetData callback parses
 * the JSON reply with Gson, stores the data list in a field and posts message 0, and the handler
 * then builds the row adapter from that field. A login error posts -2 instead, which runs the
 * re-login helper. The field must be set before message 0 is sent, because the handler reads it
 * only when the message arrives.
 */
package com.example.Assistant.raise.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.raise.entity.ExcessiveTreatment;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExcessiveTreatmentDetailFragment extends BaseFragment {

    private List<ExcessiveTreatment.DataBean> mExcessiveTreatmentDataList;

    private RecyclerView mRvExcessiveTreatmentDetail;

    @Override
    protected int setLayout() {
        return R.layout.fragment_excessive_treatment_detail;
    }

    @Override
    protected void initView(View rootView) {
        // The argument bundle must be present and carry this key; with no arguments getArguments
        // returns null and getString throws.
        Bundle bundle = getArguments();
        String raise_excessive_treatment_and_particulate_concentration_detail_imei = bundle.getString("raise_excessive_treatment_and_particulate_concentration_detail_imei");
        mRvExcessiveTreatmentDetail = (RecyclerView) rootView.findViewById(R.id.rv_excessive_treatment_detail);
        mRvExcessiveTreatmentDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        HttpUtils httpUtils = new HttpUtils(getContext(), viewGetData);
        // The IMEI goes into the query as "imei=..." without encoding, and the session id read
        // from shared preferences is passed as the third argument; the reply arrives through
        // viewGetData.
        httpUtils.requestByGet(AppUrlUtils.RAISE_OVER_LIST, "imei=" + raise_excessive_treatment_and_particulate_concentration_detail_imei, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

    }

    /**
     * Results are routed through this Handler so that adapter setup runs on the handler's looper
     * rather than inside the HTTP callback. Returning false lets Handler's own handleMessage run
     * as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each message 0 creates a fresh adapter over the whole list, replacing any
                    // earlier one rather than appending to it.
                    BaseRecyclerAdapter<ExcessiveTreatment.DataBean> baseRecyclerAdapter = new BaseRecyclerAdapter<ExcessiveTreatment.DataBean>
                            (mExcessiveTreatmentDataList, R.layout.item_raise_history) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder helper, ExcessiveTreatment.DataBean item, int position) {
                            helper.setTextSize(R.id.tv_item_raise_history_number,14);
                            // Each row shows the PM10 value, the controlled value formatted with
                            // %d, and the day and the time joined by one space.
                            helper.text(R.id.tv_item_raise_history_number, "时均PM10："+item.getPmbig());
                            helper.text(R.id.tv_item_raise_history_number_of_national_control_value,
                                    String.format("国控值：%d",item.getControlledValue()));
                            helper.text(R.id.tv_item_raise_history_state_of_date, String.format("%s %s", item.getTimeDay(), item.getTimeSecond()));
                        }
                    };
                    mRvExcessiveTreatmentDetail.setAdapter(baseRecyclerAdapter);
                    break;
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
            }
            return false;
        }
    });

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String data) {
            Gson gson = new Gson();
            ExcessiveTreatment excessiveTreatment = gson.fromJson(data, new TypeToken<ExcessiveTreatment>() {
            }.getType());
            // If the reply has no data list, nothing is posted and the RecyclerView keeps whatever
            // adapter it already had.
            mExcessiveTreatmentDataList = excessiveTreatment.getData();
            if (mExcessiveTreatmentDataList != null) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };
}
