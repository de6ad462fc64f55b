/*
 * Pages through over-limit records and lets the user open a handled record or process an unhandled
 * one. onResume resets pageNum to 1, clears existing rows and requests a page of 20. viewGetData
 * parses each reply and posts message 0 only when the code is "200" and the list is non-null. The
 * handler appends to the existing UpdateDataBaseAdapter when its load state is 1; otherwise it
 * builds a new adapter. The scroll listener requests another page only while the load state is 2,
 * and pageNum carries the page number between the handler and the requests.
 */
package com.example.Assistant.raise.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.UpdateDataBaseAdapter;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.LoadMoreLisenterner;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.raise.activity.AddUpdateActivity;
import com.example.Assistant.raise.activity.RaiseUpdateDetailActivity;
import com.example.Assistant.raise.entity.ExcessiveTreatment2;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class ExcessiveTreatmentFragment extends BaseFragment {

    private RecyclerView mRvRaiseArticulateConcentration;

    /**
     * Holds only the page from the latest reply, not every row loaded so far; the handler passes
     * it to the adapter.
     */
    private List<ExcessiveTreatment2.DataBean.ListBean> mExcessiveTreatmentDataList;

    private HttpUtils httpUtils;

    /**
     * Next page to request: onResume sets it to 1, and the append path replaces it with the
     * reply's nextPage.
     */
    private int pageNum;

    private UpdateDataBaseAdapter updateDataBaseAdapter;

    /**
     * The last parsed reply, kept so the handler can read nextPage after getData has returned.
     */
    private ExcessiveTreatment2 excessiveTreatment;

    @Override
    protected int setLayout() {
        return R.layout.fragment_excessive_treatment;
    }

    @Override
    protected void initView(View rootView) {
        mRvRaiseArticulateConcentration = (RecyclerView) rootView.findViewById(R.id.rv_raise_articulate_concentration);
        mRvRaiseArticulateConcentration.setLayoutManager(new LinearLayoutManager(getContext()));
        // One HttpUtils is shared by onLoadMore and onResume, so it must exist before onResume
        // sends its request.
        httpUtils = new HttpUtils(getContext(), viewGetData);
        mRvRaiseArticulateConcentration.addOnScrollListener(new LoadMoreLisenterner() {
            @Override
            public void onLoadMore() {
                // A scroll sends a request only in load state 2, and the request uses the current
                // pageNum.
                if (updateDataBaseAdapter.getLoadState() == 2) {
                    httpUtils.requestByGet(AppUrlUtils.RAISE_OVER_LIST_UPDATE,
                            "pageSize=20&&pageNum="+pageNum,
                            sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                }
            }
        });

    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // The append path runs only when an adapter already exists and its load state is
                // 1.
                if (updateDataBaseAdapter != null  && updateDataBaseAdapter.getLoadState()==1) {
                    // Example: a reply with nextPage 3 sets pageNum to 3 and the state to 2, so
                    // the next scroll asks for page 3. A reply with nextPage 0 ends in state 3,
                    // and onLoadMore then sends nothing more.
                    pageNum = excessiveTreatment.getData().getNextPage();
                    updateDataBaseAdapter.loadMores(mExcessiveTreatmentDataList);
                    updateDataBaseAdapter.setLoadState(2);
                    if (excessiveTreatment.getData().getNextPage()==0) {
                        updateDataBaseAdapter.setLoadState(3);
                    }
                }else {
                    // Any other reply, including the first one, builds a new adapter from this
                    // page and wraps it in UpdateDataBaseAdapter. The RecyclerView is given the
                    // inner adapter directly.
                    BaseRecyclerAdapter<ExcessiveTreatment2.DataBean.ListBean> baseRecyclerAdapter = new BaseRecyclerAdapter<ExcessiveTreatment2.DataBean.ListBean>(mExcessiveTreatmentDataList, R.layout.item_excessive_treatment) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder helper, ExcessiveTreatment2.DataBean.ListBean item, int position) {
                            helper.text(R.id.tv_excessive_treatment_object_name, item.getOfficeName());
                            helper.text(R.id.tv_excessive_treatment_over_time, item.getTimeDate());
                            helper.text(R.id.raise_tv_pm10, "超标值：" + item.getPmbig());
                            helper.text(R.id.raise_tv_controlledValue, "国控值：" + item.getControlledValue());
                            // dealFlag "0" shows the handled label, which setTextSize1 greys. Any
                            // other value shows the unhandled label in the default colour.
                            helper.text(R.id.raise_tv_update, setTextSize1(item.getDealFlag().equals("0") ? "已处理" : "未处理"));
                        }
                    };
                    updateDataBaseAdapter = new UpdateDataBaseAdapter(baseRecyclerAdapter);
                    mRvRaiseArticulateConcentration.setAdapter(baseRecyclerAdapter);
                    // Handled rows ("0") open RaiseUpdateDetailActivity with the whole row passed
                    // as a Serializable extra under "model". Other rows open AddUpdateActivity for
                    // a result with request code 1, passing the row's id and imei.
                    baseRecyclerAdapter.setOnItemClickListener((parent, view, position, id) -> {
                        if (baseRecyclerAdapter.getAllData().get(position).getDealFlag().equals("0")) {
                            Intent intent = new Intent(getContext(), RaiseUpdateDetailActivity.class);
                            intent.putExtra("model", (Serializable) baseRecyclerAdapter.getAllData().get(position));
                            startActivity(intent);
                        }else {
                            openActivityForResult(AddUpdateActivity.class,1, Pair.create("id", baseRecyclerAdapter.getAllData().get(position).getId()),Pair.create("imei",baseRecyclerAdapter.getAllData().get(position).getImei()));
                        }
                    });
                }
            }
            return false;
        }
    });

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String data) {
            Gson gson = new Gson();
            excessiveTreatment = gson.fromJson(data, new TypeToken<ExcessiveTreatment2>() {
            }.getType());
            // Replies with any code other than "200" are dropped without notice. loginError is
            // empty, so a failed session leaves the list unchanged.
            if (excessiveTreatment.getCode().equals("200")) {
                mExcessiveTreatmentDataList = excessiveTreatment.getData().getList();
                if (mExcessiveTreatmentDataList != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }

        @Override
        public void loginError() {
        }
    };

    private SpannableString setTextSize(String s) {
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new AbsoluteSizeSpan(30), 0, s.indexOf("\n"),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Only the exact handled label is greyed across its full length; any other string is returned
     * without a span.
     */
    private SpannableString setTextSize1(String s) {
        SpannableString spannableString = new SpannableString(s);
        if (s.equals("已处理"))
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_name_999999)), 0, s.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume restarts at page 1 and clears the rows, so coming back from the detail or
        // processing screen reloads the list with current handling flags.
        pageNum=1;
        if (updateDataBaseAdapter!=null){
            updateDataBaseAdapter.clearAllData();
        }
        httpUtils.requestByGet(AppUrlUtils.RAISE_OVER_LIST_UPDATE,
                "pageSize=20&&pageNum="+pageNum,
                sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

    }
}
