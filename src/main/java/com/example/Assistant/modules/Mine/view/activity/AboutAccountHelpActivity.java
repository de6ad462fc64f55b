/*
 * Shows one of five account-help topics, picked by a string code passed in the launching Intent.
 * onCreate inflates the layout, then initView binds the title bar and five text views. initData
 * has to run after that because it writes into those views. It picks the topic's texts, fills the
 * views, and sets the title bar to the topic name with a back action that closes the screen.
 */
package com.example.Assistant.modules.Mine.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;

public class AboutAccountHelpActivity extends Activity {

    private CommonTitle title;
    private TextView helpNameView;
    private TextView registrationProfileView;
    private TextView helpStepView;
    private TextView registrationProfileNameView;
    private TextView helpStepNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_help);
        initView();
        initData();
    }

    private void initView(){
        title = findViewById(R.id.mine_account_registration_help_title);
        helpNameView = findViewById(R.id.mine_account_registration_help_name);
        registrationProfileView = findViewById(R.id.mine_account_registration_help_registration_profile);
        helpStepView = findViewById(R.id.mine_account_registration_help_step);
        registrationProfileNameView = findViewById(R.id.mine_account_registration_help_registration_profile_name);
        helpStepNameView = findViewById(R.id.mine_account_registration_help_step_name);
    }

    private void initData(){
        // The code is read from the extra keyed by MineOnlineHelpActivity.helpType; codes "0" to
        // "4" each select one topic.
        String type = getIntent().getStringExtra(MineOnlineHelpActivity.helpType);
        String helpName = "";
        String registrationProfile = "";
        String helpStep = "";
        String registrationProfileName = "";
        // The second heading defaults to the step label and the first to empty. Only topic "4"
        // sets both headings, replacing them with its two version labels.
        String helpStepName = "APP操作步骤：";
        switch (type){
            case "0" :
                helpName = "账号注册";
                registrationProfile = "在初次使用智建助手APP时，使用手机号码注册，获取动态验证码， 设置密码，即可注册成功。";
                helpStep = "登陆界面—免费注册—获取手机验证码—设置密码—进入应用主页面";
                break;
            case "1" :
                helpName = "忘记密码";
                registrationProfile = "当你忘记密码时，系统会发送密码到你手机上，帮助找回密码。";
                helpStep = "登陆页面—忘记密码—获取手机验证码—设置密码—进入应用首页";
                break;
            case "2" :
                helpName = "修改密码";
                registrationProfile = "当你需要修改密码，可以通过我的资料中心修改密码";
                helpStep = "我的页面—我的资料—密码—修改密码—输入旧密码及设置新的密码—修改成功";
                break;
            case "3" :
                helpName = "修改头像";
                registrationProfile = "用户可以根据自己的喜好设置头像。";
                helpStep = "我的页面—我的资料—点击头像—拍照或本地上传—选择图片上传—修改成功";
                break;
            case "4" :
                helpName = "免费版与收费版";
                registrationProfile = "用户不具备二维码功能。";
                helpStep = "用户可以通过扫描项目楼层里粘贴的二维码直接进入实测实量、设备管理或巡检模块。当用户是通过APP自带的扫一扫功能，可以对模块进行数据的新增及历史数据查看；当用户是通过第三方软件（微信、QQ、浏览器、手机自带扫一扫）的扫一扫功能，则只能进行相应的数据查看。";
                registrationProfileName = "APP免费版：";
                helpStepName = "APP收费版：";
                break;
            // For any other code every text stays empty and the step heading is cleared too, so
            // the screen shows blank fields under an empty title.
            default:
                helpStepName = "";
                break;
        }

        helpNameView.setText(helpName);
        registrationProfileView.setText(registrationProfile);
        helpStepView.setText(helpStep);
        registrationProfileNameView.setText(registrationProfileName);
        helpStepNameView.setText(helpStepName);

        // The title text reuses helpName, so the title bar always names the topic shown below it.
        title.initView(R.mipmap.raisebeck,0,helpName);
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int type) {
                // Only click type 0 finishes the activity; any other type reported by the title
                // bar is ignored.
                if(type == 0){
                    finish();
                }
            }
        });
    }

}
