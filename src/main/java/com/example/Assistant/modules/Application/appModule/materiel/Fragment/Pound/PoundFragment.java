/*
 * Shows a paged, pull-to-refresh list of pound records loaded from the getMatterList endpoint,
 * with three summary values from totalMatter above it. onCreateView inflates the layout, and
 * initView binds the list, the adapter and the refresh labels, then calls getData for the first
 * page. Each getData call posts the session id, the optional id argument, the page size and the
 * page index. It appends the returned page to one accumulated list and installs the item-click and
 * refresh listeners again. Pull-down resets the paging state and reloads; pull-up fetches more
 * only after a code 0 response. The list and summary views sit in static fields, exposed through
 * getmRecycler and cleared in onDestroyView.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Fragment.Pound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.PoundRecordlistAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Materiel_Http;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.PoundRecord;
import com.example.Assistant.modules.Application.appModule.materiel.View.MaterielPoundRecordActivity;
import com.example.Assistant.modules.Application.appModule.materiel.View.MeterieldetailedInformationActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoundFragment extends Fragment {
    private Context mContext;
    private View rootView;
    private OKhttpManager oKhttpManager;
    /**
     * These fields are static, so all instances and outside callers share them. They hold the
     * views of whichever instance ran initView last.
     */
    public static PullToRefreshListView refresh_lv;
    public static TextView checi_tv, jingzhong_tv, jine_tv;
    SharedPreferencesHelper preferences;
    String url;
    PoundRecordlistAdapter poundRecordlistAdapter;
    /**
     * Page index sent with each request. Each successful response overwrites it, and pull-down
     * resets it to zero.
     */
    int current;
    /**
     * Collects every page loaded since the last pull-down; the adapter is handed this same list.
     */
    List<PoundRecord> list;
    private LinearLayout mainlayout;
    /**
     * first marks that the summary values have been shown for the current load. code holds the
     * code field of the last JSON response and controls both pull-up paging and the early return
     * in getData.
     */
    String first, code ;
    /**
     * Main-looper handler used to show the failure toast from the re-login callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts successful re-logins that led to a retry. It is reset only in initView, so the cap
     * below covers the whole view's lifetime.
     */
    int getdatasize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.materiel_pound_fragment, container, false);
        initView();
        return rootView;
    }

    public void initView() {
        getdatasize = 0;
        mContext = getContext();
        list = new ArrayList<>();
        checi_tv = (TextView) rootView.findViewById(R.id.materiel_pound_record_checi_tv);
        jingzhong_tv = (TextView) rootView.findViewById(R.id.materiel_pound_record_jinghzong_tv);
        jine_tv = (TextView) rootView.findViewById(R.id.materiel_pound_record_jine_tv);
        refresh_lv = (PullToRefreshListView) rootView.findViewById(R.id.materiel_pound_record_listview);
        mainlayout = (LinearLayout) rootView.findViewById(R.id.mainlayout);
        poundRecordlistAdapter = new PoundRecordlistAdapter(mContext);
        refresh_lv.setAdapter(poundRecordlistAdapter);
        // BOTH enables pull-down and pull-up, which map to the two callbacks of OnRefreshListener2
        // below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        getData();
        Log.e("aaaaaaaaa", "bbbbbbbbb=");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static views only while they still point at this instance's list, so a newer
        // instance that has already rebound them keeps its references.
        if (rootView != null && refresh_lv == rootView.findViewById(R.id.materiel_pound_record_listview)) {
            refresh_lv = null;
            checi_tv = null;
            jingzhong_tv = null;
            jine_tv = null;
        }
    }

    public static PullToRefreshListView getmRecycler() {
        return refresh_lv;
    }

    /**
     * 分页获取磅单记录及汇总数据
     */
    private void getData() {
        // After a response with code 1006, no request is sent until pull-down sets code back to
        // null.
        if (code != null && code.equals("1006")) {
            return;
        }
        oKhttpManager = OKhttpManager.getInstance(mContext);
        preferences = SharedPreferencesHelper.getInstance(mContext);
        // The fragment must be created with an arguments Bundle, because bundle.get is called on
        // it directly; the "str" entry inside it is optional.
        Bundle bundle = getArguments();
        Map map = new HashMap();
        map.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
        String oneid = (String) bundle.get("str");
        Log.e("aaaaaaaaaaa", "oneid=" + oneid);
        if (oneid != null) {
            map.put("id", oneid);
        }
        // Pages are requested 20 rows at a time.
        map.put("count", "20");
        map.put("current", current + "");
        url = Materiel_Http.Url + "getMatterList";
        oKhttpManager.sendComplexForm(url, map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String s) {
                // Drops a response that arrives after the fragment is detached or its view is
                // destroyed.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                // Ends the refresh animation. The host must be a MaterielPoundRecordActivity,
                // because the next statement casts to it to dismiss its dialog.
                onPostExecute();
                ((MaterielPoundRecordActivity) getActivity()).dialog.dismiss();
                // A body that is not JSON takes the re-login path below instead of being parsed.
                if (OKhttpManager.isJson(s)) {
                    Log.e("tttttttttttt", "jsonValue=" + s);
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(s);
                    code = object.getString("code");
                    // Only code 0 changes the list. Any other code is still stored in code, which
                    // stops further pull-up loads.
                    if (code.equals("0")) {
                        String data = object.getString("data");
                        com.alibaba.fastjson.JSONObject dObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                        // The page index comes from the response rather than a local counter, so
                        // the next pull-up sends whatever value the server returned.
                        current = dObject.getInteger("current");
                        String array = dObject.getString("list");
                        Log.e("tttttttttttt", "data=" + array);
                        // Appends rather than replaces: after two pages of 20 rows, the adapter
                        // holds 40. Only pull-down empties the list.
                        list.addAll(JSON.parseArray(array, PoundRecord.class));
                        poundRecordlistAdapter.setLists(list);
                        String total = com.alibaba.fastjson.JSONObject.parseObject(data).getString("totalMatter");
                        // The summary values are filled once per load; later pages skip this step
                        // until pull-down sets first back to null.
                        if (first == null) {
                            first = "one";
                            PoundRecord poundRecord = JSON.parseObject(total, PoundRecord.class);
                            checi_tv.setText(poundRecord.getCarCount() + "");
                            jingzhong_tv.setText(poundRecord.getSuttleWeight() + "");
                            jine_tv.setText(poundRecord.getMoney() + "");
                        }
                    }
                } else {
                    // On a successful re-login, the same request is sent again with the unchanged
                    // page index.
                    UserUtils.AgainLogin(getActivity(), new CallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            getdatasize++;
                            // The first four re-logins raise getdatasize to 1, 2, 3 and 4, and
                            // each one retries. The fifth reaches 5 and stops, so a view gets at
                            // most four retries.
                            if (getdatasize < 5 && getView() != null) {
                                getData();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The toast is posted through the main-looper handler so it is shown
                            // on the UI thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }

            }

            @Override
            public void onFail() {
                // A network failure only ends the animation and the dialog; the list, page index
                // and code stay as they were.
                if (getActivity() == null) {
                    return;
                }
                onPostExecute();
                ((MaterielPoundRecordActivity) getActivity()).dialog.dismiss();
            }
        });

        //详情
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped record and passes its matter id as the
                // "id" extra. parent.getItemAtPosition resolves the position through the list's
                // own adapter.
                Intent intent = new Intent(mContext, MeterieldetailedInformationActivity.class);
                intent.putExtra("id", ((PoundRecord) parent.getItemAtPosition(position)).getMatterId());
                startActivity(intent);
            }
        });
        /**
         * 刷新
         */
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the list, the summary flag, the page and the code together, so
                // the next response refills both the rows and the totals. Clearing code also lifts
                // the 1006 stop.
                if (list != null) {
                    list.clear();
                }
                first = null;
                current = 0;
                code = null;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads more only if the last response had code 0. Otherwise it just ends the
                // pull-up animation so the indicator does not stay in the refreshing state.
                if (code != null && code.equals("0")) {
                    getData();
                } else {
                    onPostExecute();
                }
            }
        });
    }

    protected void onPostExecute() {
        // Copies the static list view into a local, so the delayed task completes the refresh on
        // that same view even if the field changes meanwhile.
        final PullToRefreshListView lv = refresh_lv;
        // The refreshing indicator stays up for another 1000 ms after each response or failure
        // before it is closed.
        lv.postDelayed(new Runnable() {

            @Override
            public void run() {
                lv.onRefreshComplete();
            }
        }, 1000);
    }
}
