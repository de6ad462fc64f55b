/*
 * Sets up the details screen: onCreate sets the content layout and then calls initview, which
 * creates an empty list, gives the RecyclerView a vertical layout manager and registers the
 * activity as the click listener for the back area, three tab areas and a button. Every one of
 * those clicks lands in onClick, which reads the view id but takes no action on it.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.Fragment.MechanicsFragment.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.Equipmentcheck.util.EquipmentcheckRecyclerview;

import java.util.ArrayList;
import java.util.List;

public class MechanicsdetailsActivity extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerView;
    List<EquipmentcheckRecyclerview> list;
    LinearLayoutManager linearLayoutManager;
    /**
     * These four containers share the activity as one listener, so any branching must use the view
     * id.
     */
    RelativeLayout mechanics_All,mechanics_everyday,mechanics_repair_rectification,back_rl;
    TextView mechanics_alltv,mechanics_everydaytv,mechanics_repair_rectificationtv;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manager);
        // initview uses the view fields, so it must run after setContentView.
        initview();
    }


    public void initview(){
        list=new ArrayList<>();
        linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        back_rl.setOnClickListener(this);
        mechanics_everyday.setOnClickListener(this);
        mechanics_All.setOnClickListener(this);
        mechanics_repair_rectification.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
