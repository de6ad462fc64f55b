/*
 * Builds the app's dialogs. The static helpers create an AlertDialog or DatePickerDialog, fill
 * labels from a varargs strings array, and report the user's choice through a DialogFunction
 * callback. The instance side switches projects: CutProject reads the cached office list, refills
 * dialogList for the WorkButtomDialog built in the constructor, and a tapped row posts that office
 * id to the server. Callers construct DialogUtils, call CutProject, then show the dialog it
 * returns.
 */
package com.example.Assistant.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.modules.Application.appModule.personcollection.GroupFragmentListAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.MainUrl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtils {
    /**
     * Set by setDialog; no other method here reads it or shows it.
     */
    AlertDialog.Builder alertDialog;
    Context mContext;
    /**
     * Row labels for the project dialog. This same list object goes to WorkButtomDialog in the
     * constructor, and initDialog clears and refills it in place rather than replacing it.
     */
    List<String> dialogList = new ArrayList<>();
    /**
     * Offices parsed by CutProject; index i here matches row i of dialogList, which is how a
     * tapped position finds its office id.
     */
    List<AllOffice> list = new ArrayList<>();

    private OKhttpManager oKhttpManager;
    private WorkButtomDialog dialogs;

    public DialogUtils(Context context) {
        mContext = context;
        dialogs = new WorkButtomDialog(mContext, dialogList, true, true);
    }
    /**
     * Only prepares a builder whose content is the given layout resource id; nothing is shown.
     */
    public void setDialog(int thisProject) {
        alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setView(thisProject);
    }
    //两个btu相同dialog
    public static void setDialogPN(Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String... strings){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(strings[1]);
        dialog.setTitle(strings[0]);
        dialog.setPositiveButton(strings[2], positiveListener);
        dialog.setNegativeButton(strings[3], negativeListener);
        dialog.create().show();
    }
    //带输入框的dialog
    public static void setDialogThisProject(Context context, DialogFunction onShown, DialogFunction dialogFunction, String... strings) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_class_group_manage, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HintDialog);
        builder.setView(inflate);

        TextView tvDialogClassGroupManage = inflate.findViewById(R.id.tv_dialog_class_group_manage);
        EditText etDialogClassGroupManage = inflate.findViewById(R.id.et_dialog_class_group_manage);
        TextView tvDialogClassGroupManageSure = inflate.findViewById(R.id.tv_dialog_class_group_manage_sure);
        TextView tvDialogClassGroupManageCancel = inflate.findViewById(R.id.tv_dialog_class_group_manage_cancel);

        tvDialogClassGroupManage.setText(strings[0]);
        etDialogClassGroupManage.setHint(strings[1]);
        tvDialogClassGroupManageSure.setText(strings[2]);
        tvDialogClassGroupManageCancel.setText(strings[3]);

        // onShown runs after show(), so the caller can adjust the live views and the dialog.
        AlertDialog show = builder.show();
        onShown.dialog(inflate, show);
        onShown.dialog(etDialogClassGroupManage, tvDialogClassGroupManageCancel, show);

        // Confirm does not close the dialog. dialogFunction receives the dialog and the typed text
        // and must dismiss it itself, so it can keep the dialog open on bad input. Cancel only
        // dismisses and calls nothing.
        tvDialogClassGroupManageSure.setOnClickListener(view -> dialogFunction.dialogThisProject(show, etDialogClassGroupManage.getText().toString()));
        tvDialogClassGroupManageCancel.setOnClickListener(view -> show.dismiss());
    }
    //普通样式的dialog
    public static void setNormalDialogThisProject(Context context, DialogFunction onShown, DialogFunction dialogFunction, String... strings) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);

        TextView tvDialogClassGroupManage = inflate.findViewById(R.id.tv_dialog_class_group_manage);
        TextView etDialogClassGroupManage = inflate.findViewById(R.id.et_dialog_class_group_manage);
        TextView tvDialogClassGroupManageSure = inflate.findViewById(R.id.tv_dialog_class_group_manage_sure);
        TextView tvDialogClassGroupManageCancel = inflate.findViewById(R.id.tv_dialog_class_group_manage_cancel);

        tvDialogClassGroupManage.setText(strings[0]);
        etDialogClassGroupManage.setHint(strings[1]);
        tvDialogClassGroupManageSure.setText(strings[2]);
        tvDialogClassGroupManageCancel.setText(strings[3]);

        AlertDialog show = builder.show();
        onShown.dialog(inflate, show);
        onShown.dialog(etDialogClassGroupManage, tvDialogClassGroupManageCancel, show);

        // getText() returns the field's current text, not the hint set from strings[1], so the
        // callback gets whatever text the layout or onShown gave the field.
        tvDialogClassGroupManageSure.setOnClickListener(view -> dialogFunction.dialogThisProject(show, etDialogClassGroupManage.getText().toString()));
        tvDialogClassGroupManageCancel.setOnClickListener(view -> show.dismiss());
    }

    /**
     * Asks for a date range with two pickers shown one after the other, both starting at today.
     * Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so no adjustment
     * is needed.
     */
    public static void setDateThisProjectDialog(Context context, DatePickerDialog.OnDateSetListener onStartDateSetListener, DatePickerDialog.OnDateSetListener onEndDateSetListener) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onStartDateSetListener, mYear, mMonth, mDay);
        datePickerDialog.setTitle("选择开始时间");
        datePickerDialog.show();
        // The end picker opens from the start picker's dismiss listener, which fires whenever that
        // dialog closes. So it appears after a cancel as well as after a chosen date, and it
        // starts at today rather than at the picked start.
        datePickerDialog.setOnDismissListener(dialog -> {
            DatePickerDialog endDatePickerDialog = new DatePickerDialog(context, onEndDateSetListener, mYear, mMonth, mDay);
            endDatePickerDialog.setTitle("选择结束时间");
            endDatePickerDialog.show();
        });
    }
    //选择某个时间
    public static void setDateThisProjectDialog(Context context ,String title, DatePickerDialog.OnDateSetListener onDateSetListener, Long timeMin ,Long timeMax) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener, mYear, mMonth, mDay);
        datePickerDialog.setTitle(title);
        if (timeMin != null)
            datePickerDialog.getDatePicker().setMinDate(timeMin);
        if (timeMax != null)
            datePickerDialog.getDatePicker().setMaxDate(timeMax);
        datePickerDialog.show();
    }
        //选择某个时间
    public static void setDateThisProjectDialog(Context context , DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, onDateSetListener, mYear, mMonth, mDay);
        datePickerDialog.setTitle("选择时间");
        datePickerDialog.show();
    }
    //列表展示Dialog数据
    public static void setDialogThisProjectList(Context context, List<String> list, DialogFunction dialogFunction) {
        RecyclerView rvDialogList = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(rvDialogList);

        rvDialogList.setLayoutManager(new LinearLayoutManager(context));
        GroupFragmentListAdapter groupFragmentListAdapter = new GroupFragmentListAdapter(list, context);
        rvDialogList.setAdapter(groupFragmentListAdapter);
        AlertDialog alert = builder.show();

        groupFragmentListAdapter.setOnClick(new GroupFragmentListAdapter.onClick() {
            @Override
            public void click(View view, int position) {
                // The dialog is cancelled before the callback runs, so dialogFunction gets an
                // already closed dialog plus the tapped string and its index. For example, a tap
                // on row 2 of [A, B, C] delivers "C" and 2.
                alert.cancel();
                dialogFunction.dialogListThisProjectList(alert,list.get(position),position);
            }
        });
    }

    //切换项目
    public WorkButtomDialog CutProject(DialogFunction dialogFunction) {
        if (SharedPreferencesHelper.getInstance(mContext).get(SharedPreferencesName.ALLOFFICE, "") != null) {
            JSONObject jobRuoot = JSONObject.parseObject((String) SharedPreferencesHelper.getInstance(mContext).get(SharedPreferencesName.ALLOFFICE, ""));
            if (jobRuoot != null && "200".equals(jobRuoot.getString("code"))) {
                list = JSON.parseArray(jobRuoot.getString("data"), AllOffice.class);
                initDialog(dialogFunction);
            }
        }
        return dialogs;
    }
    //初始化切换项目的dialog
    private void initDialog(DialogFunction dialogFunction) {
        // Clearing first keeps repeated CutProject calls from adding the names twice. Names are
        // added in list order, so row positions line up with list indexes.
        dialogList.clear();
        for (int i = 0; i < list.size(); i++) {
            dialogList.add(list.get(i).getName());
        }
        // A tap looks up the office at the same position, starts the id request, and dismisses the
        // dialog right away without waiting for the reply.
        dialogs.setOnItemDialogClickListener((view, position) -> {
            setOfficeId(list.get(position).getId(), dialogFunction);
            dialogs.dismiss();
        });
    }
    //选择officeId
    private void setOfficeId(String officeId, DialogFunction dialogFunction) {
        MainUrl url = new MainUrl();
        oKhttpManager = OKhttpManager.getInstance(mContext);
        Map<String, String> record1 = new HashMap<>();
        record1.put("id", officeId);
        oKhttpManager.sendComplexForm(url.setOfficeid(), record1, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String response) {
                //成功
                dialogFunction.thisProjectCutProject();
            }

            @Override
            public void onFail() {
            }
        });

    }
    //mark 文字输入
    public static void setThisProjectEdiText(Context context, DialogFunction dialogFunction, String... strings) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.mark_and_person, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);

        TextView tvDialogClassGroupManage = inflate.findViewById(R.id.tv_dialog_class_group_manage);
        EditText etDialogClassGroupManage = inflate.findViewById(R.id.et_dialog_class_group_manage);
        TextView tvDialogClassGroupManageSure = inflate.findViewById(R.id.tv_dialog_class_group_manage_sure);
        TextView tvDialogClassGroupManageCancel = inflate.findViewById(R.id.tv_dialog_class_group_manage_cancel);
        Spinner spMark = inflate.findViewById(R.id.sp_mark);

        tvDialogClassGroupManage.setText(strings[0]);
        etDialogClassGroupManage.setHint(strings[1]);
        tvDialogClassGroupManageSure.setText(strings[2]);
        tvDialogClassGroupManageCancel.setText(strings[3]);

        AlertDialog show = builder.show();
        // A one-element array lets the anonymous listener and the confirm lambda share a mutable
        // int. It stays 0 if no selection event arrives before confirm.
        int[] managerPosition = new int[1];
        spMark.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                managerPosition[0] = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        tvDialogClassGroupManageSure.setOnClickListener(view -> {
            show.dismiss();
            dialogFunction.thisProjectEdiText(managerPosition[0],etDialogClassGroupManage.getText().toString());
        } );
        tvDialogClassGroupManageCancel.setOnClickListener(view -> show.dismiss());
    }

}
