/*
 * Home page fragment that shows worker and manager headcounts and attendance rates, and opens the
 * personnel-management screens. initView builds a context-only presenter and requests the
 * statistics at once. The callback stores the result in personStatistics and posts message 0 to a
 * Handler, whose callback copies the counts and percentages into the injected TextViews.
 * personStatistics is the hand-off between callback and handler, so it is set before the message
 * is sent. click() routes taps on the annotated ids to openActivity, some with a flag pair.
 */
package com.example.Assistant.modules.Messages.view;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.modules.Application.appModule.personcollection.FaceCollectionActivity;
import com.example.Assistant.modules.Messages.entity.PersonStatistics;
import com.example.Assistant.modules.Messages.presenter.MessagesNoticeListPresenter;
import com.example.Assistant.servicenamemanager.activity.ClassManagerActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameThreeEduActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;
import com.example.Assistant.servicenamemanager.activity.PersonStatisticsActivity;
import com.example.Assistant.servicenamemanager.activity.ProjectInfoActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceDataAnalyzeActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameAttendanceActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameRosterForPersonActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameinvestigationActivity;
import com.example.Assistant.synchronizationperson.SynchronizationPersonActivity;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

public class MessagesFragment extends BaseFragment {

    private static final String TAG = MessagesFragment.class.getSimpleName();
    @ViewInject(R.id.person_register_number)
    private TextView registerNumber;

    @ViewInject(R.id.person_manager_number)
    private TextView managerNumber;

    @ViewInject(R.id.person_open_manager_statistics)
    private LinearLayout openManagerStatistics;

    @ViewInject(R.id.person_open_werker_statistics)
    private LinearLayout openWerkerStatistics;

    @ViewInject(R.id.person_attendance_per)
    private TextView attendancePer;

    @ViewInject(R.id.person_worker_attendance_per)
    private TextView workerAttendancePer;

    @ViewInject(R.id.person_manager_attendance_per)
    private TextView managerAttendancePer;

    @ViewInject(R.id.person_worker_attendance_number)
    private TextView workerAttendanceNumber;

    @ViewInject(R.id.person_manager_attendance_number)
    private TextView managerAttendanceNumber;

    /**
     * Written by the request callback and read by the handler. It stays null until the first
     * successful response, and the handler checks for that before touching any label.
     */
    private PersonStatistics personStatistics;
    /**
     * Created in initView; requestPersonStatistics dereferences it, so it must not be called
     * before that.
     */
    private MessagesNoticeListPresenter presenter;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_messages;
    }

    //集中式请求数据
    public void requestPersonStatistics(){
        // On success the presenter has already parsed the data, so the cast below matches the
        // PersonStatistics it delivers.
        presenter.requestPersonStatistics(new CallBack() {
            @Override
            public void onSuccess(Object o) {
                personStatistics = (PersonStatistics) o;
                // Going through the handler means the labels change on the thread of the handler's
                // looper, whichever thread delivers the callback.
                handler.sendEmptyMessage(0);

            }

            // Failure is ignored: the labels keep their current text and no retry is made.
            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * Built in a field initializer, so the handler binds to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is the only message sent, and only requestPersonStatistics sends it.
            if (msg.what == 0) {
                if (personStatistics != null) {
                    Log.e(TAG, "registerNumber: " +registerNumber );
                    // Example: workers 120, managers 15, worker 98 and attendanceRate 85 show 120
                    // and 15 in these two labels, 98 in the worker attendance number and 85% in
                    // the overall rate.
                    registerNumber.setText(String.valueOf(personStatistics.getWorkers()));
                    managerNumber.setText(String.valueOf(personStatistics.getManagers()));

                    // The %s%% pattern prints the int followed by a literal percent sign, so 85
                    // becomes 85%.
                    attendancePer.setText(String.format("%s%%", personStatistics.getAttendanceRate()));
                    workerAttendanceNumber.setText(String.valueOf(personStatistics.getWorker()));
                    workerAttendancePer.setText(String.format("%s%%", personStatistics.getWorkerRate()));
                    managerAttendanceNumber.setText(String.valueOf(personStatistics.getManager()));
                    managerAttendancePer.setText(String.format("%s%%", personStatistics.getManagerRate()));
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    @Override
    protected void initView(View view) {
        // The presenter gets no view, so results arrive only through the CallBack passed in
        // requestPersonStatistics.
        presenter = new MessagesNoticeListPresenter(getContext());
        requestPersonStatistics();
    }

    /**
     * Every id in this list has a case below; an id added here without a case reaches default and
     * does nothing.
     */
    @OnClick({R.id.person_open_blacklist, R.id.person_open_sync, R.id.person_open_reported, R.id.person_open_personnel_entry, R.id.person_open_roster, R.id.person_open_project_setting, R.id.person_open_attendance_record,
            R.id.person_open_manager_statistics, R.id.person_open_werker_statistics, R.id.person_open_tertiary_education, R.id.person_open_team_manager, R.id.person_open_labor_manager, R.id.person_open_labor_archives,
            R.id.person_open_werker_statistics_2, R.id.person_open_manager_statistics_2, R.id.person_open_attendance_statistics})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.person_open_project_setting://项目设置
                openActivity(ProjectInfoActivity.class);
                break;
            case R.id.person_open_blacklist://黑名单库
                openActivity(ServiceNameinvestigationActivity.class);
                break;
            case R.id.person_open_sync:
                openActivity(SynchronizationPersonActivity.class);
                break;
            case R.id.person_open_roster://花名册
                openActivity(ServiceNameRosterForPersonActivity.class);
                break;
            case R.id.person_open_reported://已报送
                openActivity(LabourServiceStatusManageActivity.class);
                break;
            case R.id.person_open_personnel_entry://人员录入
                openActivity(FaceCollectionActivity.class);
                break;
            case R.id.person_open_attendance_record://考勤记录
                openActivity(ServiceNameAttendanceActivity.class);
                break;
            case R.id.person_open_attendance_statistics://考勤统计
                openActivity(ServiceDataAnalyzeActivity.class);
                break;
            case R.id.person_open_labor_manager://实名制管理
                // The labor manager id and both manager statistics ids open
                // PersonStatisticsActivity with flag 2. Both worker statistics ids and labor
                // archives pass flag 1.
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.person_open_manager_statistics://管理人员统计
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.person_open_werker_statistics://劳务人员统计
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
                break;
            case R.id.person_open_manager_statistics_2://管理人员统计
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
                break;
            case R.id.person_open_werker_statistics_2://劳务人员统计
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
                break;
            case R.id.person_open_team_manager://班组管理
                openActivity(ClassManagerActivity.class);
                break;
            case R.id.person_open_tertiary_education://三级教育
                openActivity(LabourServiceNameThreeEduActivity.class);
                break;
            case R.id.person_open_labor_archives:
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
                break;
            default:
                break;
        }
    }

    private void setListener() {

    }
}
