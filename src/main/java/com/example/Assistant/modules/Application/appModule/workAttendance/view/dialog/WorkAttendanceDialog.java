/*
 * Shows attendance entries as name and time rows in a ListView, padded to at least six rows. The
 * three-argument constructor stores the context and list that onCreate later reads. onCreate
 * inflates the layout, then initView finds the ListView, and only then loadRanking builds the
 * rows, because loadRanking needs the ListView. maxHeight works apart from this and resizes the
 * dialog window.
 */
package com.example.Assistant.modules.Application.appModule.workAttendance.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.workAttendance.Bean.WorkPx;
import com.example.Assistant.modules.Application.appModule.workAttendance.adapter.WorkAttendanceDialogAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkAttendanceDialog extends Dialog {

    private Context mContext;
    private ListView listView;
    private List<WorkPx> list;
    public WorkAttendanceDialog(Context context) {
        super(context);
    }

    /**
     * The only constructor that sets mContext and list. With the other two, list stays null, so
     * loadRanking builds six blank rows.
     */
    public WorkAttendanceDialog(Context mContext, List<WorkPx> list, int themeResId) {
        super(mContext, themeResId);
        this.mContext = mContext;
        this.list = list;
    }

    protected WorkAttendanceDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 视图渲染
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_work_attendance);
        initView();
        loadRanking();
    }
    /**
     * 初始化视图控件
     */
    private void initView(){
        listView = (ListView)findViewById(R.id.work_attendance_list);
    }
    /**
     * 加载考勤排行榜
     */
    private void loadRanking(){
        // Builds one map per row with keys "name" and "time" for the adapter. A list of 3 gives 6
        // rows, 3 filled and 3 blank. A list of 9 gives 9 rows.
        List<Map<String,String>> rows = new ArrayList();
        int n = 6;
        if (list != null && list.size() >= 7){
            n = list.size();
        }
        // Rows past the end of the list, or every row when list is null, get empty strings so the
        // layout shows blank lines.
        for(int i=0;i<n;i++){
            Map<String,String> map = new HashMap<>();
            if (list != null && i < list.size()){
                map.put("name",list.get(i).getName());
                map.put("time",list.get(i).getTime());
                // A null or empty time shows as "-" and overwrites the value put just above.
                if (list.get(i).getTime() != null && !list.get(i).getTime().isEmpty()){
                    map.put("time",list.get(i).getTime());
                }else {
                    map.put("time","-");
                }
            }else {
                map.put("name","");
                map.put("time","");
            }
            rows.add(map);
        }
        WorkAttendanceDialogAdapter workAttendanceDialogAdapter = new WorkAttendanceDialogAdapter(mContext,rows);
        listView.setAdapter(workAttendanceDialogAdapter);
    }

    /**
     * 设置弹出对话框最大高度
     */
    public void maxHeight(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // If the screen is under 300 pixels tall, the dialog wraps its content. Otherwise its
        // height is fixed at 300 pixels, while its width still wraps.
        if(metrics.heightPixels < 300){
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,300);
        }

    }

}
