/*
 * Shows a department's attendance ranking in a dialog, turning each entry's name and time into a
 * row map for WorkAttendanceDialogAdapter. Only the three-argument constructor stores the list and
 * context. onCreate inflates the layout, finds the ListView and fills it. maxHeight sizes the
 * window from the screen height in pixels.
 */
package com.example.Assistant.attendance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.example.Assistant.R;
import com.example.Assistant.attendance.entity.AttendanceRanking;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkAttendanceDialogAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkAttendanceDialog extends Dialog {
    /**
     * Set only by the three-argument constructor and passed to the adapter.
     */
    private Context mContext;
    private ListView listView;
    private List<AttendanceRanking.DataBean> list;//本人所在部门的打考勤情况列表，点击排行的数据源

    public WorkAttendanceDialog(Context context) {
        super(context);
    }

    public WorkAttendanceDialog(Context context, List<AttendanceRanking.DataBean> rankingDataList, int themeResId) {
        super(context, themeResId);
        mContext = context;
        this.list = rankingDataList;
    }

    protected WorkAttendanceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_attendance);
        initView();
        loadRanking();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.work_attendance_list);
    }

    //动态适配listView的数据，不足6条时以空行补齐
    private void loadRanking() {
        List<Map<String, String>> data = new ArrayList<>();
        // The row count is at least six: 3 entries give rows 4 to 6 blank, 6 entries give 6 rows,
        // and 9 entries give 9 rows.
        int size = 6;
        if (this.list != null && this.list.size() >= 7) {
            size = this.list.size();
        }
        for (int i = 0; i < size; i++) {
            Map<String, String> map = new HashMap<>();
            // When the list is null or exhausted, the row is blank.
            if (this.list == null || i >= this.list.size()) {
                map.put("name", "");
                map.put("time", "");
            } else {
                map.put("name", list.get(i).getName());
                map.put("time", list.get(i).getTime());
                // A missing or empty time shows as "-", replacing the value put just above.
                if (list.get(i).getTime() == null || list.get(i).getTime().isEmpty()) {
                    map.put("time", "-");
                } else {
                    map.put("time", list.get(i).getTime());
                }
            }
            data.add(map);
        }
        WorkAttendanceDialogAdapter attendanceDialogAdapter = new WorkAttendanceDialogAdapter(mContext, data);
        listView.setAdapter(attendanceDialogAdapter);
    }

    //将dialog高度限制为最多300像素
    public void maxHeight() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Screens under 300 pixels tall wrap the content; on taller ones the height is set to
        // exactly 300 pixels, even when the rows need less.
        if (metrics.heightPixels < 300)
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, 300);
    }

}
