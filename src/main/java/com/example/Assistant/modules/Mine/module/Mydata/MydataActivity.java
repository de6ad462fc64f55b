/*
 * Shows the logged-in user's profile and links to the password change screen. onCreate first finds
 * the views, then wires the password row, then fills the text views from the user JSON stored
 * under SharedPreferencesName.USER. This order matters because setListener and getMyProfile use
 * fields that initview assigns.
 */
package com.example.Assistant.modules.Mine.module.Mydata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.User;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Mine.view.activity.MineModifyPasswordActivity;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;

/**
 * 我的资料
 */
public class MydataActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView name,loginName,phone,company,department,email;
    private CommonTitle title;
    private LinearLayout passwordView;//修改密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_mydata);
        initview();//初始化布局
        setListener();//初始化监听器
        getMyProfile();//获取当前用户信息
    }

    /**
     * 初始化布局
     */
    public void initview() {
        name = findViewById(R.id.mine_mydata_name_tv);
        loginName = findViewById(R.id.mine_myprofile_login_name);//登录名
        phone = findViewById(R.id.mine_myprofile_phone);//手机号
        company = findViewById(R.id.mine_myprofile_company);
        department = findViewById(R.id.mine_myprofile_department);
        email = findViewById(R.id.mine_myprofile_email);
        passwordView = findViewById(R.id.mine_my_data_password);
        title = (CommonTitle)findViewById(R.id.mine_mydata_title);
        title.initView(R.mipmap.raisebeck, 0,"我的资料");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                // Only a title click reported as id 0 is handled, and it closes this screen; other
                // ids are ignored.
                if(id == 0){
                    finish();
                }
            }
        });
    }


    private void setListener() {
        // Only the password row is registered, so onClick only ever sees that id.
        passwordView.setOnClickListener(this);
    }


    /**
     * 获取当前登录用户信息
     */
    public void getMyProfile() {
        // The stored USER string is parsed with fastjson into User, while MineFragment reads the
        // same preference as a ResultCode with Gson.
        User user = JSONObject.parseObject((String) SharedPreferencesHelper.getInstance(MydataActivity.this).get(SharedPreferencesName.USER, ""),User.class);
        name.setText(user.getName());
        loginName.setText(user.getLoginName());
        phone.setText(user.getPhone());
        // The company row shows the name of the user's office object, not a flat field of User.
        company.setText(user.getOffice().getName());
        email.setText(user.getEmail());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_my_data_password://密码修改
                // Opens MineModifyPasswordActivity without finishing this screen, so back returns
                // here.
                startActivity(new Intent(MydataActivity.this, MineModifyPasswordActivity.class));
                break;
        }
    }
}
