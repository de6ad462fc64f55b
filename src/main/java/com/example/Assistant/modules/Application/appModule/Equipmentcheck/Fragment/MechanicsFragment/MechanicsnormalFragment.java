/*
 * Shows a vertical list of elevator records in its own layout and opens the mechanics details
 * screen on a row tap. onViewCreated finds the RecyclerView, creates a MechanicsAllAdapter, an
 * empty list and a vertical layout manager, then calls getdata to attach list, adapter and click
 * callback.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.adapter.MechanicsAllAdapter;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.view.MechanicsdetailsActivity;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.powerboxfragment.util.elevator;

import java.util.ArrayList;
import java.util.List;

public class MechanicsnormalFragment extends Fragment  {
    RecyclerView recyclerView;
    List<elevator> list;
    LinearLayoutManager linearLayoutManager;
    MechanicsAllAdapter mechanicsAllAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mechanics_normal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化控件
        recyclerView=(RecyclerView)view.findViewById(R.id.normal_fragment_mechanics_recy);
        // Built here because the adapter's constructor needs a non-null Context to get its
        // inflater, which the attached fragment supplies.
        mechanicsAllAdapter=new MechanicsAllAdapter(getContext());
        list=new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        //加载数据列表
        getdata();
    }

    /**
     * Depends on the fields set in onViewCreated, so it cannot be called before the view exists.
     * The adapter keeps a reference to this fragment's list rather than a copy.
     */
    public void getdata(){
        mechanicsAllAdapter.setList(list);
        recyclerView.setAdapter(mechanicsAllAdapter);
        mechanicsAllAdapter.setMyClick(new MechanicsAllAdapter.MyClick() {
            @Override
            public void onClick(int index) {
                Intent intent=new Intent(getContext(), MechanicsdetailsActivity.class);
                startActivity(intent);
            }

            // The adapter marks long presses as handled, so nothing else runs for them here.
            @Override
            public void onLongClick(int index) {

            }
        });
    }
}
