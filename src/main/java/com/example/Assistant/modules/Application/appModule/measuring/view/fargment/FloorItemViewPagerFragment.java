/*
 * Shows one floor's measuring history in a pull-up list and fetches it through FloorInfoViewImpl,
 * sending the saved token, the floor id, a size, an offset and a status. The id and status travel
 * in the fragment arguments, so onCreate can restore them after a rebuild. onCreateView inflates
 * the layout, and initView wires the list, the adapter and the pull-up listener, then starts the
 * first request. Each pull-up reruns the same request, and a successful reply replaces the
 * adapter's whole list.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.CreateUnreadBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.FloorViewPagerListAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasureListHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_main.MeasuringHistoryBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.FloorInfoViewImpl;
import com.example.Assistant.modules.Application.appModule.measuring.view.view.MeasurPullToRefreshListView;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.FloorMeasuringInterface;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目工程-楼栋详情下各楼层的fragment
 * Use the {@link FloorItemViewPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FloorItemViewPagerFragment extends Fragment {



    private MeasurPullToRefreshListView listView;
    private FloorViewPagerListAdapter adapter;
    private View view;
    private MeasureListHistoryBean bean;
    private String id;
    private List<MeasuringHistoryBean> historyList=new ArrayList<MeasuringHistoryBean>();
    /**
     * Not a fixed page size: it starts at 30, and after each success it becomes the received list
     * size plus 30, so it is the total number of items asked for next time.
     */
    private int count=30;//一次加载30个
    /**
     * Sent with every request as it stands; nothing in this class changes it from 0.
     */
    private int current=0;
    private String status=null;
    private FloorInfoViewImpl viewImpl;
    /**
     * The fragment manager rebuilds the fragment through this constructor; onCreate then takes id
     * and status from the arguments and makes a new viewImpl.
     */
    public FloorItemViewPagerFragment() {
    }

    /**
     * newInstance passes viewImpl, id and status through this constructor; id and status are kept
     * in the arguments as well.
     */
    public FloorItemViewPagerFragment(FloorInfoViewImpl viewImpl, String id, String status) {
        this.viewImpl=viewImpl;
        this.status=status;
        this.id=id;
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        bundle.putString("status",status);
        setArguments(bundle);
    }

    public static FloorItemViewPagerFragment newInstance(FloorInfoViewImpl viewImpl, String id, String status) {
        return new FloorItemViewPagerFragment(viewImpl,id,status);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id=getArguments().getString("id");
        status=getArguments().getString("status");
        // viewImpl is null only when the framework rebuilt the fragment through the empty
        // constructor. The replacement is built on the host activity, which must implement
        // FloorMeasuringInterface or the cast throws ClassCastException.
        if(viewImpl==null){
            viewImpl=new FloorInfoViewImpl((FloorMeasuringInterface) getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_floor_item_view_pager, container, false);
        // initView reads the view field, so it must run after the inflate above.
        initView();
        return view;
    }
    private void initView(){
        listView=view.findViewById(R.id.viewpager_refreshListView);
        // Only pulling from the bottom triggers a refresh, which is why onPullDownToRefresh is
        // left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//上拉刷新
        //setAdapter
        adapter=new FloorViewPagerListAdapter(null);
        listView.setAdapter(adapter);
        //监听刷新，现在是上拉刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestListMeasureHistory();
            }
        });
        //发起请求
        requestListMeasureHistory();
    }

    /**
     * 获取异常或正常ListView视图的历史记录
     */
    private void requestListMeasureHistory() {
        // Shows the loading text on the list before the request goes out; each reply path below
        // replaces it with a success or failure text.
        listView.refreshComplete("正在加载中...",false);
        viewImpl.listMeasureHistory(new IBaseRequestCallBack<CreateUnreadBean<MeasureListHistoryBean>>() {
            @Override
            public void beforeRequest(int requestCode) {

            }

            @Override
            public void requestError(Throwable throwable) {
                listView.refreshComplete("加载失败",false);
            }

            @Override
            public void requestSuccess(CreateUnreadBean<MeasureListHistoryBean> measureListHistoryBeanCreateUnreadBean) {
                // Only code "1" counts as success; any other code, and any request error, ends
                // with the failure text and leaves the list and count as they were.
                if(measureListHistoryBeanCreateUnreadBean.getCode().equals("1")){
                    bean=measureListHistoryBeanCreateUnreadBean.getData();
                    historyList=bean.getHistoryList();

                    // Replaces the adapter's data with the received list instead of appending to
                    // it.
                    adapter.setList(historyList);
                    //设置目前已有项数
                    count=historyList.size();
                    // Worked example: 30 items asked and 30 received gives 60 for the next pull;
                    // if only 12 came back, the next request asks for 42.
                    count=count+30;

                    listView.refreshComplete("加载成功",false);

                }else
                    listView.refreshComplete("加载失败",false);
            }

            @Override
            public void requestComplete(int requestCode) {

            }
        },getToken(),id,count,current,status);
    }
    private String getToken(){
        SharedPreferencesHelper helper=SharedPreferencesHelper.getInstance(getContext());
        // Returns the token saved under SharedPreferencesName.TOKEN, or an empty string when none
        // is stored.
        return (String)helper.get(SharedPreferencesName.TOKEN,"");
    }
}
