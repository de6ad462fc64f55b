/*
 * Shows one period's material weighing statistics as a pie chart, a list of entries, five totals
 * and a two-part table. onViewCreated finds the views, shows a loading dialog and wires the
 * adapters, then calls getdata. getdata posts the period flag and optional id from the fragment
 * arguments, plus the session id from shared preferences, to the statementInfo endpoint. A JSON
 * reply with code "0" fills the pie, list, totals and table. A non-JSON reply is taken as an
 * expired session and triggers a re-login followed by a limited number of retries.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Fragment.Test;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.AllFragRecyAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Fragment_Data;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Fragment_twodata;
import com.example.Assistant.modules.Application.appModule.materiel.Bean.Materiel_Http;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Adapter.DataAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Adapter.LeftAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Table.NoscrollListView;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Table.SyncHorizontalScrollView;
import com.example.Assistant.modules.Application.appModule.weather.Util.PieGraph;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {
    PieGraph mPieGraph;
    private Context mContext;
    //总净重
    private TextView zongjingzhong;
    //总毛重
    private TextView zongmaozhong;
    //总皮重
    private TextView zongpizhong;
    //总方量
    private TextView zongfangliang;
    //总车重
    private TextView zongchezhong;

    private SyncHorizontalScrollView mHeaderHorizontal;
    private SyncHorizontalScrollView mDataHorizontal;
    //左边的ListView
    private NoscrollListView mLeft;
    //数据的ListView
    private NoscrollListView mData;
    private LeftAdapter mLeftAdapter;
    //数据的Adapter
    private DataAdapter mDataAdapter;
    private List<Fragment_Data> mListData;
    /**
     * Counts re-login retries; it is reset to 0 in onViewCreated and raised once per successful
     * re-login, so getdata is called again at most four times (when it reaches 1, 2, 3 and 4).
     */
    int getdatasize;

    /**
     * Name rows parsed from nameList; their names are the keys looked up in nameDataList.
     */
    List<Fragment_Data> Table_name_list;
    /**
     * Rows from every name's array in nameDataList, concatenated in nameList order before being
     * copied into mListData.
     */
    List<Fragment_Data> Tablelist;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;

    AllFragRecyAdapter allFragRecyAdapter;

    List<Fragment_twodata> list;
    /**
     * Handler bound to the main looper, used to show the failure toast on the UI thread whatever
     * thread the re-login callback runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());/*UI线程*/

    private OKhttpManager oKhttpManager;
    SharedPreferencesHelper preferences;
    private ZLoadingDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.materiel_day7_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        getdatasize = 0;
        mPieGraph = (PieGraph) view.findViewById(R.id.materiel_day7_frag_pie_graph);
        recyclerView = (RecyclerView) view.findViewById(R.id.materiel_day7_frag__recy);
        zongjingzhong = (TextView) view.findViewById(R.id.materiel_day7_fragment_zongjingzhong);
        zongmaozhong = (TextView) view.findViewById(R.id.materiel_day7_fragment_zongmaozhong);
        zongpizhong = (TextView) view.findViewById(R.id.materiel_day7_fragment_zongpizhong);
        zongfangliang = (TextView) view.findViewById(R.id.materiel_day7_fragment_zongfangliang);
        zongchezhong = (TextView) view.findViewById(R.id.materiel_day7_fragment_zongchezhong);
        // The dialog is shown before the request and dismissed in both onResponse and onFail.
        dialog = new ZLoadingDialog(mContext);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色，默认白色
                .show();
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        allFragRecyAdapter = new AllFragRecyAdapter(getContext());


        list = new ArrayList<>();
        Table_name_list = new ArrayList<>();
        Tablelist = new ArrayList<>();


        mLeft = (NoscrollListView) view.findViewById(R.id.day7_lv_left);
        mData = (NoscrollListView) view.findViewById(R.id.day7_lv_data);

        mDataHorizontal = (SyncHorizontalScrollView) view.findViewById(R.id.day7_data_horizontal);
        mHeaderHorizontal = (SyncHorizontalScrollView) view.findViewById(R.id.day7_header_horizontal);
        // Each horizontal scroll view is handed the other, so header and data views are registered
        // as partners of each other.
        mDataHorizontal.setScrollView(mHeaderHorizontal);
        mHeaderHorizontal.setScrollView(mDataHorizontal);

        mListData = new ArrayList<Fragment_Data>();

        mLeftAdapter = new LeftAdapter(mContext);
        // Adapters are attached empty here and only given data once the response arrives.
        mLeft.setAdapter(mLeftAdapter);

        mDataAdapter = new DataAdapter(mContext);
        mData.setAdapter(mDataAdapter);
        // Must run after all views and adapters above exist, since the response callback writes to
        // them.
        getdata();
    }

    public void getdata() {
        Bundle arguments = getArguments();
        // The id may be absent; it is only sent when non-null.
        final String id = (String) arguments.get("id");
        oKhttpManager = OKhttpManager.getInstance(mContext);
        preferences = SharedPreferencesHelper.getInstance(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("WEBSID", (String) preferences.get(SharedPreferencesName.WEBSID, ""));
        if (id != null) {
            params.put("id", id);
        }
        // flag is unboxed, so the bundle must carry it; flags 0 to 3 map to count "1" to "4", e.g.
        // the third tab (flag 2) sends count "3", and any other flag sends no count at all.
        int flag = (int) arguments.get("flag");
        if (flag == 0) {
            params.put("count", "1");
        } else if (flag == 1) {
            params.put("count", "2");
        } else if (flag == 2) {
            params.put("count", "3");
        } else if (flag == 3) {
            params.put("count", "4");
        }
        String url = Materiel_Http.Url + "statementInfo";
        oKhttpManager.sendComplexForm(url, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                // The dialog is closed first so it goes away whatever the reply holds.
                dialog.dismiss();
                Log.e("tttttttttttt","jsonValue="+jsonValue);
                // Anything that is not JSON is treated as a lost session and handled by the
                // re-login branch below; JSON with a code other than "0" is ignored.
                if(OKhttpManager.isJson(jsonValue)){
                    JSONObject jsonObject1 = JSONObject.parseObject(jsonValue);
                    String code = jsonObject1.getString("code");
                    if(code.equals("0")){
                        String datasr = jsonObject1.getString("data");
                        JSONObject object = JSONObject.parseObject(datasr);
                        Fragment_Data totalStretchu = JSON.parseObject(object.getString("totalStretch"), Fragment_Data.class);
                        String stretchList = JSONObject.parseObject(datasr).getString("stretchList");
                        // data holds totalStretch (one object of totals), stretchList (the entries
                        // for the pie and list), nameList and nameDataList.
                        list = JSON.parseArray(stretchList, Fragment_twodata.class);
                        List<PieGraph.PieDataHolder> pieDataHolders = new ArrayList<>();
                        ArrayList colorlist = new ArrayList();
                        colorlist.add("#4DC8FF");
                        colorlist.add("#FFBE4D");
                        colorlist.add("#FF7B4D");
                        colorlist.add("#3CEDAD");
                        colorlist.add("#3CE7ED");
                        // Only the first five entries reach the pie, each taking the colour at its
                        // index in colorlist; percent is cast to int, so 37.8 becomes 37. All
                        // entries still go to the RecyclerView.
                        for (int i = 0; i < list.size(); i++) {
                            if (i < 5) {
                                PieGraph.PieDataHolder d1 = new PieGraph.PieDataHolder((int) list.get(i).getPercent(), Color.parseColor((String) colorlist.get(i)), list.get(i).getName());
                                pieDataHolders.add(d1);
                            }
                        }
                        mPieGraph.setPieData(pieDataHolders);
                        allFragRecyAdapter.setList(list);
                        recyclerView.setAdapter(allFragRecyAdapter);

                        // Concatenating with "" turns each numeric total into text for setText.
                        zongjingzhong.setText("" + totalStretchu.getSuttleWeight());
                        zongmaozhong.setText("" + totalStretchu.getGrossWeight());
                        zongpizhong.setText("" + totalStretchu.getSkinWeight());
                        zongfangliang.setText("" + totalStretchu.getSquareQuantity());
                        zongchezhong.setText("" + totalStretchu.getCarCount());


                        String nameList = JSONObject.parseObject(datasr).getString("nameList");
                        Table_name_list = JSON.parseArray(nameList, Fragment_Data.class);
                        Log.e("tttttttttttt","day30Table_name_list="+Table_name_list.toString());
                        String nameDataList = JSONObject.parseObject(datasr).getString("nameDataList");
                        JSONObject nameDataListgetjsonkey = JSONObject.parseObject(nameDataList);

                        List<Fragment_Data> day30TableNameList = new ArrayList<>();
                        // For each name in nameList, its key in nameDataList holds a JSON array of
                        // rows; the arrays are appended one after another, e.g. names A (2 rows)
                        // and B (3 rows) give five rows with A's first.
                        for (int n = 0; n < Table_name_list.size(); n++) {
                            String nameid = Table_name_list.get(n).getName();
                            String moreday30data = nameDataListgetjsonkey.getString(nameid);
                            List<Fragment_Data> dayList = JSON.parseArray(moreday30data, Fragment_Data.class);
                            for (int i = 0; i < dayList.size(); i++) {
                                Tablelist.add(dayList.get(i));
                            }
                        }
                        for (int i = 0; i < Tablelist.size(); i++) {
                            Log.e("aaaaaaa", "day30name=" + Tablelist.get(i).getName() + "重量=" + Tablelist.get(i).getGrossWeight());
                        }
                        mListData.addAll(Tablelist);
                        // Both adapters get the same list so the left and data lists show the same
                        // rows in the same order; setting the adapters again makes both lists
                        // rebuild with the new data.
                        mLeftAdapter.setmListData(mListData);
                        mDataAdapter.setmListData(mListData);
                        mLeft.setAdapter(mLeftAdapter);
                        mData.setAdapter(mDataAdapter);
                    }
                }else{
                    UserUtils.AgainLogin(getActivity(), new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            // Retries only while fewer than five successful re-logins have
                            // happened since the view was created.
                            getdatasize++;
                            if (getdatasize < 5) {
                                getdata();
                            }
                        }
                        @Override
                        public void onFailure() {
                            // Posted to the main-looper handler so the toast is made on the UI
                            // thread.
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
                // On a transport failure the dialog is closed and nothing else is shown or
                // retried.
                dialog.dismiss();
            }
        });
    }

}
