/*
 * Shows a swipe-to-refresh list of labour service personnel, filtered by upload status, and lets
 * the user upload the batch that has not been uploaded yet. initView picks the status filter from
 * the "type" argument and posts a request through HttpUtils. The viewGetData callbacks parse the
 * reply into the shared fields personStatus and message, then send a code to the handler, which
 * binds the list, shows a dialog or reloads. Tapping a row opens a popup that either shows details
 * (for failed rows, a reason dialog that leads to the matching correction screen) or dials the
 * person's phone. The counts from each successful load go to an optional NumberOfCheck listener.
 */
package com.example.Assistant.servicenamemanager.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.servicenamemanager.activity.LabourServiceNameBankActivity;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;
import com.example.Assistant.servicenamemanager.activity.ServiceNameInformationActivity;
import com.example.Assistant.servicenamemanager.activity.UpdateClassActivity;
import com.example.Assistant.servicenamemanager.entity.PersonInfo;
import com.example.Assistant.servicenamemanager.entity.PersonStatus;
import com.example.Assistant.utils.DialogUtils;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.utils.PopupWindowUtil;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonStatusFragment extends BaseFragment {
    @ViewInject(R.id.srl)
    SwipeRefreshLayout srl;
    @ViewInject(R.id.rv_labour_service_name_list)
    RecyclerView rvLabourServiceNamePersonAndClassSelect;
    /**
     * Created in initView with viewGetData as its callback, so each request's reply comes back
     * through that object; the click handler and handler case 1 use it too and must not run before
     * initView.
     */
    HttpUtils httpUtils;
    @ViewInject(R.id.tv_labour_status_person_upload)
    private TextView tvLabourStatusPersonUpload;
    /**
     * Latest parsed list response, written by viewGetData.info and read later by the handler and
     * the row click listeners; it is replaced even when the reply code is not 200.
     */
    PersonStatus personStatus;
    /**
     * Snapshot of the last list reply, taken only when type is 2 (the not-uploaded view); the
     * upload button collects ids from it, so the button does nothing until one such load has
     * arrived.
     */
    private PersonStatus statusToUpload;
    /**
     * Read from the fragment arguments in initView: 1 lists uploaded people (stUp "1"), 2 lists
     * not-uploaded people (stUp "0") and shows the upload button, and any other value lists failed
     * people (stUp "2").
     */
    private int type;
    /**
     * Built with a Callback, so every message is handled on the looper of the thread that creates
     * the fragment; the network callbacks reach the views only through the codes 0, 1, -2 and -3
     * sent here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Rebuilds the adapter from the full list on each successful load instead of
                // updating the old one.
                case 0://加载成功
                    srl.setRefreshing(false);
                    closeLoading();
                    if (personStatus.getCode().equals("200")) {
                        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<PersonStatus.DataBean.PageListBean.ListBean>(personStatus.getData().getPageList().getList(), R.layout.item_labour_person_status) {
                            @Override
                            protected void onBindViewHolder(YoungSmartViewHolder holder, PersonStatus.DataBean.PageListBean.ListBean model, int position) {
                                Glide.with(PersonStatusFragment.this.getContext()).load("http://" + model.getPhoto()).into(holder.glideImage(R.id.roster_item_img));
                                String stUp = "";
                                // Maps the status code to a label: "0" is not uploaded, "1" is
                                // uploaded, and any other value, "2" included, counts as an upload
                                // failure.
                                if (model.getStUp().equals("0"))
                                    stUp = "未上传";
                                else if (model.getStUp().equals("1"))
                                    stUp = "已上传";
                                else
                                    stUp = "上传失败";
                                //未上传 上传失败 已上传
                                holder.text(R.id.roster_item_name_tv, "姓名:" + model.getName() + "(" + stUp + ")");
                                holder.text(R.id.roster_item_phone_tv, "电话:" + model.getPhone());
                                // Only failed rows show the remarks line with the failure reason;
                                // other rows hide it, which matters because recycled holders keep
                                // the visibility of the row they last showed.
                                if (model.getStUp().equals("2")) {
                                    holder.visible(R.id.roster_item_profession_tv);
                                    holder.text(R.id.roster_item_profession_tv, "理由:" + model.getRemarks());
                                } else holder.gone(R.id.roster_item_profession_tv);
                            }
                        };
                        rvLabourServiceNamePersonAndClassSelect.setAdapter(adapter);
                        // The listener reads the tapped row from the personStatus field at click
                        // time, by position; it does not read it from the list the adapter was
                        // built with.
                        adapter.setOnItemClickListener((v, vh, position, id)
                                -> PopupWindowUtil.setAddPopupWindow(getView(), getContext(), getActivity(), new DialogFunction() {
                            @Override
                            public void popupWindow(PopupWindow popupWindow, int num) {

                                // Option 0 is "view details" and option 1 is "call", in the order
                                // of the labels passed at the end of this call.
                                switch (num) {
                                    case 0:
                                        // Rows with a status other than "1" or "0" are failed
                                        // rows, so they get the failure-reason dialog; uploaded
                                        // and not-uploaded rows go straight to the information
                                        // screen.
                                        if (!personStatus.getData().getPageList().getList().get(position).getStUp().equals("1") && !personStatus.getData().getPageList().getList().get(position).getStUp().equals("0")) {
                                            DialogUtils.setDialogThisProject(getContext(), new DialogFunction() {
                                                @Override
                                                public void dialog(View view, View view1, AlertDialog dialog) {
                                                    // The first view is the dialog's text field, turned
                                                    // read-only to show the remarks; when the remarks
                                                    // mention that the team was not uploaded, the team
                                                    // name is put in front in parentheses, for example
                                                    // "(A team)" followed by the remarks.
                                                    EditText editText = (EditText) view;
                                                    editText.setEnabled(false);
                                                    editText.setText(personStatus.getData().getPageList().getList().get(position).getRemarks());
                                                    if (personStatus.getData().getPageList().getList().get(position).getRemarks().contains("班组未上传"))
                                                        editText.setText("(" + personStatus.getData().getPageList().getList().get(position).getTeamName() + ")" + personStatus.getData().getPageList().getList().get(position).getRemarks());
                                                }
                                            }, new DialogFunction() {
                                                @Override
                                                public void dialogThisProject(AlertDialog dialog, String InputField) {
                                                    // The remarks are a space-separated list of known
                                                    // failure phrases, and each phrase sets one flag:
                                                    // person-info problems (phone format, empty team,
                                                    // empty work type, empty phone), bank problems
                                                    // (empty card number, no card info) or an
                                                    // un-uploaded team. For example "班组为空 无银行卡信息" sets
                                                    // both pInfo and bankInfo.
                                                    String[] strings = personStatus.getData().getPageList().getList().get(position).getRemarks().split(" ");
                                                    boolean pInfo = false, bankInfo = false, teamInfo = false;
                                                    for (String string : strings) {
                                                        if (string.equals("手机号码格式不正确") || string.equals("班组为空") || string.equals("工种为空") || string.equals("手机号码为空")) {
                                                            pInfo = true;
                                                        }
                                                        if (string.equals("银行卡号为空") || string.equals("无银行卡信息")) {
                                                            bankInfo = true;
                                                        }
                                                        if(string.equals("班组未上传")){
                                                            teamInfo = true;
                                                        }
                                                    }
                                                    // Branches are checked in priority order, so only
                                                    // one popup opens. Person and bank problems together
                                                    // outrank each single one, and a team problem is
                                                    // offered only when neither kind is present. If no
                                                    // phrase matches, the dialog simply closes.
                                                    if (pInfo && bankInfo) {
                                                        PopupWindowUtil.setAddPopupWindow(getView(), getContext(), getActivity(), new DialogFunction() {
                                                            @Override
                                                            public void popupWindow(PopupWindow popupWindow, int num) {
                                                                switch (num) {
                                                                    case 0:
                                                                        // Opens the bank screen and then the person-edit
                                                                        // screen one after the other, both for the same row.
                                                                        // The bank id is sent as an empty string when it is
                                                                        // null, so the receiving screen always gets a
                                                                        // non-null value.
                                                                        openActivityForResult(LabourServiceNameBankActivity.class, 0, Pair.create("announcement_detail", personStatus.getData().getPageList().getList().get(position).getId()), Pair.create("raise_excessive_treatment_and_particulate_concentration_list2", personStatus.getData().getPageList().getList().get(position).getBankId() == null ? "" : personStatus.getData().getPageList().getList().get(position).getBankId()), Pair.create("get_my_attendance", personStatus.getData().getPageList().getList().get(position).getName()));
                                                                        // Copies the row's person fields into a
                                                                        // PersonInfo.DataBean, so the edit screen starts
                                                                        // from the current values.
                                                                        openActivityForResult(UpdateClassActivity.class, 0, Pair.create("raise_excessive_treatment_and_particulate_concentration_list1", new PersonInfo.DataBean(personStatus.getData().getPageList().getList().get(position).getId(), personStatus.getData().getPageList().getList().get(position).getTeamId(), personStatus.getData().getPageList().getList().get(position).getWorkId(), personStatus.getData().getPageList().getList().get(position).getInsurance(), personStatus.getData().getPageList().getList().get(position).getTeamName(), personStatus.getData().getPageList().getList().get(position).getPersonUnit(), personStatus.getData().getPageList().getList().get(position).getIsLeader(), personStatus.getData().getPageList().getList().get(position).getUsertype(), personStatus.getData().getPageList().getList().get(position).getWorkName(), personStatus.getData().getPageList().getList().get(position).getThreeEdu(), personStatus.getData().getPageList().getList().get(position).getPhone())));
                                                                        break;
                                                                }
                                                            }
                                                        }, "添加信息");
                                                    } else if (pInfo) {
                                                        PopupWindowUtil.setAddPopupWindow(getView(), getContext(), getActivity(), new DialogFunction() {
                                                            @Override
                                                            public void popupWindow(PopupWindow popupWindow, int num) {
                                                                // This single-option popup ignores num, so any
                                                                // choice opens the person-edit screen.
                                                                openActivityForResult(UpdateClassActivity.class, 0, Pair.create("raise_excessive_treatment_and_particulate_concentration_list1", new PersonInfo.DataBean(personStatus.getData().getPageList().getList().get(position).getId(), personStatus.getData().getPageList().getList().get(position).getTeamId(), personStatus.getData().getPageList().getList().get(position).getWorkId(), personStatus.getData().getPageList().getList().get(position).getInsurance(), personStatus.getData().getPageList().getList().get(position).getTeamName(), personStatus.getData().getPageList().getList().get(position).getPersonUnit(), personStatus.getData().getPageList().getList().get(position).getIsLeader(), personStatus.getData().getPageList().getList().get(position).getUsertype(), personStatus.getData().getPageList().getList().get(position).getWorkName(), personStatus.getData().getPageList().getList().get(position).getThreeEdu(), personStatus.getData().getPageList().getList().get(position).getPhone())));
                                                            }
                                                        }, "添加人员信息");
                                                    } else if (bankInfo) {
                                                        PopupWindowUtil.setAddPopupWindow(getView(), getContext(), getActivity(), new DialogFunction() {
                                                            @Override
                                                            public void popupWindow(PopupWindow popupWindow, int num) {
                                                                openActivityForResult(LabourServiceNameBankActivity.class, 0, Pair.create("announcement_detail", personStatus.getData().getPageList().getList().get(position).getId()), Pair.create("raise_excessive_treatment_and_particulate_concentration_list2", personStatus.getData().getPageList().getList().get(position).getBankId() == null ? "" : personStatus.getData().getPageList().getList().get(position).getBankId()), Pair.create("get_my_attendance", personStatus.getData().getPageList().getList().get(position).getName()));
                                                            }
                                                        }, "添加银行卡");
                                                    }else if(teamInfo){
                                                        PopupWindowUtil.setAddPopupWindow(getView(), getContext(), getActivity(), new DialogFunction() {
                                                            @Override
                                                            public void popupWindow(PopupWindow popupWindow, int num) {
                                                                openActivityForResult(ServiceNameInformationActivity.class, 0, Pair.create("id", personStatus.getData().getPageList().getList().get(position).getId()));
                                                            }
                                                        }, "查看详情");
                                                    }
                                                    // Dismisses the reason dialog after the branch above
                                                    // has opened its popup, or when no flag was set.
                                                    dialog.dismiss();
                                                }
                                            }, "失败原因", "", "补录", "确定");
                                        } else {
                                            openActivityForResult(ServiceNameInformationActivity.class, 0, Pair.create("id", personStatus.getData().getPageList().getList().get(position).getId()));
                                        }

                                        break;
                                    case 1:
                                        // ACTION_DIAL only fills in the dialer with the row's
                                        // phone number and does not place the call, so no call
                                        // permission is needed.
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + personStatus.getData().getPageList().getList().get(position).getPhone()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        }, "查看详细信息", "拨打电话"));
                        // The listener is optional; when set, it gets the uploaded, failed and
                        // not-uploaded counts from the same reply that filled the list.
                        if (numberOfCheck != null)
                            numberOfCheck.number(personStatus.getData().getUpdate(), personStatus.getData().getFailed(), personStatus.getData().getNotUpdate());

                    } else {
                        closeLoading();
                    }
                    break;
                case 1://上传成功
                    // Upload succeeded: the server's msg is shown in a read-only dialog whose
                    // second view is hidden, leaving a single confirm button.
                    DialogUtils.setDialogThisProject(getContext(), new DialogFunction() {
                        @Override
                        public void dialog(View view, View view1, AlertDialog dialog) {
                            EditText editText = (EditText) view;
                            editText.setText(message);
                            editText.setEnabled(false);
                            view1.setVisibility(View.GONE);
                        }
                    }, new DialogFunction() {
                        @Override
                        public void dialogThisProject(AlertDialog dialog, String InputField) {
                            dialog.dismiss();
                        }
                    }, "提示", "", "确定", "");
                    // The loading view is closed and shown again because a reload follows at once:
                    // the not-uploaded list (stUp "0") is fetched again, and that reply replaces
                    // statusToUpload when type is 2.
                    closeLoading();
                    showLoading();
                    Map<String, String> map = new HashMap<>();
                    map.put("stUp", "0");
                    map.put("pageNum", "00");
                    map.put("pageSize", "00");
                    httpUtils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_UPLOAD_STATUS, map, webSID);
                    break;
                // Reached both for a failed upload reply and for a list reply whose code is
                // neither 200 nor 1001. Either way, the server's msg appears under the
                // failed-upload-list title.
                case -2://请求失败
                    srl.setRefreshing(false);
                    closeLoading();
                    DialogUtils.setDialogThisProject(getContext(), new DialogFunction() {
                        @Override
                        public void dialog(View view, View view1, AlertDialog dialog) {
                            EditText editText = (EditText) view;
                            editText.setText(message);
                            editText.setEnabled(false);
                            view1.setVisibility(View.GONE);
                        }
                    }, new DialogFunction() {
                        @Override
                        public void dialogThisProject(AlertDialog dialog, String InputField) {
                            dialog.dismiss();
                        }
                    }, "上传失败人员名单", "", "确定", "");
                    break;
                // A list reply with code "1001" only stops the spinner and loading view, with no
                // dialog.
                case -3:
                    srl.setRefreshing(false);
                    closeLoading();
                    break;
            }
            return false;
        }
    });
    /**
     * Last msg text from either callback, read by the dialogs in handler cases 1 and -2.
     */
    String message;
    /**
     * Receives HttpUtils results. The two parsing callbacks only set fields and send a handler
     * code, and the two failure callbacks post their view work to the UI thread themselves.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void datainfo(String dataInfo) {
            try {
                // Reads only msg and code; a reply that is not valid JSON or lacks either key is
                // only logged, so the loading view stays open.
                JSONObject json = new JSONObject(dataInfo);
                message = json.getString("msg");
                if (json.getString("code").equals("200")) {
                    handler.sendEmptyMessage(1);
                } else
                    handler.sendEmptyMessage(-2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void info(String dataInfo) {
            // Gson fills the whole PersonStatus tree; getCode is then compared to "200" and
            // "1001", so a reply without a code would fail here.
            personStatus = new Gson().fromJson(dataInfo, PersonStatus.class);
            message = personStatus.getMsg();
            if (type == 2) statusToUpload = personStatus;
            if (personStatus.getCode().equals("200"))
                handler.sendEmptyMessage(0);
            else if (personStatus.getCode().equals("1001"))
                handler.sendEmptyMessage(-3);
            else
                handler.sendEmptyMessage(-2);
        }

        @Override
        public void error() {
            // Returns early when the fragment is no longer attached, because the views and the
            // context are then unusable.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                srl.setRefreshing(false);
                closeLoading();
                Toast.makeText(getContext(), "数据格式错误", Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void loginError() {
            // On a login error the loading view is closed and MoreLoginUtils takes over with the
            // current context.
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                closeLoading();
                MoreLoginUtils.moreLogin(getContext());
            });
        }
    };
    /**
     * Set by the host through setNumberOfCheck; it stays null until then, and the handler skips it
     * while null.
     */
    NumberOfCheck numberOfCheck;

    public NumberOfCheck getNumberOfCheck() {
        return numberOfCheck;
    }

    public void setNumberOfCheck(NumberOfCheck numberOfCheck) {
        this.numberOfCheck = numberOfCheck;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_labour_service_name_person_status;
    }

    @Override
    protected void initView(View view) {
        Log.e(PersonStatusFragment.class.getSimpleName() + ".initView:", "i am here");
        // getArguments must be non-null here; when "type" is missing it defaults to 0, which
        // selects the failed list.
        type = getArguments().getInt("type", 0);
        // The loading view is closed again by handler codes 0, 1 (before its reload), -2 and -3,
        // and by both failure callbacks.
        showLoading();
        httpUtils = new HttpUtils(getContext(), viewGetData);
        Map<String, String> map = new HashMap<>();
        switch (type) {
            case 1:
                map.put("stUp", "1");
                tvLabourStatusPersonUpload.setVisibility(View.GONE);
                break;
            case 2:
                map.put("stUp", "0");
                tvLabourStatusPersonUpload.setVisibility(View.VISIBLE);
                break;

            default:
                map.put("stUp", "2");
                tvLabourStatusPersonUpload.setVisibility(View.GONE);
        }
        map.put("pageNum", "00");
        map.put("pageSize", "00");
        // The same map is captured by the refresh listener, so pull-to-refresh repeats this
        // initial filter. Refresh does not show the loading view, and messages 0, -2, -3 and a
        // request error stop the spinner.
        httpUtils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_UPLOAD_STATUS, map, webSID);
        // The adapter itself is attached only when the first successful reply reaches the handler.
        rvLabourServiceNamePersonAndClassSelect.setLayoutManager(new LinearLayoutManager(getContext()));
        // Clears any spinner so that only a user pull shows it; the first load shows the loading
        // view instead.
        srl.setRefreshing(false);
        srl.setOnRefreshListener(() -> httpUtils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_UPLOAD_STATUS, map, webSID));
        ((LabourServiceStatusManageActivity) getActivity()).setToTransData(() -> {
            showLoading();
            Map<String, String> map2 = new HashMap<>();
            map2.put("stUp", "2");
            map2.put("pageNum", "00");
            map2.put("pageSize", "00");
            httpUtils.requestDataByPost(AppUrlUtils.LABOUR_SERVICE_UPLOAD_STATUS, map2, webSID);
        });
    }

    @OnClick(R.id.tv_labour_status_person_upload)
    private void click(View view) {
        switch (view.getId()) {
            case R.id.tv_labour_status_person_upload:
                // Runs only when a not-uploaded list with at least one row has been loaded. The
                // non-empty check also keeps substring(1) below in range.
                if (statusToUpload != null && statusToUpload.getData() != null && statusToUpload.getData().getPageList().getList().size() > 0) {
                    showLoading();
                    StringBuilder builder = new StringBuilder();
                    for (PersonStatus.DataBean.PageListBean.ListBean listbean : statusToUpload.getData().getPageList().getList()) {
                        // Each id is prefixed with a comma and the first one is then cut off. For
                        // example, ids 5, 7 and 9 give ",5,7,9", which becomes "5,7,9".
                        builder.append("," + listbean.getId());
                    }
                    String s = builder.toString().substring(1);
                    Map<String, String> map = new HashMap<>();
                    map.put("ids", s);
                    // The reply is expected back through viewGetData, where code 200 leads to
                    // handler case 1 and the list reload, and any other code leads to case -2.
                    httpUtils.requestDataByPostAndUpImage(AppUrlUtils.LABOUR_PERSON_UPLOAD_STATUS, map, null, null, webSID);
                }

                break;
        }
    }

    /**
     * Lets the host show the three counts; number gets them in the order uploaded, failed, not
     * uploaded, as taken from the reply data in the handler.
     */
    public interface NumberOfCheck {
        void number(int u, int fa, int no);
    }
}
