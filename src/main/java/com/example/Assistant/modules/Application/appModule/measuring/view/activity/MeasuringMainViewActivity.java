/*
 * Shows a summary for each building in a pager and the floors of the selected building in a list,
 * and opens a floor's card screen when a row is tapped. initData asks MainMeasuringViewImpl for
 * the full list. requestSuccess builds one OneFragment per building and stores the response, and
 * only then runs initView, initListener and arrowsChanged, because those read bean, adapter and
 * the views. After that the field index is the shared cursor: paging or the arrow buttons change
 * it in onPageSelected, which requests that building's floors so that requestFloorSuccess can
 * refresh the counters and the floor list. Floor taps pass building, floor, officeId and a query
 * URL to MeasuringItemActivity.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.MainViewFloorRecyCleAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.SecondaryListAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.TabFragmentPagerAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.FloorInfoBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.main_floor_bean.ListFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.next_floor_bean.NextFloorBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IFloorRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.MainMeasuringViewImpl;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.SpaceItemDecoration;
import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.OneFragment;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.MainMeasuringViewInterface;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.util.ArrayList;
import java.util.List;

public class MeasuringMainViewActivity extends AppCompatActivity implements MainMeasuringViewInterface,RecycleViewLisitenter.onItemClickListener,View.OnClickListener,
        IBaseRequestCallBack<ListFloorBean>,ViewPager.OnPageChangeListener,CommonTitle.OnTitleClickListener,IFloorRequestCallBack<NextFloorBean>{

    private RecyclerView mainFloorRecycle;
    private TabFragmentPagerAdapter adapter;
    private ViewPager mainViewProjectPager;
    private MainMeasuringViewImpl viewImpl;
    private List<SecondaryListAdapter.DataTree<String, String>> datas=new ArrayList<>();
    private CommonTitle mainViewTitle;
    /**
     * Position of the selected pager page. It is also the index into bean's buildingList, because
     * fragmentList is built in buildingList order. It starts at the first building.
     */
    private int index=0;
    private int flag=0;
    /**
     * Response of the first list load, set only in requestSuccess. initView, onItemClick,
     * onPageSelected and updataView all read it, so they need it to be non-null.
     */
    private ListFloorBean bean;
    /**
     * Floor rows given to floorRecyCleAdapter. initView fills it from the first response;
     * updataView and requestFloorError clear it for the selected building, and updataView refills
     * it.
     */
    List<FloorInfoBean> list = new ArrayList<>();
    private List<FloorInfoBean> nextList= new ArrayList<>();
    private TextView normalText;
    private TextView abNormalText;
    private TextView qualifiedText;
    private TextView floorText;
    private ImageView left_arrows;
    private ImageView right_arrows;
    private MainViewFloorRecyCleAdapter floorRecyCleAdapter;
    /**
     * One fragment per building, in buildingList order; its size sets the last page for the right
     * arrow in arrowsChanged.
     */
    private List<Fragment> fragmentList= new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measuring_main_view);
        // Views are not bound here; initView runs only after the first response reaches
        // requestSuccess.
        initData();
    }

    @Override
    public void initView() {
        floorText = (TextView) findViewById(R.id.floor_text);
        normalText = (TextView) findViewById(R.id.normal_text);
        abNormalText = (TextView) findViewById(R.id.abnormal_text);
        qualifiedText = (TextView) findViewById(R.id.qualified_text);
        mainFloorRecycle = (RecyclerView) findViewById(R.id.floor_recycle);
        left_arrows = (ImageView) findViewById(R.id.measur_left_arrows);
        right_arrows = (ImageView) findViewById(R.id.measur_right_arrows);
        mainViewTitle = (CommonTitle) findViewById(R.id.title_measuring_mainView);
        mainViewTitle.initView(R.mipmap.raisebeck,0,R.string.mainView);
        mainViewProjectPager = (ViewPager) findViewById(R.id.measuring_mainViewRecyclerView);
        // adapter must already exist; requestSuccess creates it before calling initView.
        mainViewProjectPager.setAdapter(adapter);
        // Each FloorInfoBean copies floor, percent as qualified, standard as sum converted to
        // text, and userId from one response entry; for example, an entry with standard 12 gives
        // sum "12".
        list = new ArrayList<>();
        for(int i=0;i<bean.getData().getList().size();i++){
            FloorInfoBean mBean = new FloorInfoBean();
            mBean.setFloor(bean.getData().getList().get(i).getFloor());
            mBean.setQualified(bean.getData().getList().get(i).getPercent());
            mBean.setSum(String.valueOf(bean.getData().getList().get(i).getStandard()));
            mBean.setUserId(bean.getData().getList().get(i).getUserId());
            list.add(mBean);
        }
        floorRecyCleAdapter = new MainViewFloorRecyCleAdapter(list);
        mainFloorRecycle.setLayoutManager(new LinearLayoutManager(MeasuringMainViewActivity.this, LinearLayoutManager.VERTICAL, false));
        mainFloorRecycle.addItemDecoration(new SpaceItemDecoration(0));
        mainFloorRecycle.setAdapter(floorRecyCleAdapter);
        // The counters start on the first building, matching index 0. With no buildings they keep
        // whatever the layout shows.
        if(!bean.getData().getBuildingList().isEmpty()) {
            normalText.setText(bean.getData().getBuildingList().get(0).getStandard().toString());
            abNormalText.setText(bean.getData().getBuildingList().get(0).getNotStandard().toString());
            qualifiedText.setText(bean.getData().getBuildingList().get(0).getPercent().toString()+"%");
            floorText.setText(bean.getData().getBuildingList().get(0).getBuilding().toString()+"号楼");
        }
    }

    @Override
    public void initData() {
        viewImpl = new MainMeasuringViewImpl(this);
        // Only the overall list is loaded here; the floors of each building are loaded later by
        // onPageSelected.
        viewImpl.loadListFloor(this,getToken());
    }

    @Override
    public void initListener(){
        // Uses the views and floorRecyCleAdapter created in initView, so it must run after
        // initView.
        mainViewTitle.setOnTitleClickListener(this);
        left_arrows.setOnClickListener(this);
        right_arrows.setOnClickListener(this);
        mainViewProjectPager.setOnPageChangeListener(this);
        floorRecyCleAdapter.setOnItemClickLisitenter(this);
    }

    @Override
    public void beforeRequest(int what) {

    }

    @Override
    public void loadDataSuccess(ListFloorBean data) {

    }

    @Override
    public void loadDataError(Throwable error) {

    }

    @Override
    public void showProgress(int what) {

    }

    @Override
    public void hideProgress(int what) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // position 0 is the header row of the floor list
        if(position==0){
        }else {
            Intent intent = new Intent(MeasuringMainViewActivity.this, MeasuringItemActivity.class);
            intent.putExtra("building",bean.getData().getBuildingList().get(index).getBuilding());
            // Row positions are one ahead of list indexes; for example, tapping position 3 opens
            // the floor at list index 2. The building is the one on the page selected through
            // index.
            intent.putExtra("floor",list.get(position-1).getFloor());
            // Each query value goes through Uri.encode, so a token, floor or building containing
            // characters such as & or spaces is escaped inside the query string.
            StringBuffer buffer = new StringBuffer("http://measure-server.example/zhgd/a/mobile/zhgdMobileDeviceMeasure/getMeasureType?")
                    .append("token="+Uri.encode(getToken()))
                    .append("&floor="+Uri.encode(list.get(position-1).getFloor()))
                    .append("&building="+Uri.encode(bean.getData().getBuildingList().get(index).getBuilding()));
            intent.putExtra("url",buffer.toString());
            // buildingNo only becomes the title text of the next screen; the next screen sends
            // building, floor and officeId in its card request.
            intent.putExtra("buildingNo",bean.getData().getBuildingList().get(index).getBuilding().toString()+"号楼");
            intent.putExtra("officeId",bean.getData().getBuildingList().get(index).getOfficeId());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.measur_left_arrows:
                // When the page actually changes, ViewPager calls onPageSelected, which updates
                // index and loads that building's floors. arrowsChanged then recomputes the arrow
                // visibility from index.
                mainViewProjectPager.setCurrentItem(index-1);
                arrowsChanged();
                break;
            case R.id.measur_right_arrows:
                mainViewProjectPager.setCurrentItem(index+1);
                arrowsChanged();
                break;
            default:break;
        }
    }

    private String getToken() {
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.TOKEN,"");
    }

    @Override
    public void requestError(Throwable ex) {
        // bean is only set by a successful list load, so the view setup re-runs only after such a
        // load; before one, nothing is bound.
        if(bean != null) {
            initView();
            initListener();
        }
    }

    @Override
    public void requestSuccess(ListFloorBean result) {
        // If any of the three is null, all setup is skipped and the screen stays unbound, with no
        // listeners attached.
        if(result.getData() != null &&result.getData().getBuildingList() != null && result.getData().getList() != null) {
            for (int i = 0; i < result.getData().getBuildingList().size(); i++) {
                // Each fragment gets that building's standard and not-standard counts. Fragments
                // are appended in buildingList order, so page i shows building i.
                OneFragment oneFragment = new OneFragment(result.getData().getBuildingList().get(i).getStandard(),result.getData().getBuildingList().get(i).getNotStandard());
                fragmentList.add(oneFragment);
            }
            adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),fragmentList);
            // Set before initView, which reads it.
            this.bean = result;
            Log.e(MeasuringMainViewActivity.class.getSimpleName() + "--->", "requestSuccess: " + result.getData().getBuildingList().size());
            initView();
            initListener();
            arrowsChanged();
        }
    }

    @Override
    public void requestComplete(int what) {

    }

    @Override
    public void toast(String msg, int length) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The direction is logged by comparing the new position with index before index is
        // overwritten below.
        if(position>index) {
            Log.e(MeasuringMainViewActivity.class.getSimpleName() + "--->", "onPageSelected: 往下滑动" );
        }
        else {
            Log.e(MeasuringMainViewActivity.class.getSimpleName() + "--->", "onPageSelected: 往上滑动" );
        }
        index = position;
        // Floors for the newly selected building are requested using its building name and
        // officeId. The reply refreshes the list in requestFloorSuccess or clears it in
        // requestFloorError.
        viewImpl.loadNextFloorBean(this,getToken(),bean.getData().getBuildingList().get(index).getBuilding(),bean.getData().getBuildingList().get(index).getOfficeId());
        arrowsChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCommonTitleClick(int index) {
        // This parameter is the title button index and shadows the page field of the same name.
        // Button 1 opens PictureMarkActivity and button 0 closes the screen.
        if(index==1){
            startActivity(new Intent(MeasuringMainViewActivity.this,PictureMarkActivity.class));
        }
        else if(index==0){
            finish();
        }
    }

    @Override
    public void requestFloorError(Throwable ex) {
        // Clearing shows no floor rows instead of keeping the previous building's floors; the
        // toast reports that floor data failed to load.
        list.clear();
        floorRecyCleAdapter.notifyDataSetChanged();
        Toast.makeText(this, "楼层数据加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestFloorSuccess(NextFloorBean result) {
        Log.e(MeasuringMainViewActivity.class.getSimpleName() + "--->", "requestFloorSuccess: " + result.getData().getList().size());
        updataView(result);
    }

    private void updataView(NextFloorBean result) {
        Log.e(MeasuringMainViewActivity.class.getSimpleName() + "--->", "updataView: 开始刷新"+bean.getData().getBuildingList().get(index).getBuilding());
        // The counters come from the first response's building entry at index, not from the floor
        // reply; only the floor list below uses result.
        normalText.setText(bean.getData().getBuildingList().get(index).getStandard().toString());
        abNormalText.setText(bean.getData().getBuildingList().get(index).getNotStandard().toString());
        qualifiedText.setText(bean.getData().getBuildingList().get(index).getPercent().toString()+"%");
        floorText.setText(bean.getData().getBuildingList().get(index).getBuilding().toString()+"号楼");
        // list is cleared and refilled in place, keeping the same object that floorRecyCleAdapter
        // received in initView, and then the adapter is notified.
        list.clear();
        for(int i=0;i<result.getData().getList().size();i++){
            // Inside this loop the local bean shadows the field bean, so the field is not changed.
            FloorInfoBean bean = new FloorInfoBean();
            bean.setFloor(result.getData().getList().get(i).getFloor());
            bean.setQualified(result.getData().getList().get(i).getPercent());
            bean.setSum(String.valueOf(result.getData().getList().get(i).getStandard()));
            bean.setUserId(result.getData().getList().get(i).getUserId());
            list.add(bean);
        }
        floorRecyCleAdapter.notifyDataSetChanged();
    }

    private void arrowsChanged(){
        // The left arrow is hidden on the first page and the right arrow on the last; for example,
        // with three buildings, index 2 hides the right arrow.
        if(index==0){
            left_arrows.setVisibility(View.INVISIBLE);
        }
        else
            left_arrows.setVisibility(View.VISIBLE);
        if(index==(fragmentList.size()-1)){
            right_arrows.setVisibility(View.INVISIBLE);
        }
        else
            right_arrows.setVisibility(View.VISIBLE);
    }
}
