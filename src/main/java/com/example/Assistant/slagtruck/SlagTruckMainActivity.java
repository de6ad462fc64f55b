/*
 * Shows today's slag truck activity for the current office: device state and contact phones, the
 * latest vehicle snapshot, a table of today's entries and exits, and a two-line chart. initView
 * requests the data through HttpUtils, and the ViewGetData callbacks turn each reply into a
 * handler message. The handler does all the view work: message 0 rebuilds the screen from
 * todaySlagTruckDatas, 3 relabels an edited contact row, -3 shows the server's message and -1
 * starts the re-login path. setDialog edits a contact and leaves contacts, number and position in
 * fields that message 3 reads later. Picking another office in the title dialog posts the new id,
 * then repeats the first request.
 */
package com.example.Assistant.slagtruck;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.Assistant.DisplayUtil;
import com.example.Assistant.PictureShowActivity;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.example.Assistant.system.util.SharedPreferencesName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_slag_truck_mian)
public class SlagTruckMainActivity extends BaseActivity {

    @ViewInject(R.id.rv_out_or_in_logo)
    private RecyclerView rvOutOrInLogo;
    @ViewInject(R.id.iv_slag_truck_main_device_device_number_img)
    private ImageView ivSlagTruckMainDeviceDeviceNumberImg;
    @ViewInject(R.id.tv_slag_truck_main_device_device_number)
    private TextView tvSlagTruckMainDeviceDeviceNumber;
    @ViewInject(R.id.tv_slag_truck_main_device)
    private LinearLayout tvSlagTruckMainDevice;
    @ViewInject(R.id.tv_slag_truck_main_image)
    private ImageView tvSlagTruckMainImage;
    @ViewInject(R.id.iv_slag_truck_main_image)
    private ImageView ivSlagTruckMainImage;
    @ViewInject(R.id.tv_slag_truck_main_id)
    private TextView tvSlagTruckMainId;
    @ViewInject(R.id.tv_slag_truck_main_time)
    private TextView tvSlagTruckMainTime;
    @ViewInject(R.id.tv_slag_truck_main_all)
    private TextView tvSlagTruckMainAll;

    @ViewInject(R.id.lc_slag_truck_analyse)
    private LineChart lcSlagTruckAnalyse;
    /**
     * Latest parsed payload. getData writes it and the handler and click code read it. It stays
     * null until the first reply arrives.
     */
    private TodaySlagTruck.DataBean todaySlagTruckDatas;


