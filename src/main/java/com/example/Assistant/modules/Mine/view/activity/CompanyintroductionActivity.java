/*
 * Static company-introduction screen. onCreate inflates its layout, sets up the title bar with a
 * back icon and a fixed title, and closes the activity when the title reports click tag 0.
 */
package com.example.Assistant.modules.Mine.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;

/**
 * 公司介绍
 */
public class CompanyintroductionActivity extends AppCompatActivity {

    private CommonTitle title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_us_companyintroduction);

        //顶部
        title = findViewById(R.id.mine_about_us_company_title);
        title.initView(R.mipmap.raisebeck,0,"公司介绍");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int tag) {
                // Tags other than 0 are ignored, so only that one closes the screen.
                if(tag == 0){
                    finish();
                }
            }
        });
    }
}
