/*
 * Feedback screen that only shows a titled layout. onCreate inflates it, and initView sets up the
 * title bar, whose tag-0 click closes the activity. It extends BaseActivity but returns null from
 * createPresenter, so no presenter backs it.
 */
package com.example.Assistant.modules.Mine.view.activity;

import android.os.Bundle;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.base.BasePresenter;

public class MineFeedbackActivity extends BaseActivity {

    private CommonTitle title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_feedback);
        initView();
    }

    private void initView(){
        title = findViewById(R.id.mine_feedback_title);
        title.initView(R.mipmap.raisebeck,0,"意见反馈");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int tag) {
                // Tags other than 0 are ignored.
                if(tag == 0){
                    finish();
                }
            }
        });

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
