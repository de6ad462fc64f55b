/*
 * Drives the Mine tab: it fills a header from stored login data, sends each row tap to its screen
 * and runs logout. Logout goes through a confirm dialog whose positive button calls Request,
 * clears session preferences, unbinds push, opens LoginActivity and finishes the host activity.
 * The logout result comes back through viewGetData, which posts message 0 or -1 to handler so the
 * toast or MoreLoginUtils.moreLogin runs on the handler's thread. Request has to run before the
 * preferences are cleared because it reads WEBSID to build the URL.
 */
package com.example.Assistant.modules.Mine.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.electronicaccesscontrol.ElectronicAccessControlActivity;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.modules.Mine.module.Mydata.MydataActivity;
import com.example.Assistant.modules.Mine.module.update.UpdateActivity;
import com.example.Assistant.modules.Mine.util.AppInfo;
import com.example.Assistant.modules.Mine.view.activity.MineAboutUsActivity;
import com.example.Assistant.modules.Mine.view.activity.MineFeedbackActivity;
import com.example.Assistant.modules.Mine.view.activity.MineOnlineHelpActivity;
import com.example.Assistant.modules.Mine.view.dialog.MineShareAppDialog;
import com.example.Assistant.system.base.BaseFragment;
import com.example.Assistant.system.push.xgpush.XGPushManager;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.FixedAddress;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.google.gson.Gson;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MineFragment.class.getSimpleName();
    /**
     * websid and token hold preference key names, not values; dialog() uses them to blank the
     * stored session.
     */
    private static String websid = SharedPreferencesName.WEBSID;
    private static String token = SharedPreferencesName.TOKEN;
    private LinearLayout updateView,mine_mydata,frag_item_ll,
            onlineHelpView,//帮助中心
            feedbackView,//在线反馈
            aboutUsView,//关于我们
            shareAppView,//分享好友
            mineMoreView,
            clearCacheView;//清除缓存

    private TextView mine_name,mine_company_tv,versionNumberView;//版本号
    Button tvLoginout;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {

        // init must come before setListener because setListener registers on the views that init
        // finds.
        init(view);
        setListener();
    }

    private void init(View view) {
        tvLoginout = (Button) view.findViewById(R.id.tv_mine_loginout);
        updateView = view.findViewById(R.id.mine_update_ll);
        mine_company_tv =  view.findViewById(R.id.mine_company_tv);
        mine_mydata = view.findViewById(R.id.mine_mydata_ll);
        mine_name =  view.findViewById(R.id.tv_mine_name);
        frag_item_ll = view.findViewById(R.id.fragment_mine_item_ll);
        versionNumberView = view.findViewById(R.id.mine_version_number);
        onlineHelpView = view.findViewById(R.id.mine_online_help);
        feedbackView = view.findViewById(R.id.mine_online_feedback);
        aboutUsView = view.findViewById(R.id.mine_about_us);
        shareAppView = view.findViewById(R.id.mine_share_app);
        mineMoreView = view.findViewById(R.id.mine_more);
        clearCacheView = view.findViewById(R.id.mine_clear_cache);


        Gson gson = new Gson();
        // The USER preference holds JSON; Gson maps it onto ResultCode here, and only its name and
        // office name are shown.
        ResultCode resultCode = gson.fromJson((String) SharedPreferencesHelper.getInstance(mContext).get(SharedPreferencesName.USER, ""), ResultCode.class);
        mine_name.setText(resultCode.getName());
        mine_company_tv.setText(resultCode.getOfficeName());

        // Prefixes the version name with 版本 (version), e.g. 1.2 becomes 版本1.2.
        versionNumberView.setText("版本" +  AppInfo.getVersionName(mContext));

        TextView tv = view.findViewById(R.id.tv_title);
        // The header title comes from SharedPreferenceUtils under the key office_name, a different
        // store from the SharedPreferencesHelper used above.
        tv.setText(SharedPreferenceUtils.getSharedUtils(getContext()).readString("office_name"));

    }

    private void setListener() {
        // Every row shares this fragment as listener, and onClick dispatches on the view id.
        frag_item_ll.setOnClickListener(this);
        updateView.setOnClickListener(this);
        mine_mydata.setOnClickListener(this);
        tvLoginout.setOnClickListener(this);
        onlineHelpView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        shareAppView.setOnClickListener(this);
        mineMoreView.setOnClickListener(this);
        clearCacheView.setOnClickListener(this);
    }
    //提示对话框
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", (dialog, which) -> {

            // Runs before the clearing below because the logout URL reads WEBSID from preferences;
            // once it is blanked, the URL would carry an empty WEBSID.
            Request();


            // Blanks the session id, token, office list and JZ_USER entries; USER itself is left
            // in place.
            SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(mContext);
            sharedPreferencesHelper.put(websid, "");
            sharedPreferencesHelper.put(token, "");
            sharedPreferencesHelper.put(SharedPreferencesName.ALLOFFICE, "");
            sharedPreferencesHelper.put(SharedPreferencesName.JZ_USER, "");
            // These two entries live in the SharedPreferenceUtils store, so they are removed there
            // instead of being blanked through the helper.
            SharedPreferenceUtils.getSharedUtils(getContext()).remove("serializable_intent_two");
            SharedPreferenceUtils.getSharedUtils(getContext()).remove("serializable_intent_three");
            startActivity(new Intent(mContext, LoginActivity.class));
            dialog.dismiss();
            XGPushManager.removeBind(getActivity());
            // Finishing the host activity after starting LoginActivity keeps back from returning
            // to the logged-out screen.
            getActivity().finish();
        });

        builder.setNegativeButton("取消", (dialog, which) -> {
            // Cancel only closes the dialog: no request is sent and nothing is cleared.
            dialog.dismiss();
            return;
        });
        builder.create().show();
    }
    /**
     * Built without an explicit Looper, the handler binds to the thread that creates the fragment,
     * so messages from viewGetData are handled there whichever thread sends them. Returning false
     * lets the base Handler.handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what){
                // -1 comes from loginError and hands off to MoreLoginUtils.moreLogin; 0 comes from
                // getData and confirms the logout with a toast.
                case -1:
                    MoreLoginUtils.moreLogin(getContext());
                    break;
                case 0:
                    Toast.makeText(mContext, "已成功退出", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * Passed to HttpUtils in Request. The response text s is ignored, and only success or a login
     * error is signalled to handler.
     */
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String s) {
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-1);
        }
    };

    public void Request(){
        // The host comes from FixedAddress under the logout key, with a literal second argument.
        // The current WEBSID is appended as a query parameter, e.g. WEBSID abc gives
        // .../lwbuilding/out?WEBSID=abc.
        String logoutUrl = "http://" + FixedAddress.get("logout", "192.168.1.163") + "/lwbuilding/out?WEBSID="+SharedPreferencesHelper.getInstance(getContext()).get(SharedPreferencesName.WEBSID,"");
        HttpUtils httpUtils = new HttpUtils(getContext(),viewGetData);
        // The WEBSID passed here is read from SharedPreferenceUtils, whereas the one in the URL
        // comes from SharedPreferencesHelper.
        httpUtils.requestByGet(logoutUrl,null,SharedPreferenceUtils.getSharedUtils(getContext()).readString(SharedPreferencesName.WEBSID));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_update_ll:
                startActivity(new Intent(getContext(), UpdateActivity.class));
                break;
            case R.id.mine_mydata_ll://我的资料
                startActivity(new Intent(getContext(), MydataActivity.class));
                break;

            case R.id.tv_mine_loginout://退出登陆
                // The logout itself happens only if the user confirms in the dialog shown here.
                dialog();
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                AlertDialog dialog1 = dialog.create();

                break;
            case R.id.mine_online_feedback://在线反馈
                startActivity(new Intent(getContext(), MineFeedbackActivity.class));
                break;
            case R.id.mine_online_help://帮助中心
                Intent onlineIntent = new Intent(getContext() , MineOnlineHelpActivity.class);
                startActivity(onlineIntent);
                break;
            case R.id.mine_about_us://关于我们
                startActivity(new Intent(getContext(), MineAboutUsActivity.class));
                break;
            case R.id.mine_share_app://分享应用
                new MineShareAppDialog(getActivity(),mContext,true,true).show();
                break;
            case R.id.mine_more:
                // The mine_more row opens ElectronicAccessControlActivity.
                startActivity(new Intent(mContext, ElectronicAccessControlActivity.class));
                break;
        }
    }


}
