/*
 * Labour service home screen: a list of feature entries plus four summary figures loaded from the
 * server. The entries' icons, titles and introductions come from ApplicationBitmapAndNameHelper. A
 * tap opens the activity at the same position in that helper's activity list. The summary is
 * requested once in initView, and again after the user switches project from the action bar
 * dialog. Both replies go to viewGetData, which fills the figures or shows the server message.
 */
package com.example.Assistant.servicenamemanager.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.modules.Application.ApplicationBitmapAndNameHelper;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.servicenamemanager.adapter.FaceCollectionAdapter;
import com.example.Assistant.servicenamemanager.entity.LabourMain;
import com.example.Assistant.utils.DialogUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

@ContentView(R.layout.activity_servicename_home)
public class ServiceNameActivity extends BaseActivity {

    @ViewInject(R.id.rv_labour_service_name)
    private RecyclerView rvLabourServiceName;
    @ViewInject(R.id.servicename_home_today_clock_in_tv)
    private TextView serviceNameHomeTodayClockInTv;
    @ViewInject(R.id.servicename_home_register_number)
    private TextView servicenameHomeRegisterNumber;
    @ViewInject(R.id.servicename_home_today_present_scene_tv)
    private TextView serviceNameHomeTodayPresentSceneTv;
    @ViewInject(R.id.servicename_home_today_participation_tv)
    private TextView serviceNameHomeTodayParticipationTv;

    @Override
    public void initView() {
        rvLabourServiceName.setLayoutManager(new LinearLayoutManager(this));
        ApplicationBitmapAndNameHelper applicationBitmapAndNameHelper = new ApplicationBitmapAndNameHelper();
        // The icon, title and introduction lists are matched by index, and a click uses that index
        // into the activity list, so all four lists must share one order and length.
        FaceCollectionAdapter labourApplicationAdapter = new FaceCollectionAdapter(
                this,
                applicationBitmapAndNameHelper.getLabourServiceNameApplicationIcon(),
                applicationBitmapAndNameHelper.getLabourServiceNameApplicationTitle(),
                applicationBitmapAndNameHelper.getLabourServiceNameApplicationIntroduction());
        rvLabourServiceName.setAdapter(labourApplicationAdapter);
        labourApplicationAdapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View item, int position) {
                openActivity(applicationBitmapAndNameHelper.getLabourServiceNameApplicationActivity().get(position));
            }
        });
        // Posts no extra parameters, only the session id; the reply arrives in viewGetData.
        new HttpUtils(this, viewGetData).requestDataByPost(AppUrlUtils.LABOUR_SERVICE_GET_LABOUR_MAIN, null, webSID);

        actionBar.setMenuFunctionClick(v -> {
            new DialogUtils(this).CutProject(new DialogFunction() {
                @Override
                public void thisProjectCutProject() {
                    // Shows the loading dialog and reloads the same summary after the project
                    // switch. closeDialog is called when the reply or an error arrives.
                    showDialog();
                    new HttpUtils(ServiceNameActivity.this, viewGetData).requestDataByPost(AppUrlUtils.LABOUR_SERVICE_GET_LABOUR_MAIN, null, webSID);
                }
            }).show();
        });
    }

    /**
     * Field initializers run when the activity is constructed, before initView, so this callback
     * exists when the first request passes it.
     */
    ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void info(String s) {
            Gson gson = new Gson();
            // Parsing runs on the callback's thread; only the view updates are moved to the UI
            // thread.
            LabourMain labourMain = gson.fromJson(s, LabourMain.class);
            runOnUiThread(() -> {
                closeDialog();
                // The loading dialog is closed whatever the code is; any code other than "200"
                // shows the server's msg as a toast.
                if (labourMain.getCode().equals("200")) {
                    // Prefixing with an empty string passes text, so setText never reads a number
                    // as a string resource id.
                    serviceNameHomeTodayClockInTv.setText("" + labourMain.getData().getCountAll());
                    servicenameHomeRegisterNumber.setText("" + labourMain.getData().getSumCount());
                    serviceNameHomeTodayPresentSceneTv.setText("" + labourMain.getData().getAttendanceCountByDay());
                    // The rate is shown as received with a percent sign appended; for example, 85
                    // becomes "85%".
                    serviceNameHomeTodayParticipationTv.setText(labourMain.getData().getAttendanceRate() + "%");
                } else {
                    Toast.makeText(ServiceNameActivity.this, labourMain.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void error() {
            closeDialog();
        }
    };
}
