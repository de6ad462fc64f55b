/*
 * Shows one dust-monitoring device, passed in as a serialized Raise argument, and lets the user
 * change its spray mode and switch state on the server. initView fills the readings and contact
 * phones from the Raise. It then sets two shared fields from it: status (the switch's bind value,
 * "0" or "1") and closeOrOpen (the auto value, "0" for manual, "1" for automatic). The mode
 * dialogs, the save button and the switch toggles all end in setStatus. setStatus sends the imei,
 * those two fields and the two threshold edit texts through HttpUtils. The reply reaches
 * viewGetData, which posts a what code to handler to show a toast or start re-login.
 */
package com.example.Assistant.raise.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.appModule.Raise.model.Raise;
import com.example.Assistant.modules.Application.appModule.workAttendance.view.SwitchView;
import com.example.Assistant.raise.activity.RaiseStopHistoryActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both as a CompoundButton checked listener and as the SwitchView state listener. Only the
 * SwitchView registration is made in initView here.
 */
public class ParticulateMatterDetailFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, SwitchView.OnStateChangedListener {

    /**
     * Switch whose drawn state is kept equal to status: initView sets it from the bind value, and
     * each toggle callback sets it again before sending.
     */
    private SwitchView img_btn;
    private TextView mTvParticulateMatterDetailSave;
    private OKhttpManager oKhttpManager;
    /**
     * Bind value sent by setStatus. If raise.getBind() is null, initView never assigns it, so
     * string concatenation in setStatus would send the text "null".
     */
    private String status;
    private Raise raise;
    private TextView tvParticulateMatterDetailOpen;
    private TextView tvParticulateMatterDetailClose;
    private LinearLayout mLlSprayOpenOrClose;
    private LinearLayout mLlSprayPM10OrPM25Number;
    private EditText mEtSprayPM10Number;
    private EditText mEtSprayPM25Number;
    /**
     * Spray mode sent as the auto parameter: "0" for manual and "1" for automatic, matching the
     * comments in initView. It is changed only by initView and the two confirm dialogs, and the
     * save button reuses it.
     */
    private String closeOrOpen;
    private HttpUtils httpUtils;

    /**
     * Turns response codes into UI actions: 0 shows the success toast, 1 shows the server's
     * message, and -2 runs the re-login flow. Any other code is ignored, and returning false
     * leaves the message unconsumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), "更新成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    MoreLoginUtils.moreLogin(getContext());
                    break;

            }


            return false;
        }
    });

    /**
     * Written by viewGetData just before it sends what 1, so the handler has the server text to
     * show.
     */
    private String message;