    private HttpUtils httpUtils;
    /**
     * Last contact row inflated. When there are no contacts it is the single placeholder row, and
     * message 3 relabels it when position is -1.
     */
    private View view;
    /**
     * Server message, written in info() just before -3 is sent so the toast can show it.
     */
    private String errorMsg;
    /**
     * contactPerson split on commas. It stays null when contactPerson is null or empty, and
     * setDialog overwrites entries in place before saving.
     */
    private String[] contacts;
    /**
     * view1 to view4 are the first to fourth contact rows, so message 3 can find the row that was
     * edited.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    /**
     * Text last confirmed in the edit dialog, shown on the row once the server accepts it.
     */
    private String number;
    /**
     * Row index of the last edit, where -1 selects the placeholder row. setDialog changes it only
     * for numbered rows.
     */
    private int position = -1;
    /**
     * Picks the next line color in setData: 1 is the first color, 2 the second, 3 the third.
     * Higher values leave the library's default color.
     */
    private int colorIndex = 1;
    /**
     * Office picker opened from the title. It gets dialogList, which is filled later in place by
     * initDialog.
     */
    private WorkButtomDialog dialog;
    List<String> dialogList = new ArrayList<>();
    /**
     * Offices parsed from the stored office JSON, in the same order as dialogList, so a picked
     * position indexes both.
     */
    List<AllOffice> allOffices;
    /**
     * Lines shown on the chart. Each setData call appends one and redraws the whole list.
     */
    private ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    /**
     * Created as a field, so it is bound to the main thread's looper. Network callbacks send
     * message codes here so the views are touched only on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // view holds the last row inflated and view1 to view4 the first four, so
                    // removing these five clears every contact row of the previous load.
                    for (View old : new View[]{view, view1, view2, view3, view4}) {
                        tvSlagTruckMainDevice.removeView(old);
                    }
                    // A state of "1" shows slag_truck_is_net; any other value shows
                    // slag_truck_leave_net.
                    ivSlagTruckMainDeviceDeviceNumberImg.setImageResource(todaySlagTruckDatas.getState().equals("1") ? R.mipmap.slag_truck_is_net : R.mipmap.slag_truck_leave_net);
                    tvSlagTruckMainDeviceDeviceNumber.setText(String.format("监控设备编号:%s", todaySlagTruckDatas.getDeviceNum()));
                    if (todaySlagTruckDatas.getContactPerson() != null) {
                        if (!todaySlagTruckDatas.getContactPerson().equals("")) {
                            contacts = todaySlagTruckDatas.getContactPerson().split(",");
                            for (int i = 0; i < contacts.length; i++) {
                                // At most four contact rows are built. Any further contacts stay
                                // in the contacts array and are still joined when a row is saved.
                                if (i < 4) {
                                    // A copy of i for the click lambda, so each row opens the
                                    // dialog with its own index.
                                    final int finalI = i;
                                    view = LayoutInflater.from(SlagTruckMainActivity.this).inflate(R.layout.contact_phone, null);
                                    TextView tvContactPhoneUpdate = view.findViewById(R.id.tv_contact_phone_update);
                                    tvContactPhoneUpdate.setText(String.format("%s      %s", contacts[i], "修改"));
                                    view.setOnClickListener(view -> setDialog(finalI));
                                    if (i == 0) {
                                        view1 = view;
                                    }
                                    if (i == 1) {
                                        view2 = view;
                                    }
                                    if (i == 2) {
                                        view3 = view;
                                    }
                                    if (i == 3) {
                                        view4 = view;
                                    }
                                    // The rows are appended to the container. Rows from an earlier
                                    // load were removed at the start of this case.
                                    tvSlagTruckMainDevice.addView(view);
                                }
                            }
                        } else {
                            view = LayoutInflater.from(SlagTruckMainActivity.this).inflate(R.layout.contact_phone, null);
                            TextView tvContactPhoneUpdate = view.findViewById(R.id.tv_contact_phone_update);
                            tvContactPhoneUpdate.setText(String.format("%s      %s", "", "修改"));
                            // With no contacts, the one row opens the dialog with -1, and saving
                            // then sends just the entered number.
                            view.setOnClickListener(view -> setDialog(-1));
                            tvSlagTruckMainDevice.addView(view);
                        }
                    } else {
                        view = LayoutInflater.from(SlagTruckMainActivity.this).inflate(R.layout.contact_phone, null);
                        TextView tvContactPhoneUpdate = view.findViewById(R.id.tv_contact_phone_update);
                        tvContactPhoneUpdate.setText(String.format("%s      %s", "", "修改"));
                        view.setOnClickListener(view -> setDialog(-1));
                        tvSlagTruckMainDevice.addView(view);
                    }
                    if (todaySlagTruckDatas.getSlagcar() != null) {
                    Glide.with(SlagTruckMainActivity.this).load((todaySlagTruckDatas.getSlagcar() != null && todaySlagTruckDatas.getSlagcar().getCarNumImg() != null && todaySlagTruckDatas.getSlagcar().getCarNumImg().startsWith("cdn")) ? "http://" + todaySlagTruckDatas.getSlagcar().getCarNumImg() : AppUrlUtils.SLAG_TRUCK_TODAY_GET_IMG + "?url=" + todaySlagTruckDatas.getSlagcar().getCarNumImg() + "&&websid=" + sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID)).into(ivSlagTruckMainImage);
                    tvSlagTruckMainId.setText(todaySlagTruckDatas.getSlagcar().getCarNumber());
                    // Type "1" shows the filter_in background; null or any other type shows
                    // filter_out.
                    tvSlagTruckMainImage.setBackgroundResource((todaySlagTruckDatas.getSlagcar().getType() != null && todaySlagTruckDatas.getSlagcar().getType().equals("1")) ? R.mipmap.slag_truck_filter_in : R.mipmap.slag_truck_filter_out);
                    // A snapDate of 0 or less leaves the time blank instead of formatting the
                    // epoch.
                    tvSlagTruckMainTime.setText(todaySlagTruckDatas.getSlagcar().getSnapDate() > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(todaySlagTruckDatas.getSlagcar().getSnapDate()) : "");
                    }
                    // setTextSize styles the part from "(" on, so the count shows smaller and
                    // grey.
                    tvSlagTruckMainAll.setText(setTextSize(String.format("今日进出记录(%d条)", todaySlagTruckDatas.getTotal())));


                    // first row of the list serves as the table header
                    todaySlagTruckDatas.getList().add(0, new TodaySlagTruck.DataBean.ListBean());
                    // Position 0 is bound as the header row: each column shows its title in grey.
                    // Later rows show the record, with an unrecorded status in red. Odd positions
                    // are white and even ones, header included, use the tinted color.
                    final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<TodaySlagTruck.DataBean.ListBean>(todaySlagTruckDatas.getList(), R.layout.item_today_slag_truck_list) {
                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, TodaySlagTruck.DataBean.ListBean model, int position) {
                            // times[1] is the HH:mm:ss half of the formatted snap date. Only the
                            // time is shown because the list covers one day.
                            String[] times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(model.getSnapDate()).split(" ");
                            holder.backgroundResourceId(R.id.ll_today_slag_truck_list_layout, position % 2 == 1 ? R.color.white : R.color.color_name_F7F9FD);
                            holder.text(R.id.tv_item_today_slag_truck_list_time, position > 0 ? times[1] : "时间");
                            holder.text(R.id.tv_item_today_slag_truck_list_car_number, position > 0 ? model.getCarNumber() : "车牌号");
                            holder.text(R.id.tv_item_today_slag_truck_list_status, position > 0 ? (model.getIsRecord() != null && model.getIsRecord().equals("1")) ? "已备案" : "未备案" : "状态");
                            holder.text(R.id.tv_item_today_slag_truck_list_type, position > 0 ? ((model.getType() != null && model.getType().equals("1")) ? "驶入" : "驶出") : "类型");
                            holder.textColorId(R.id.tv_item_today_slag_truck_list_operate, position > 0 ? R.color.color_name_268CFF : R.color.color_name_999999);
                            holder.textColorId(R.id.tv_item_today_slag_truck_list_status, position > 0 ? (((model.getIsRecord() != null && model.getIsRecord().equals("1"))) ? R.color.color_name_999999 : R.color.color_name_BC1212) : R.color.color_name_999999);
                            holder.text(R.id.tv_item_today_slag_truck_list_operate, position > 0 ? "查看图片" : "操作");
                        }
                    };
                    rvOutOrInLogo.setAdapter(adapter);
                    // The URL and caption lists skip the header at index 0, so a tapped row maps
                    // to pos - 1. For example, pos 3 is list item 3 and URL index 2. A tap on the
                    // header does nothing.
                    adapter.setOnItemClickListener((parent, v, pos, id) -> {
                        ArrayList<String> slagTruckUrl = new ArrayList<>();
                        ArrayList<String> captions = new ArrayList<>();
                        for (int i = 1; i < todaySlagTruckDatas.getList().size(); i++) {
                            TodaySlagTruck.DataBean.ListBean bean = todaySlagTruckDatas.getList().get(i);
                            String[] times = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(bean.getSnapDate()).split(" ");
                            slagTruckUrl.add((bean != null && bean.getCarNumImg() != null && bean.getCarNumImg().startsWith("cdn")) ? "http://" + bean.getCarNumImg() : AppUrlUtils.SLAG_TRUCK_TODAY_GET_IMG + "?url=" + bean.getCarNumImg() + "&&websid=" + sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                            // Caption lines: plate and direction, then filing status, then the
                            // snap time.
                            captions.add(String.format("%s\t%s\n%s\n%s", bean.getCarNumber(), "1".equals(bean.getType()) ? "驶入" : "驶出", "1".equals(bean.getIsRecord()) ? "已备案" : "未备案", times[1]));
                        }
                        if (pos > 0) {
                            picViewer(pos - 1, slagTruckUrl, captions);
                        }
                    });
                    // The two calls add two lines to the shared chart, unrecorded counts first and
                    // totals second. colorIndex therefore goes orange, then blue.
                    dataSets.clear();
                    // Clearing the lines and resetting the color here makes a reload replace the
                    // chart's lines instead of adding two more each time.
                    colorIndex = 1;
                    setData(todaySlagTruckDatas.getSetime(), todaySlagTruckDatas.getSeunrecord());
                    setData(todaySlagTruckDatas.getSetime(), todaySlagTruckDatas.getSetotal());
                    break;
                case -1:
                    // Login error reported by HttpUtils. MoreLoginUtils takes over from here.
                    MoreLoginUtils.moreLogin(SlagTruckMainActivity.this);
                    break;
                case -3:
                    Toast.makeText(SlagTruckMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Picks the row to relabel from the position field saved in setDialog. The
                    // server reply gives no index.
                    switch (position) {
                        case -1:
                            TextView tvContactPhoneUpdate = view.findViewById(R.id.tv_contact_phone_update);
                            tvContactPhoneUpdate.setText(String.format("%s      %s", number, "修改"));
                            break;
                        case 0:
                            TextView tvContactPhoneUpdate1 = view1.findViewById(R.id.tv_contact_phone_update);
                            tvContactPhoneUpdate1.setText(String.format("%s      %s", number, "修改"));
                            break;
                        case 1:
                            TextView tvContactPhoneUpdate2 = view2.findViewById(R.id.tv_contact_phone_update);
                            tvContactPhoneUpdate2.setText(String.format("%s      %s", number, "修改"));
                            break;
                        case 2:
                            TextView tvContactPhoneUpdate3 = view3.findViewById(R.id.tv_contact_phone_update);
                            tvContactPhoneUpdate3.setText(String.format("%s      %s", number, "修改"));
                            break;
                        case 3:
                            TextView tvContactPhoneUpdate4 = view4.findViewById(R.id.tv_contact_phone_update);
                            tvContactPhoneUpdate4.setText(String.format("%s      %s", number, "修改"));
                            break;
                    }
                    Toast.makeText(SlagTruckMainActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Opens a dialog to edit one contact number. position is the row index, or -1 for the
     * placeholder row. On confirm it sends the whole joined contact string to the server. The row
     * is relabelled only when info() gets code 200 and sends message 3.
     */
    private void setDialog(final int position) {
        View customView = LayoutInflater.from(SlagTruckMainActivity.this).inflate(R.layout.dialog_class_group_manage, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(SlagTruckMainActivity.this);
        builder.setView(customView);
        TextView tv_dialog_class_group_manage = customView.findViewById(R.id.tv_dialog_class_group_manage);
        EditText et_dialog_class_group_manage = customView.findViewById(R.id.et_dialog_class_group_manage);
        TextView tv_dialog_class_group_manage_sure = customView.findViewById(R.id.tv_dialog_class_group_manage_sure);
        TextView tv_dialog_class_group_manage_cancel = customView.findViewById(R.id.tv_dialog_class_group_manage_cancel);
        tv_dialog_class_group_manage.setText("修改联系人电话");
        tv_dialog_class_group_manage_sure.setText(R.string.mis_action_done);
        tv_dialog_class_group_manage_cancel.setText(R.string.cancel);
        // show() returns the dialog instance, which the two button listeners need so they can
        // dismiss it.
        AlertDialog dialog = builder.show();
        tv_dialog_class_group_manage_sure.setOnClickListener(view -> {
            number = et_dialog_class_group_manage.getText().toString();
            // The edited row's index is saved in the field so message 3 can find its view after
            // the request returns.
            if (position != -1) {
                SlagTruckMainActivity.this.position = position;
                contacts[SlagTruckMainActivity.this.position] = number;
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (position != -1) {
                // Joins at most the first five entries with commas and puts no comma after the
                // last one. For example, ["a","b","c"] gives "a,b,c".
                for (int i = 0; i < 5 && i < contacts.length; i++) {
                    if (i != contacts.length - 1 && i != 4) {
                        stringBuilder.append(contacts[i]).append(",");
                    } else {
                        stringBuilder.append(contacts[i]);
                    }
                }
            } else {
                // The placeholder row replaces the whole contact list with the single entered
                // number.
                stringBuilder.append(SlagTruckMainActivity.this.number);
            }
            // The dialog closes before the request is sent. A rejected save shows the server
            // message but leaves the row text unchanged.
            dialog.dismiss();
            Map<String, String> params = new HashMap<>();
            params.put("contactPerson", stringBuilder.toString());
            httpUtils.requestDataByPost(AppUrlUtils.SLAG_TRUCK_TODAY_CHANGE_INFO, params, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        });
        tv_dialog_class_group_manage_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Receives HttpUtils results and forwards each one to the handler: data replies as 0, login
     * failure as -1, and save replies as 3 or -3.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String info) {
            // Parses the whole reply into TodaySlagTruck. Only its data part is kept, and the
            // handler reads it after message 0.
            TodaySlagTruck todaySlagTruck = new Gson().fromJson(info, TodaySlagTruck.class);
            todaySlagTruckDatas = todaySlagTruck.getData();
            handler.sendEmptyMessage(0);
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-1);
        }

        @Override
        public void info(String info) {
            // A save reply counts as successful only when its code is the string "200". Otherwise
            // its msg is shown. A reply that is not valid JSON is only printed.
            try {
                JSONObject object = new JSONObject(info);
                String code = object.getString("code");
                if (code.equals("200")) {
                    handler.sendEmptyMessage(3);
                } else {
                    errorMsg = object.getString("msg");
                    handler.sendEmptyMessage(-3);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Title, HTTP helper, today's request, menu and list setup come first. The office dialog must
     * exist before CutProject runs, because initDialog sets its click listener.
     */
    @Override
    protected void initView() {
        actionBar.setTitle(SharedPreferenceUtils.getSharedUtils(this).readString("office_name"));
        httpUtils = new HttpUtils(SlagTruckMainActivity.this, viewGetData);
        // No query parameters. The stored websid is passed to HttpUtils with the request.
        httpUtils.requestByGet(AppUrlUtils.SLAG_TRUCK_TODAY, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        actionBar.setMenuFunctionClick(view -> openActivity(SlagTruckHistoryActivity.class));
        rvOutOrInLogo.setLayoutManager(new LinearLayoutManager(SlagTruckMainActivity.this));
        dialog = new WorkButtomDialog(SlagTruckMainActivity.this, dialogList, true, true);
        // Tapping the title introduction opens the office picker filled by CutProject.
        actionBar.setTitleIntroductionOnClick(view -> dialog.show());
        CutProject();
    }

    /**
     * Bound by the viewinject OnClick annotation to the snapshot image and the check button.
     */
    @OnClick({R.id.iv_slag_truck_main_image, R.id.tv_slag_truck_check})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_slag_truck_main_image:
                // Passes 1 as the index along with the single snapshot URL. Without a snapshot
                // nothing opens.
                if (todaySlagTruckDatas.getSlagcar() != null && todaySlagTruckDatas.getSlagcar().getCarNumImg() != null)
                    picViewer(1, (todaySlagTruckDatas.getSlagcar().getCarNumImg().startsWith("cdn")) ? "http://" + todaySlagTruckDatas.getSlagcar().getCarNumImg() : AppUrlUtils.SLAG_TRUCK_TODAY_GET_IMG + "?url=" + todaySlagTruckDatas.getSlagcar().getCarNumImg() + "&&websid=" + webSID, "");
                break;
            case R.id.tv_slag_truck_check:
                // The check button opens SlagTruckCheckActivity; it takes no extras.
                openActivity(SlagTruckCheckActivity.class);
                break;
        }


    }

    /**
     * Reads the stored office list and fills the picker only when it parses and its code is "200".
     * Otherwise the picker keeps an empty list and no item listener.
     */
    public void CutProject() {
        if (SharedPreferencesHelper.getInstance(this).get(com.example.Assistant.system.util.SharedPreferencesName.ALLOFFICE, "") != null) {
            com.alibaba.fastjson.JSONObject officeJson = com.alibaba.fastjson.JSONObject.parseObject((String) SharedPreferencesHelper.getInstance(this).get(com.example.Assistant.system.util.SharedPreferencesName.ALLOFFICE, ""));
            if (officeJson != null && officeJson.getString("code").equals("200")) {
                // The data field is parsed with fastjson into AllOffice objects, which keep their
                // stored order.
                allOffices = JSON.parseArray(officeJson.getString("data"), AllOffice.class);
                initDialog();
            }
        }
    }

    /**
     * Copies office names into dialogList in order, so a picked position also indexes allOffices
     * when the listener switches office.
     */
    private void initDialog() {
        dialogList.clear();
        for (int i = 0; i < allOffices.size(); i++) {
            dialogList.add(allOffices.get(i).getName());
        }
        dialog.setOnItemDialogClickListener((view, position) -> {
            setofficeid(allOffices.get(position).getId());
            dialog.dismiss();
        });
    }

    /**
     * Posts the chosen office id through OKhttpManager as a form field.
     */
    public void setofficeid(String id) {
        MainUrl mainUrl = new MainUrl();
        OKhttpManager okHttpManager = OKhttpManager.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // Once the server has switched the office, the title changes and today's data is requested
        // again. A failure is reported and the old title and data stay on screen.
        okHttpManager.sendComplexForm(mainUrl.setOfficeid(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // The title takes the name of the office whose id matches the one sent.
                for (AllOffice office : allOffices) {
                    if (id.equals(office.getId())) {
                        actionBar.setTitle(office.getName());
                    }
                }
                httpUtils.requestByGet(AppUrlUtils.SLAG_TRUCK_TODAY, null, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            }

            @Override
            public void onFail() {
                Toast.makeText(SlagTruckMainActivity.this, "切换项目失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Makes everything from the first "(" to the end 13dp and grey. For example, "今日进出记录(12条)" has
     * "(" at index 6 and length 11, so "(12条)" is styled. The text must contain "(".
     */
    private SpannableString setTextSize(String text) {
        SpannableString sp = new SpannableString(text);
        AbsoluteSizeSpan ssp = new AbsoluteSizeSpan(DisplayUtil.dip2px(SlagTruckMainActivity.this, 13f));
        sp.setSpan(ssp, text.indexOf("("), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_name_999999));
        sp.setSpan(span, text.indexOf("("), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }


    /**
     * Adds one line to the chart and redraws it. Both lists must be non-null and non-empty, and
     * there must be at least two x labels. Otherwise nothing changes and no color is used, so the
     * next line takes this one's color.
     */
    private void setData(List<String> xValue, List<String> yValue) {
        if (xValue != null && xValue.size() > 0 && yValue != null && yValue.size() > 0) {
            if (xValue.size() < 2) return;
            List<Entry> entries = new ArrayList<>();
            // Each y value is plotted at its own index. A value that is not an integer is skipped
            // but keeps its index, which leaves a gap in the line.
            for (int i = 0; i < yValue.size(); i++) {
                try {
                    entries.add(new Entry(i, Integer.parseInt(yValue.get(i))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LineDataSet dataSet = new LineDataSet(entries, "Label"); // add entries to dataset
            if (colorIndex == 1) {
                dataSet.setColor(Color.parseColor("#F5A556"));
                dataSet.setCircleColor(Color.parseColor("#F5A556"));
                dataSet.setCircleColorHole(Color.parseColor("#F5A556"));
                colorIndex++;
            } else if (colorIndex == 2) {
                dataSet.setColor(Color.parseColor("#35A9E6"));
                dataSet.setCircleColor(Color.parseColor("#35A9E6"));
                dataSet.setCircleColorHole(Color.parseColor("#35A9E6"));
                colorIndex++;
            } else if (colorIndex == 3) {
                dataSet.setColor(Color.parseColor("#81bceb"));
                dataSet.setCircleColor(Color.parseColor("#81bceb"));
                dataSet.setCircleColorHole(Color.parseColor("#81bceb"));
                colorIndex++;
            }
            dataSet.setLineWidth(1f);
            dataSets.add(dataSet);
            // Values are read off the right axis with grid lines, and the left axis is hidden.
            YAxis rightAxis = lcSlagTruckAnalyse.getAxisRight();
            rightAxis.setEnabled(true);
            rightAxis.setDrawGridLines(true);
            rightAxis.setDrawAxisLine(false);
            YAxis leftAxis = lcSlagTruckAnalyse.getAxisLeft();
            leftAxis.setEnabled(false);
            leftAxis.setMinWidth(5f);
            XAxis xAxis = lcSlagTruckAnalyse.getXAxis();
            xAxis.setTextColor(Color.parseColor("#333333"));
            xAxis.setTextSize(11f);
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisLineColor(Color.parseColor("#B1B1B1"));
            // Requests more labels than points without forcing the count. The formatter below
            // blanks any index past the last label.
            xAxis.setLabelCount(xValue.size() + 10, false);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawLabels(true);
            xAxis.setValueFormatter((value, axis) -> {
                Log.e(SlagTruckMainActivity.class.getSimpleName() + ".setData:", value + "");
                // The axis value is truncated to an index into xValue. For example, 2.0 shows
                // xValue.get(2), and an index past the end shows "".
                if ((int) value < xValue.size()) {
                    return xValue.get((int) value);
                } else {
                    return "";
                }
            });
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Granularity 1 keeps labels on whole indexes, so each label matches one data point.
            xAxis.setGranularity(1f);
            Legend legend = lcSlagTruckAnalyse.getLegend();
            // No legend symbol is drawn, and the legend text is white.
            legend.setForm(Legend.LegendForm.NONE);
            legend.setTextColor(Color.WHITE);
            Description descrip = new Description();
            descrip.setEnabled(false);
            //描述信息
            lcSlagTruckAnalyse.setDescription(descrip);
            // Built from the shared dataSets list, so the second call draws both lines together.
            LineData lineData = new LineData(dataSets);
            lineData.setDrawValues(true);
            lcSlagTruckAnalyse.setExtraOffsets(0f, 20f, 0f, 20f);
            lcSlagTruckAnalyse.setData(lineData);
            lcSlagTruckAnalyse.invalidate();
        }

    }

    /**
     * Opens PicViewerActivity with one image URL, its caption and the given index as extras.
     */
    public void picViewer(int index, String slagTruckUrl, String caption) {
        final Intent intent = new Intent(SlagTruckMainActivity.this, PicViewerActivity.class);
        intent.putExtra("slagTruckUrl", slagTruckUrl);
        intent.putExtra("string", caption);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * Opens PictureShowActivity with the parallel URL and caption lists and the index of the image
     * to show first.
     */
    public void picViewer(int index, ArrayList<String> slagTruckUrl, ArrayList<String> captions) {
        final Intent intent = new Intent(SlagTruckMainActivity.this, PictureShowActivity.class);
        intent.putStringArrayListExtra("slagTruckUrl", slagTruckUrl);
        intent.putStringArrayListExtra("string", captions);
        intent.putExtra("index", index);
        startActivity(intent);
    }

}
