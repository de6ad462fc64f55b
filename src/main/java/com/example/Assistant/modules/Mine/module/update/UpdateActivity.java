/*
 * Shows the installed version name at once, then sends one GET request and replaces the status
 * line with the outcome. The handler accepts only JSON whose code is "200" and which has a data
 * object. Any other body, and any request error, shows the same failure text. The server's
 * versionCode is compared with the installed one to choose between the new-version text and the
 * up-to-date text.
 */
package com.example.Assistant.modules.Mine.module.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Mine.util.AppInfo;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.url.MainUrl;

/**
 * 检查更新：向服务器取最新版本，与本机版本号比较
 */
public class UpdateActivity extends Activity {

    private TextView currentView;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_update);

        CommonTitle title = findViewById(R.id.mine_update_title);
        title.initView(R.mipmap.raisebeck, 0, "检查更新");
        title.setOnTitleClickListener(tag -> {
            if (tag == 0) {
                finish();
            }
        });
        currentView = findViewById(R.id.mine_update_current);
        resultView = findViewById(R.id.mine_update_result);

        currentView.setText("当前版本：" + AppInfo.getVersionName(this));
        resultView.setText("正在检查更新…");
        checkUpdate();
    }

    private void checkUpdate() {
        OKhttpManager.getInstance(this).get(new MainUrl().toAddress() + "l/app/latestVersion", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                // Parsing runs only when isJson accepts the body; otherwise json stays null and
                // the check below takes the failure branch.
                JSONObject json = OKhttpManager.isJson(result) ? JSONObject.parseObject(result) : null;
                if (json == null || !"200".equals(json.getString("code")) || json.getJSONObject("data") == null) {
                    resultView.setText("检查更新失败，请稍后再试");
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                // getIntValue gives 0 for a missing versionCode, so such a reply never reports an
                // update. Example: server 12 against local 11 shows the new version; 11 against 11
                // shows up to date.
                if (data.getIntValue("versionCode") > localVersionCode()) {
                    // A missing versionName or note is joined into the text as null.
                    resultView.setText("发现新版本：" + data.getString("versionName") + "\n" + data.getString("note"));
                } else {
                    resultView.setText("已是最新版本");
                }
            }

            @Override
            public void onError(String error) {
                resultView.setText("检查更新失败，请稍后再试");
            }
        });
    }

    private int localVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falling back to 0 makes any positive server versionCode count as newer.
            return 0;
        }
    }
}