    /**
     * Each mode button asks for confirmation first; choosing cancel only dismisses the dialog and
     * leaves mode, layout and server state unchanged.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_particulate_matter_detail_open:
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("切换到手动?");
                    builder.setTitle("提示");
                    // On confirm, switches to manual right away: it shows the open/close panel,
                    // hides the thresholds, highlights the open text and sends the request without
                    // waiting for save.
                    builder.setPositiveButton("确认", (dialog, which) -> {
                        closeOrOpen = "0";
                        mLlSprayOpenOrClose.setVisibility(View.VISIBLE);
                        mLlSprayPM10OrPM25Number.setVisibility(View.GONE);
                        tvParticulateMatterDetailOpen.setTextColor(getResources().getColor(R.color.color_name_238AF9));
                        tvParticulateMatterDetailClose.setTextColor(getResources().getColor(R.color.color_name_raise_open_or_close_text_color));
                        // The thresholds are still sent even though their panel is now hidden,
                        // taken from whatever the edit texts hold.
                        setStatus(raise.getImei(), "0", status, mEtSprayPM10Number.getText().toString(), mEtSprayPM25Number.getText().toString());
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                    break;
                case R.id.tv_particulate_matter_detail_close:
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
                    builder2.setMessage("切换到自动?");
                    builder2.setTitle("提示");
                    builder2.setPositiveButton("确认", (dialog, which) -> {
                        closeOrOpen = "1";
                        mLlSprayPM10OrPM25Number.setVisibility(View.VISIBLE);
                        mLlSprayOpenOrClose.setVisibility(View.GONE);
                        // Refills both thresholds from the Raise values before sending, so unsaved
                        // edits are overwritten and the server gets the stored thresholds back.
                        mEtSprayPM10Number.setText(raise.getAutoValue());
                        mEtSprayPM25Number.setText(raise.getAutoValue2());
                        tvParticulateMatterDetailClose.setTextColor(getResources().getColor(R.color.color_name_238AF9));
                        tvParticulateMatterDetailOpen.setTextColor(getResources().getColor(R.color.color_name_raise_open_or_close_text_color));
                        setStatus(raise.getImei(), "1", status, mEtSprayPM10Number.getText().toString(), mEtSprayPM25Number.getText().toString());

                    });
                    builder2.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder2.create().show();
                    break;
                case R.id.tv_particulate_matter_detail_save:
                    // Resends the current mode and switch state with the edited thresholds. For
                    // example, in automatic mode with 80 and 50 typed, the request carries
                    // autoValue=80 and autoValue2=50.
                    setStatus(raise.getImei(), closeOrOpen, status, mEtSprayPM10Number.getText().toString(), mEtSprayPM25Number.getText().toString());
                    break;
            }
        }
    };


    /**
     * Handles every setStatus reply. A code of "200" posts success; any other code stores the
     * server message and posts 1. A JSONException (bad JSON or a missing field) is only printed,
     * so the user sees no toast.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String jsonValue) {
            try {
                JSONObject jsonObject = new JSONObject(jsonValue);
                if (jsonObject.getString("code").equals("200")) {
                    handler.sendEmptyMessage(0);
                } else {
                    message = jsonObject.getString("message");
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }
    };


    /**
     * @return 返回页面布局文件
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_particulate_matter_detail;
    }

    /**
     * 界面初始化
     */
    @Override
    protected void initView(View view) {
        img_btn = (SwitchView) view.findViewById(R.id.raise_two_switch_img_btn);
        TextView address = (TextView) view.findViewById(R.id.raise_two_adress_tv);
        TextView projectName = (TextView) view.findViewById(R.id.raise_two_projectname_tv);
        TextView regulator = (TextView) view.findViewById(R.id.raise_two_regulator_tv);
        TextView noise = (TextView) view.findViewById(R.id.raise_two_noise_tv);
        TextView windSpeed = (TextView) view.findViewById(R.id.raise_two_ms_tv);
        TextView humidity = (TextView) view.findViewById(R.id.raise_two_RH_tv);
        TextView buildPhone = (TextView) view.findViewById(R.id.tv_raise_info_build_phone);
        TextView constructPhone = (TextView) view.findViewById(R.id.tv_raise_info_construct_phone);
        TextView supervisionPhone = (TextView) view.findViewById(R.id.tv_raise_info_supervision_phone);
        TextView supervisePhone = (TextView) view.findViewById(R.id.tv_raise_info_supervise_phone);
        TextView producePhone = (TextView) view.findViewById(R.id.tv_raise_info_production_phone);
        TextView pm10Now = (TextView) view.findViewById(R.id.tv_raise_particulate_matter_detail_moment_pm10_now);
        TextView pm10Head = (TextView) view.findViewById(R.id.raise_information_head_pm10);
        TextView toStop = (TextView) view.findViewById(R.id.tv_to_stop);

        mTvParticulateMatterDetailSave = (TextView) view.findViewById(R.id.tv_particulate_matter_detail_save);
        mTvParticulateMatterDetailSave.setOnClickListener(onClickListener);
        tvParticulateMatterDetailOpen = (TextView) view.findViewById(R.id.tv_particulate_matter_detail_open);
        tvParticulateMatterDetailClose = (TextView) view.findViewById(R.id.tv_particulate_matter_detail_close);
        tvParticulateMatterDetailOpen.setOnClickListener(onClickListener);
        tvParticulateMatterDetailClose.setOnClickListener(onClickListener);
        mLlSprayOpenOrClose = (LinearLayout) view.findViewById(R.id.ll_spray_open_or_close);
        mLlSprayPM10OrPM25Number = (LinearLayout) view.findViewById(R.id.ll_spray_PM10_or_PM25_number);
        mEtSprayPM10Number = (EditText) view.findViewById(R.id.et_spray_PM10_number);
        mEtSprayPM25Number = (EditText) view.findViewById(R.id.et_spray_PM25_number);
        // Every later method dereferences raise, so this argument key must hold a Raise or the
        // page fails on first use.
        raise = (Raise) getArguments().getSerializable("raise_excessive_treatment_and_particulate_concentration_detail_entity");

        img_btn.setOnStateChangedListener(this);
        // Opens the stop history screen for this device, passing its imei as the extra.
        toStop.setOnClickListener(v -> {
            openActivity(RaiseStopHistoryActivity.class, Pair.create("imei", raise.getImei()));
        });

        noise.setText((String.format("%s dB", raise.getNoise())));
        windSpeed.setText((String.format("%s m/s", raise.getFengsu())));
        humidity.setText(raise.getSidu() + "%SH");
        projectName.setText(raise.getOfficeName());
        address.setText(raise.getAreaName() == null ? "" : raise.getAreaName());
        // Five fixed unit labels, one per line, in the same order as the five phone fields filled
        // below.
        regulator.setText(String.format("%s\n%s\n%s\n%s\n%s\n", "建设单位", "施工单位", "监理单位", "监督单位", "生产厂家"));
        // A null or empty phone shows "-", and the same rule holds for each of the five phone
        // fields.
        buildPhone.setText(raise.getBuildPhone() == null || raise.getBuildPhone().equals("") ? "-" : raise.getBuildPhone());
        constructPhone.setText(raise.getConstructPhone() == null || raise.getConstructPhone().equals("") ? "-" : raise.getConstructPhone());
        supervisionPhone.setText(raise.getSupervisorPhone() == null || raise.getSupervisorPhone().equals("") ? "-" : raise.getSupervisorPhone());
        supervisePhone.setText(raise.getSupervisePhone() == null || raise.getSupervisePhone().equals("") ? "-" : raise.getSupervisePhone());
        producePhone.setText(raise.getProducePhone() == null || raise.getProducePhone().equals("") ? "-" : raise.getProducePhone());
        // A bind of "0" means off and any other non-null value means on. A null bind leaves both
        // status and the switch untouched.
        if (raise.getBind() != null) {
            if (raise.getBind().equals("0")) {
                status = "0";
                img_btn.setState(false);
            } else {
                status = "1";
                img_btn.setState(true);
            }
        }
        pm10Now.setText(String.format("%s μg/m³", raise.getPmbig()));
        pm10Head.setText(String.format("%s μg/m³", raise.getPmsmall()));

        // Repeats the layout of the confirm dialogs but sends no request, so this only restores
        // the screen. Changes to either mode's layout must be made here as well as in the dialog
        // handlers.
        if (raise.getAuto().equals("0")) { // 手动
            closeOrOpen = "0";
            mLlSprayOpenOrClose.setVisibility(View.VISIBLE);
            mLlSprayPM10OrPM25Number.setVisibility(View.GONE);
            tvParticulateMatterDetailOpen.setTextColor(getResources().getColor(R.color.color_name_238AF9));
            tvParticulateMatterDetailClose.setTextColor(getResources().getColor(R.color.color_name_raise_open_or_close_text_color));
        } else { // 自动
            closeOrOpen = "1";
            mLlSprayPM10OrPM25Number.setVisibility(View.VISIBLE);
            mLlSprayOpenOrClose.setVisibility(View.GONE);
            mEtSprayPM10Number.setText(raise.getAutoValue());
            mEtSprayPM25Number.setText(raise.getAutoValue2());
            tvParticulateMatterDetailClose.setTextColor(getResources().getColor(R.color.color_name_238AF9));
            tvParticulateMatterDetailOpen.setTextColor(getResources().getColor(R.color.color_name_raise_open_or_close_text_color));
        }
        // Created last, so setStatus is only usable after initView has finished.
        httpUtils = new HttpUtils(getContext(), viewGetData);
    }


    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        final String[] value = new String[1];
        if (isChecked) {
            value[0] = "0";

        } else {
            value[0] = "1";
            SharedPreferencesHelper.set(getContext(), SharedPreferencesName.TURN_ON, isChecked);
        }
        oKhttpManager = OKhttpManager.getInstance(getContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("bind", value[0]);
        params.put("imei", raise.getImei());
        oKhttpManager.sendComplexForm(AppUrlUtils.RAISE_ANALYSE_CHANGE_STATUS, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
            }

            @Override
            public void onFail() {
            }

        });
    }

    @Override
    public void toggleToOn() {
        status = "1";
        img_btn.setState(true);
        setStatus(raise.getImei(), closeOrOpen, status, mEtSprayPM10Number.getText().toString(), mEtSprayPM25Number.getText().toString());
    }

    @Override
    public void toggleToOff() {
        status = "0";
        img_btn.setState(false);
        setStatus(raise.getImei(), closeOrOpen, status, mEtSprayPM10Number.getText().toString(), mEtSprayPM25Number.getText().toString());
    }


    /**
     * Posts only the given bind value and the imei as a form and logs the reply. It changes
     * neither status nor the switch.
     */
    public void updateSprayState(String status) {
        oKhttpManager = OKhttpManager.getInstance(getContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("bind", status);
        params.put("imei", raise.getImei());
        oKhttpManager.sendComplexForm(AppUrlUtils.RAISE_ANALYSE_CHANGE_STATUS, params, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String jsonValue) {
                Log.e("jsonValue", "jsonValue=" + jsonValue);
            }

            @Override
            public void onFail() {
            }

        });
    }

    /**
     * Joins imei, auto, bind and both thresholds into one GET query string. It sends the stored
     * WEBSID session value with it and leaves the reply to viewGetData.
     */
    private void setStatus(String imei, String auto, String bind, String autoValue, String autoValue2) {
        Log.e(ParticulateMatterDetailFragment.class.getSimpleName() + ".setStatus:", "imei=" + imei + "&&auto=" + auto + "&&bind=" + bind + "&&autoValue=" + autoValue + "&&autoValue2=" + autoValue2);
        httpUtils.requestByGet(AppUrlUtils.RAISE_ANALYSE_CHANGE_STATUS, "imei=" + imei + "&&auto=" + auto + "&&bind=" + bind + "&&autoValue=" + autoValue + "&&autoValue2=" + autoValue2, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
    }

}
