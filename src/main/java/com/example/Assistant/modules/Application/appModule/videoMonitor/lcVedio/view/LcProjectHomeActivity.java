/*
 * Lists the projects that have video, lets the user filter them by name and opens
 * LcDeviceListActivity for the tapped one. onCreate calls initView, setData and check in that
 * order. setData sends a GET to HAVE_VIDEO_LIST. viewGetData parses a "200" reply into
 * haveVideoList and sends message 0, and the handler then fills the adapter and sets the row
 * click. The text watcher filters haveVideoList into the same adapter.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.Adapter.LcProjectHomeAdapter;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.ListSearchUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.videosurveillance.HaveVideoList;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LcProjectHomeActivity extends AppCompatActivity {

    CommonTitle title;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    LcProjectHomeAdapter lcProjecthomeAdapter;
    HaveVideoList haveVideoList;
    EditText editText;

    private OKhttpManager oKhttpManager;

    /**
     * Created during construction, so it runs on the main looper. Message 0 means the project list
     * has been parsed into haveVideoList.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                lcProjecthomeAdapter.setList(haveVideoList.getData());
                lcProjecthomeAdapter.setMyClick(position -> {
                    Intent intent = new Intent(LcProjectHomeActivity.this, LcDeviceListActivity.class);
                    // The row is looked up in the adapter's current list when it is clicked. After
                    // a search, position indexes the filtered list, so the id matches the row
                    // tapped.
                    intent.putExtra("officeId", ((HaveVideoList.DataBean) lcProjecthomeAdapter.getList().get(position)).getId());
                    startActivity(intent);
                });
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lc_project_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 设置状态栏背景色
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        // initView must come first, because check uses editText and the reply handler uses the
        // adapter it creates.
        initView();
        setData();
        check();
    }

    public void initView() {
        editText = (EditText) findViewById(R.id.serviceName_attendance_recl_chec_edt);
        title = (CommonTitle) findViewById(R.id.activity_lc_project_home_title);
        title.initView(R.mipmap.raisebeck, 0, "视频监控");
        title.setOnTitleClickListener(position -> {
            switch (position) {
                case 0:
                    finish();
                    break;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.activity_lc_project_home_recy);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        lcProjecthomeAdapter = new LcProjectHomeAdapter(this);
        recyclerView.setAdapter(lcProjecthomeAdapter);
    }

    public void setData() {
        // Sends no parameters; the websid kept in shared preferences goes with the request.
        new HttpUtils(this, viewGetData).requestByGet(AppUrlUtils.HAVE_VIDEO_LIST, null, SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID));
    }

    /**
     * Sends the id as form field "id" to the URL from MainUrl.setOfficeid(). Both callbacks are
     * empty, so the reply and any failure are ignored.
     */
    public void setOfficeId(String officeId) {
        MainUrl mainUrl = new MainUrl();
        oKhttpManager = OKhttpManager.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("id", officeId);
        oKhttpManager.sendComplexForm(mainUrl.setOfficeid(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only code "200" is handled. Other codes leave the list unchanged. A reply
                // without a "code" key, or one that is not JSON, throws a JSONException, which is
                // caught and printed.
                switch (jsonObject.getString("code")) {
                    case "200":
                        Gson gson = new Gson();
                        // Gson parses the whole reply a second time, this time into HaveVideoList.
                        haveVideoList = gson.fromJson(data, HaveVideoList.class);
                        // The adapter is updated in the handler, on the main thread, rather than
                        // in this callback.
                        handler.sendEmptyMessage(0);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void error() {

        }

        @Override
        public void loginError() {

        }
    };

    public void check() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchText = editText.getText().toString();
                if (haveVideoList != null) {
                    // The adapter gets the name-matched subset of the full data, so each search
                    // starts again from all projects rather than narrowing the previous result.
                    lcProjecthomeAdapter.setList(ListSearchUtils.searchPartialMatchForName(searchText, haveVideoList.getData()));
                    lcProjecthomeAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
