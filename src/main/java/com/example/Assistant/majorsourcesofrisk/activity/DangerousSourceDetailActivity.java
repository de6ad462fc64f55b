/*
 * Shows one major hazard source's detail screen: its header image, its ledger fields and its list
 * of check records, with actions to add a record, remove the source and open its appendix file.
 * initView reads the id, name and status from the launching Intent, downloads the image on a
 * worker thread and requests the detail. Results come back through the viewGetData callbacks,
 * which store them in fields and post a message number to handler, so all view updates happen in
 * handleMessage. The appendix is downloaded on another thread into a folder on external storage
 * and handed to a viewer app picked by file extension.
 */
package com.example.Assistant.majorsourcesofrisk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.majorsourcesofrisk.entity.DangerousCheckRecord;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.MoreLoginUtils;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_dangerous_source_detail) //重大危险源详情（台账详情）
public class DangerousSourceDetailActivity extends BaseActivity {

    /**
     * Set once in initView from the Intent; every request URL and the POST body in this screen are
     * keyed by it.
     */
    private String dangerousId;
    private String dangerousName;
    private String dangerousStatus;
    /**
     * Null until a detail response with code "200" is parsed; the appendix click checks it for
     * null because the user can tap before the response arrives.
     */
    private DangerousCheckRecord.DataBean.LwDangerBean dangerousData;
    /**
     * The same list object is given to the adapter and read by the item click handler, so
     * positions in both refer to the same record.
     */
    private List<DangerousCheckRecord.DataBean.CheckListBean> dangerousCheckRecords;
    private HttpUtils httpUtils;
    /**
     * Written on the callback's thread in getCode and read in handleMessage case 1; the message
     * send carries it across threads.
     */
    private Bitmap bitmap;
    private int dangerousInfoHidden = 0; //台账详情隐藏（0：显示，1：隐藏）
    private int checkLogsHidden = 0; //检查、整改记录隐藏（0：显示，1：隐藏）


    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView mIvActionbarNameFunction;

    @ViewInject(R.id.iv_actionbar_function)
    private ImageView mIvActionbarFunction;

    @ViewInject(R.id.iv_dangerous_source_detail_image) //台账图片
    private ImageView mIvDangerousSourceDetailImage;

    @ViewInject(R.id.tv_actionbar_name) //重大危险源名字
    private TextView mTvActionbarName;

    @ViewInject(R.id.tv_dangerous_source_detail_name)
    private TextView mTvDangerousSourceDetailName;

    @ViewInject(R.id.tv_dangerous_source_detail_type) //危险源类型
    private TextView mTvDangerousSourceDetailType;

    @ViewInject(R.id.tv_dangerous_source_detail_contacts_and_phone) //联系人电话
    private TextView mTvDangerousSourceDetailContactsAndPhone;

    @ViewInject(R.id.tv_dangerous_source_detail_plan_check_time) //计划检查时间
    private TextView mTvDangerousSourceDetailPlanCheckTime;

    @ViewInject(R.id.tv_dangerous_source_detail_appendix) //附录
    private TextView mTvDangerousSourceDetailAppendix;

    @ViewInject(R.id.tv_dangerous_source_detail_info_remove) //移除
    private TextView mTvDangerousSourceDetailInfoRemove;

    @ViewInject(R.id.tv_dangerous_source_detail_check_record_add) //检查记录新建
    private TextView mTtvDangerousSourceDetailCheckRecordAdd;

    @ViewInject(R.id.tv_dangerous_source_detail_create_and_create_time) //创建人、创建时间
    private TextView mTvDangerousSourceDetailCreateAndCreateTime;

    @ViewInject(R.id.rv_dangerous_source_detail_check_record) //检查记录
    private RecyclerView mRvDangerousSourceDetailCheckRecord;

    @ViewInject(R.id.tv_dangerous_source_detail_add_check_logs) //检查整改新建
    private TextView mTvDangerousSourceDetailAddCheckLogs;

    @ViewInject(R.id.ll_dangerous_source_detail_info) //台账详情
    private LinearLayout mLlDangerousSourceDetailInfo;

    @ViewInject(R.id.ll_dangerous_source_detail_check_logs) //检查整改记录
    private LinearLayout mLlDangerousSourceDetailCheckLogs;

