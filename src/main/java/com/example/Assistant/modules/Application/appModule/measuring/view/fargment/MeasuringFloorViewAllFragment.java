/*
 * Hosts the main list of the building detail view: a vertical RecyclerView filled by
 * FloorViewProjectRecyAdapter, with SpaceItemDecoration(20) between items. onCreateView runs the
 * IBaseView setup hooks in the order data, view, listener. The remaining IBaseView callbacks have
 * empty bodies, so results passed to them change nothing on screen.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.FloorViewProjectRecyAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.SpaceItemDecoration;

/**
 * 楼栋详情中main rootView的fragement
 * Use the {@link MeasuringFloorViewAllFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MeasuringFloorViewAllFragment extends Fragment implements IBaseView {
    private RecyclerView recyclerView;
    private View rootView;
    private FloorViewProjectRecyAdapter adapter;

    public MeasuringFloorViewAllFragment(){}

    public static MeasuringFloorViewAllFragment newInstance() {
        return new MeasuringFloorViewAllFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_measuring_floor_view_all, container, false);

        // initData has to come first because initView hands the adapter to the RecyclerView; with
        // the order swapped, the RecyclerView would get a null adapter.
        initData();
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void initView() {
        // rootView is set in onCreateView before this runs, so the lookup finds the list in the
        // freshly inflated layout.
        recyclerView=(RecyclerView)rootView.findViewById(R.id.projectFloorViewItem);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
    }

    @Override
    public void initData() {
        //动态填充分页列表对象
        adapter=new FloorViewProjectRecyAdapter();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toast(String msg, int code) {

    }

    @Override
    public void showProgress(int code) {

    }

    @Override
    public void hideProgress(int code) {

    }

    @Override
    public void loadDataSuccess(Object object) {

    }

    @Override
    public void loadDataError(Throwable error) {

    }
}
