/*
 * Screen with a title bar and a vertical list filled by CutAdapter, which receives this activity
 * as its argument.
 */
package com.example.Assistant.modules.Main.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Main.model.CutAdapter;

public class CutActivity extends AppCompatActivity {
    CommonTitle title;
    RecyclerView recyclerView;
    CutAdapter cutAdapter;
    LinearLayoutManager linearLayoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        // initview has to run after setContentView, because its findViewById lookups search the
        // layout that call installed.
        initview();
    }
    public void initview()
    {
        title=findViewById(R.id.activity_cut_title);
        recyclerView=findViewById(R.id.activity_cut_recy);
        linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        cutAdapter=new CutAdapter(this);
        recyclerView.setAdapter(cutAdapter);
    }
}
