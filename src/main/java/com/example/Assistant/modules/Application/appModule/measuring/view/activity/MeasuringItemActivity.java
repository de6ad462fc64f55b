/*
 * Shows the measuring cards for one floor of one building and opens a card's detail screen when a
 * card is tapped. onCreate creates the MeasuringItemViewImpl presenter, sets up the title and
 * list, then asks the presenter for cards. The request uses the stored token and the building,
 * floor and officeId extras that MeasuringMainViewActivity puts on the launching intent.
 * requestSuccess keeps the response and attaches the adapter, so card taps start
 * FloorMeasuringInfoActivity, and the photo folder is deleted when that screen returns.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.MainCardRecyCleAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.MeasuringItemViewImpl;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.util.PhotoAddWatermark;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.MeasuringItemInterface;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.util.DeleteFileUtil;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.io.File;

/**
 * 投测板
 * */
public class MeasuringItemActivity extends AppCompatActivity implements View.OnClickListener,
    MeasuringItemInterface,IBaseRequestCallBack<MeasuringCardBean>, RecycleViewLisitenter.onItemClickListener{

    private RecyclerView mainItemRecCard;
    private CommonTitle title;
    private MainCardRecyCleAdapter adapter;
    private MeasuringItemViewImpl viewImpl;
    /**
     * Last successful card response. onItemClick reads card ids from it, and it is always set by
     * then because the adapter that reports clicks is only attached in requestSuccess.
     */
    private MeasuringCardBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measuring_item);
        // Created before initData, which calls it.
        viewImpl = new MeasuringItemViewImpl(this);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mainItemRecCard = (RecyclerView) findViewById(R.id.measuring_card_recy);
        title = (CommonTitle) findViewById(R.id.activity_measuring_item_title);
        // The title text is the buildingNo extra, the building name with the 号楼 suffix added by
        // the launching screen. A title click with index 0 closes this screen.
        title.initView(R.mipmap.raisebeck,0,getIntent().getStringExtra("buildingNo"));
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int index) {
                if(index==0)
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mainItemRecCard.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        // This activity is passed as the first argument; it implements
        // IBaseRequestCallBack<MeasuringCardBean>, whose requestSuccess fills the list.
        viewImpl.loadMeasuringCardBean(this,getToken(),getIntent().getStringExtra("building"),getIntent().getStringExtra("floor"),getIntent().getStringExtra("officeId"));
    }

    @Override
    public void initListener() {
    }

    private String getToken() {
        // Reads the saved login token, falling back to an empty string when none is stored; the
        // cast expects the stored value to be a String.
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.TOKEN,"");
    }

    @Override
    public void beforeRequest(int what) {

    }

    @Override
    public void loadDataSuccess(MeasuringCardBean data) {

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
    public void requestError(Throwable ex) {
        // Errors are only logged, so the list gets no adapter and no card can be tapped.
        Log.e(MeasuringItemActivity.class.getSimpleName() + "--->", "requestError: " + ex.getMessage());
    }

    @Override
    public void requestSuccess(MeasuringCardBean result) {
        bean = result ;
        Log.e(MeasuringItemActivity.class.getSimpleName() + "--->", "requestSuccess: " + result.getData().getList().size());
        // A new adapter is built from the response list, so row positions match the indexes of
        // bean's list, which onItemClick relies on.
        adapter = new MainCardRecyCleAdapter(result.getData().getList());
        mainItemRecCard.setAdapter(adapter);
        adapter.setOnItem(MeasuringItemActivity.this);
    }

    @Override
    public void requestComplete(int what) {

    }

    @Override
    public void toast(String msg, int length) {

    }

    @Override
    public void onItemClick(View view, final int position) {
        Intent intent = new Intent(MeasuringItemActivity.this, FloorMeasuringInfoActivity.class);
        intent.putExtra("building",getIntent().getStringExtra("building"));
        intent.putExtra("floor",getIntent().getStringExtra("floor"));
        intent.putExtra("url",getIntent().getStringExtra("url"));
        // The position indexes the card list directly, with no header offset, unlike the floor
        // list in MeasuringMainViewActivity; for example, tapping the third card sends the id of
        // list element 2. The building, floor and url values are forwarded unchanged from this
        // screen's own intent.
        intent.putExtra("modelid",bean.getData().getList().get(position).getId());
        // Launching with startActivityForResult is what makes onActivityResult run when the detail
        // screen closes.
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The deletion below runs whatever the requestCode and resultCode are, including when the
        // detail screen was cancelled.
        super.onActivityResult(requestCode, resultCode, data);
        // remove the watermarked photos left by the measuring screen
        DeleteFileUtil.delete(Environment.getExternalStorageDirectory() + File.separator+ PhotoAddWatermark.measur);
    }
}
