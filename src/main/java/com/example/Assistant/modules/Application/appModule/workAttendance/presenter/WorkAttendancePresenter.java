/*
 * Fetches the signed-in user's monthly attendance statistics for the attendance home screen and
 * passes the raw response text to the view, which does its own parsing. workStatistics posts an
 * empty form through the shared OKhttpManager. A non-null body goes to resultData, while a null
 * body and onFail both end in error().
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.presenter;

import android.app.Activity;
import android.content.Context;

import com.example.Assistant.modules.Application.appModule.workAttendance.util.WorkUrl;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.view_interface.IWorkAttendanceView;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.base.BasePresenter;

import java.util.HashMap;

/**
 * 考勤首页：请求本月考勤统计和今日打卡记录，原样交给界面解析
 */
public class WorkAttendancePresenter extends BasePresenter<IWorkAttendanceView> {

    private Context context;
    private IWorkAttendanceView iWorkAttendanceView;
    private WorkUrl workUrl = new WorkUrl();

    public WorkAttendancePresenter(Context context, IWorkAttendanceView iWorkAttendanceView) {
        this.context = context;
        this.iWorkAttendanceView = iWorkAttendanceView;
    }

    /**
     * activity is only what OKhttpManager.getInstance receives; results go to the view given at
     * construction, not to this activity.
     */
    public void workStatistics(Activity activity) {
        // 不带 userId：服务端取会话里的当前用户
        HashMap<String, String> map = new HashMap<>();
        OKhttpManager.getInstance(activity).sendComplexForm(workUrl.workStatisticsUrl(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                if (result != null) {
                    iWorkAttendanceView.resultData(result);
                } else {
                    iWorkAttendanceView.error();
                }
            }

            @Override
            public void onFail() {
                iWorkAttendanceView.error();
            }
        });
    }
}