    @Override
    protected void initView() {

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_name_2E8DEE));
        }

        Intent intent = getIntent();
        dangerousId = intent.getStringExtra("major_hazard_source_to_detail_entity_id");
        dangerousName = intent.getStringExtra("major_hazard_source_to_detail_entity_name");
        dangerousStatus = intent.getStringExtra("major_hazard_source_to_detail_entity_status");

        mIvActionbarNameFunction.setVisibility(View.GONE);
        mIvActionbarFunction.setImageResource(R.mipmap.clock_settings);

        // The callback object passed here is where this screen receives every response from these
        // requests.
        httpUtils = new HttpUtils(this, viewGetData);

        // The image is fetched off the main thread because Android does not allow network calls
        // there; the result returns through getCode.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                httpUtils.downloadBitmapByGet(AppUrlUtils.DANGEROUS_GET_SHEET_INFO_DOWNLOAD_PHOTO + "?id=" + dangerousId + "&&flag=0",
                        sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
            }
        });
        thread.start();

        // Loads the ledger detail and check list; the same call is repeated in onActivityResult to
        // refresh after a record is added.
        httpUtils.requestByGet(AppUrlUtils.DANGEROUS_LIST_DETAIL, "id=" + dangerousId,
                sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));

        mRvDangerousSourceDetailCheckRecord.setLayoutManager(new LinearLayoutManager(this));

        // Status "4" gets the same "removed" look as after a successful removal, and both add
        // buttons are hidden so no record can be added to it.
        if (dangerousStatus.equals("4")){
            mTvDangerousSourceDetailInfoRemove.setBackgroundResource(R.drawable.dangerous_circle_btn);
            mTvDangerousSourceDetailInfoRemove.setText("已移除");
            mTvDangerousSourceDetailInfoRemove.setTextColor(getColor(R.color.color11));
            mTtvDangerousSourceDetailCheckRecordAdd.setVisibility(View.GONE);
            mTvDangerousSourceDetailAddCheckLogs.setVisibility(View.GONE);
        }

    }

    //跳页
    @OnClick({R.id.iv_actionbar_back, R.id.iv_actionbar_function, //返回、设置
            R.id.tv_dangerous_source_detail_check_record_add, R.id.tv_dangerous_source_detail_add_check_logs, //检查记录新建，检查记录新建（二选一）
            R.id.rl_dangerous_source_detail_info, R.id.rl_dangerous_source_detail_check_record, //隐藏的台账详情、检查整改记录
            R.id.tv_dangerous_source_detail_appendix, //查看附录
            R.id.tv_dangerous_source_detail_info_remove,
            R.id.tv_actionbar_instruction
    })
    private void click(View view) {
        // Both back ids and both add ids share one branch each, so the two add buttons open the
        // same screen with the same extras.
        switch (view.getId()){

            case R.id.iv_actionbar_function: //跳转设置界面
                openActivity(DangerousSettingActivity.class);
                break;

            case R.id.tv_actionbar_instruction: //返回
            case R.id.iv_actionbar_back: //返回
                finish();
                break;

            // Started with startActivityForResult so that onActivityResult can reload the detail
            // when the add screen reports result code 1.
            case R.id.tv_dangerous_source_detail_check_record_add: //检查记录新建
            case R.id.tv_dangerous_source_detail_add_check_logs: //检查记录新建
                Intent intent = new Intent(this, AddDangerousSourceActivity.class);
                intent.putExtra("major_hazard_source_to_add_dangerous_id_fragment_type", dangerousId);
                intent.putExtra("major_hazard_source_to_add_dangerous_name_fragment_type", dangerousName);
                startActivityForResult(intent, 1);
                break;

            // Each tap flips the flag and the section's visibility together, so the flag always
            // matches what is on screen.
            case R.id.rl_dangerous_source_detail_info: //隐藏的台账详情
                if (dangerousInfoHidden == 0){
                    mLlDangerousSourceDetailInfo.setVisibility(View.GONE);
                    dangerousInfoHidden = 1;
                }else {
                    mLlDangerousSourceDetailInfo.setVisibility(View.VISIBLE);
                    dangerousInfoHidden = 0;
                }
                break;

            case R.id.rl_dangerous_source_detail_check_record: //隐藏的检查整改记录
                if (checkLogsHidden == 0){
                    mLlDangerousSourceDetailCheckLogs.setVisibility(View.GONE);
                    checkLogsHidden = 1;
                }else {
                    mLlDangerousSourceDetailCheckLogs.setVisibility(View.VISIBLE);
                    checkLogsHidden = 0;
                }
                break;

            case R.id.tv_dangerous_source_detail_appendix: //查看附录
                // constructionPlan is both the text shown in the appendix field and the file name
                // used for saving, so nothing is downloaded when it is null or empty.
                if (dangerousData != null && dangerousData.getConstructionPlan() != null){
                    if (!dangerousData.getConstructionPlan().equals("")){
                        threadDownFile = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Same endpoint as the header image but with flag=1; the saved
                                // file takes the appendix text as its name.
                                downFile(AppUrlUtils.DANGEROUS_GET_SHEET_INFO_DOWNLOAD_PHOTO + "?id=" + dangerousId + "&&flag=1",
                                        dangerousData.getConstructionPlan());
                            }
                        });
                        threadDownFile.start();
                    }
                }
                break;

            case R.id.tv_dangerous_source_detail_info_remove: //移除重大危险源
                // The removal request carries only the id; a "200" reply arrives in info and is
                // handled as message 2.
                Map<String, String> map = new HashMap<>();
                map.put("id", dangerousId);
                httpUtils.requestDataByPost(AppUrlUtils.DANGEROUS_DELETE_DANGEROUS_RESOURCE,
                        map, sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode, so any child screen that returns 1
        // triggers a fresh detail request.
        if (resultCode == 1){

            httpUtils.requestByGet(AppUrlUtils.DANGEROUS_LIST_DETAIL, "id=" + dangerousId,
                    sharedPreferenceUtils.readString(SharedPreferencesName.WEBSID));
        }
    }

    private Thread threadDownFile;

    /**
     * Created while the Activity is constructed on the main thread, so it uses the main looper and
     * handleMessage may touch views. Returning false lets Handler's own handleMessage run too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){

                // Runs each time a detail response is parsed, so after a refresh a new adapter
                // replaces the old one and the list shows the latest records.
                case 0: //初始化页面
                    mTvActionbarName.setText(dangerousData.getName());
                    mTvDangerousSourceDetailName.setText(dangerousData.getName());
                    mTvDangerousSourceDetailType.setText(dangerousData.getKindName());
                    // Each name keeps only the text after its first comma, e.g. "12,Zhang" gives
                    // "Zhang"; with no comma indexOf is -1, so substring(0) keeps the whole
                    // string. Two lines result: principal and phone, then checker and phone.
                    mTvDangerousSourceDetailContactsAndPhone.setText(String.format("%s     %s\n%s     %s",
                            dangerousData.getPrincipal().substring(dangerousData.getPrincipal().indexOf(",") + 1),
                            dangerousData.getPrincipalPhone(),
                            dangerousData.getChecker().substring(dangerousData.getChecker().indexOf(",") + 1),
                            dangerousData.getCheckPhone()));
                    mTvDangerousSourceDetailPlanCheckTime.setText(dangerousData.getTimingCheck());
                    mTvDangerousSourceDetailAppendix.setText(dangerousData.getConstructionPlan());
                    mTvDangerousSourceDetailCreateAndCreateTime.setText(String.format("创建人:%s     创建时间:%s",
                            dangerousData.getCreateName(),
                            dangerousData.getCreateTime()));

                    BaseRecyclerAdapter<DangerousCheckRecord.DataBean.CheckListBean> baseRecyclerAdapter =
                            new BaseRecyclerAdapter<DangerousCheckRecord.DataBean.CheckListBean>(
                                    dangerousCheckRecords, R.layout.item_dangerous_source_detail
                            ) {
                                @Override
                                protected void onBindViewHolder(YoungSmartViewHolder holder, DangerousCheckRecord.DataBean.CheckListBean checkListBean, int position) {
                                    // createTime is taken as epoch milliseconds and shown as a
                                    // date only, e.g. 1577836800000 is shown as 2020-01-01 in a
                                    // UTC+8 time zone.
                                    holder.text(R.id.tv_item_dangerous_source_time, new SimpleDateFormat("yyyy-MM-dd").format(new Date(checkListBean.getCreateTime())));
                                    holder.text(R.id.tv_item_dangerous_source_detail_plan_check_time, String.format("计划检查时间:%s", checkListBean.getTimingCheck()));
                                    // Only "0" counts as normal with a blue marker; every other
                                    // status value shows the red marker and "abnormal", both in
                                    // the same text colour.
                                    if (checkListBean.getStatus().equals("0")) { //状态
                                        holder.image(R.id.civ_item_dangerous_source_detail, R.color.color_name_238AF9);
                                        holder.text(R.id.tv_item_dangerous_source_detail_status, setTextColors("正常", getResources().getColor(R.color.color_333333)));
                                    } else {
                                        holder.image(R.id.civ_item_dangerous_source_detail, R.color.color_name_D21B12);
                                        holder.text(R.id.tv_item_dangerous_source_detail_status, setTextColors("异常", getResources().getColor(R.color.color_333333)));
                                    }
                                    holder.visible(R.id.civ_item_dangerous_source_detail); //圆形状态框显示
                                }
                            };

                    mRvDangerousSourceDetailCheckRecord.setAdapter(baseRecyclerAdapter);

                    baseRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() { //检查记录item(跳转详情)
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(DangerousSourceDetailActivity.this, CheckRecordDetailActivity.class);
                            // The position indexes dangerousCheckRecords, so the detail screen
                            // gets the id of the tapped record.
                            intent.putExtra("major_hazard_source_to_check_detail_entity", dangerousCheckRecords.get(position).getId());

                            startActivity(intent);
                        }
                    });

                    break;

                case 1: //初始化头部图片
                    mIvDangerousSourceDetailImage.setImageBitmap(bitmap); //头部图片
                    // The image download thread is interrupted once its bitmap has been shown.
                    thread.interrupt();
                    break;

                // The button is restyled like the status "4" case before the screen closes, and
                // setResult(1) tells the caller that the source was removed.
                case 2: //删除成功
                    mTvDangerousSourceDetailInfoRemove.setBackgroundResource(R.drawable.dangerous_circle_btn);
                    mTvDangerousSourceDetailInfoRemove.setText("已移除");
                    mTvDangerousSourceDetailInfoRemove.setTextColor(getColor(R.color.color11));
                    setResult(1);
                    finish();
                    Toast.makeText(DangerousSourceDetailActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                    break;

                // A login error hands control to MoreLoginUtils to sign in again; the screen keeps
                // whatever it already shows.
                case -2: //登录状态过期，重新登录
                    MoreLoginUtils.moreLogin(DangerousSourceDetailActivity.this);
                    break;

            }
            return false;
        }
    });

    /**
     * Each callback only stores data and posts a message number: 0 for detail loaded, 1 for image
     * ready, 2 for removal done, -2 for login expired.
     */
    private ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void getData(String string) {
            try {
                JSONObject jsonObject = new JSONObject(string);

                // Any other code, or a body that is not JSON, leaves the fields unchanged and
                // sends no message, so the screen stays as it was.
                if (jsonObject.getString("code").equals("200")) {

                    Gson gson = new Gson();

                    // Gson maps the whole response onto DangerousCheckRecord, whose data holds
                    // both the ledger entry and its check list.
                    DangerousCheckRecord dangerousCheckRecord = gson.fromJson(string, new TypeToken<DangerousCheckRecord>(){}.getType());

                    dangerousData = dangerousCheckRecord.getData().getLwDanger();
                    dangerousCheckRecords = dangerousCheckRecord.getData().getCheckList();

                    handler.sendEmptyMessage(0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void loginError() {
            handler.sendEmptyMessage(-2);
        }

        @Override
        public void getCode(Bitmap bitmap) {
            DangerousSourceDetailActivity.this.bitmap = bitmap;
            handler.sendEmptyMessage(1);
        }

        // Only a "200" code leads to the removed state; other replies are ignored without telling
        // the user.
        @Override
        public void info(String string) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                if (jsonObject.getString("code").equals("200")) {
                    handler.sendEmptyMessage(2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 根据传入字符串和色值获取编辑过后的SpannableString
     *
     * @return SpannableString
     */
    private SpannableString setTextColors(String string, int color){
        SpannableString spannableString = new SpannableString(string);
        // The span covers the whole string from 0 to its length; EXCLUSIVE_EXCLUSIVE means text
        // later added at either end does not take the colour.
        spannableString.setSpan(new ForegroundColorSpan(color),
                0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Holds the header image download thread started in initView so that handleMessage case 1 can
     * interrupt it.
     */
    Thread thread;

    /**
     * Runs on threadDownFile. Fetches netFileUrl with 5-second connect and read timeouts, buffers
     * the whole body in memory, saves it under the jztech folder as fileName unless that file
     * already exists, then opens it with openPDF. Any exception is printed and the method ends
     * with nothing opened.
     */
    private void downFile(String netFileUrl, String fileName){

        InputStream inputStream = null;
        java.net.HttpURLConnection urlConn = null;
        try {
            java.net.URL url = new java.net.URL(netFileUrl);
            urlConn=(java.net.HttpURLConnection)url.openConnection();
            urlConn.setRequestMethod("GET");
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setConnectTimeout(5000);//设置超时时间
            urlConn.setReadTimeout(5000);
            urlConn.connect();

            // Any status other than 200 skips saving and opening; the finally block still closes
            // the connection.
            if (urlConn.getResponseCode() == 200){
                inputStream = urlConn.getInputStream();

                // A one-byte buffer makes read return 1 per byte and -1 at end of stream, so the
                // loop stops exactly when the body ends.
                byte [] ch = new byte[1];
                ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
                BufferedOutputStream out = new BufferedOutputStream(swapStream);
                int length = inputStream.read(ch);
                while (length > 0) {
                    out.write(ch);
                    length = inputStream.read(ch);
                }
                out.close();

                // The jztech folder is made when the app starts (MyApplication).
                String sdCardDir = Environment.getExternalStorageDirectory() + "/jztech/";
                // fileName comes from the server's appendix text, so it may hold path parts such
                // as "../".
                File file = new File(sdCardDir + fileName);
                String baseDirPath = new File(sdCardDir).getCanonicalPath() + File.separator;
                // Canonical paths resolve ".." and links; a name like "../x.pdf" points outside
                // the folder, so the method returns without writing or opening anything.
                if (!file.getCanonicalPath().startsWith(baseDirPath)){
                    urlConn.disconnect();
                    return;
                }
                // An existing file with the same name is kept and opened as is, so later downloads
                // of that name are not written.
                if (! file.exists()){
                    // 获取文件的byte[]数组
                    byte[] data = swapStream.toByteArray();
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        fos.write(data);
                    } finally {
                        fos.close();
                    }
                }
                // The connection is closed before the viewer is launched; the finally block's
                // second disconnect happens after openPDF returns.
                urlConn.disconnect();
                openPDF(file);
            }
        }catch(Exception e){
            e.printStackTrace();
            System.out.println(e.getMessage());
        }finally {
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (urlConn != null){
                urlConn.disconnect();
            }
        }
    }

    /**
     * Launches a viewer for the file only when getFileType knows its extension and the file
     * exists; otherwise it returns quietly.
     */
    private void openPDF(File file){

        if (getFileType(file) == null){
            return;
        }

        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, getFileType(file));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(intent);
            } catch (Exception e) {
                // 没有可打开该文件的应用时忽略
            }
        }
    }


    /**
     * Maps the file name's extension to a MIME type, ignoring case, e.g. "Plan.PDF" gives
     * "application/pdf" and "a.docx" gives "application/msword". An unknown extension gives null,
     * which openPDF takes as "do not open".
     */
    private String getFileType(File f){
        String type = "";

        String fileName = f.getName();
        // The last dot-separated part is taken as the extension, so "a.b.pdf" yields "pdf"; a name
        // with no dot compares the whole name.
        String[] fileNames = fileName.split("\\.");

        if (fileNames[fileNames.length-1].toUpperCase().equals("MP3")){
            type = "audio/mpeg";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("M4A")){
            type = "audio/mp4";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("WAV")){
            type = "audio/x-wav";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("AMR")){
            type = "audio/amr";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("AWB")){
            type = "audio/amr-wb";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("WMA")){
            type = "audio/x-ms-wma";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("OGG")){
            type = "application/ogg";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("MID")){
            type = "audio/midi";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("XMF")){
            type = "audio/midi";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("RTTTL")){
            type = "audio/midi";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("SMF")){
            type = "audio/sp-midi";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("IMY")){
            type = "audio/imelody";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("MP4")){
            type = "video/mp4";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("M4V")){
            type = "video/mp4";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("3GP")){
            type = "video/3gpp";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("3GPP")){
            type = "video/3gpp";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("3G2")){
            type = "video/3gpp2";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("3GPP2")){
            type = "video/3gpp2";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("WMV")){
            type = "video/x-ms-wmv";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("JPG")){
            type = "image/jpeg";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("JPEG")){
            type = "image/jpeg";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("GIF")){
            type = "image/gif";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("PNG")){
            type = "image/png";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("BMP")){
            type = "image/x-ms-bmp";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("WBMP")){
            type = "image/vnd.wap.wbmp";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("M3U")){
            type = "audio/x-mpegurl";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("PLS")){
            type = "audio/x-scpls";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("WPL")){
            type = "application/vnd.ms-wpl";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("WMV")){
            type = "video/x-ms-wmv";
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("DOC")){
            type = "application/msword";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("DOCX")){
            type = "application/msword";
            return type;
        }else if (fileNames[fileNames.length-1].toUpperCase().equals("PDF")){
            type = "application/pdf";
            return type;
        }else {
            // Callers rely on null, not an empty string, to mean the type is unknown.
            return null;
        }

        return type;
    }

}
