/*
 * Shows a project's analysis dashboard: worker and manager attendance with ring charts,
 * device-online pages, an environment card, a video preview, and a project switcher. Statistics
 * come from the server, or first from the JSON cached under "serializable_intent_three". Both
 * sources end in message 0 on the handler, and that message redraws every section from the shared
 * projectStatistics field. Picking another office in the bottom dialog updates the label at once,
 * asks the server to switch, and then either refetches or puts back the last confirmed name. A
 * picked local image is cropped and shown as the background of one tile.
 */
package com.example.Assistant.modules.Projects.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.adapter.ProjectDeviceOnlineAdaper;
import com.example.Assistant.modules.Application.appModule.measuring.view.activity.CommonScanActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view.LcProjectHomeActivity;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.modules.Main.view.LoginActivity;
import com.example.Assistant.modules.Projects.entities.ProjectStatistics;
import com.example.Assistant.raise.activity.RaiseProjectListActivity;
import com.example.Assistant.servicenamemanager.activity.PersonStatisticsActivity;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.ResultCode;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.utils.RxPhotoTool;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.view.ProjectRingView;
import com.example.Assistant.viewinject.ViewInject;
import com.gcssloop.widget.RCRelativeLayout;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
项目分析fragment
 */

public class ProjectsAnalysisFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(R.id.perject_scan)
    private ImageView perjectScan;

    @ViewInject(R.id.project_name_select)
    private TextView projectNameSelect;

    @ViewInject(R.id.srl_project_analysis_fragment_layout_refresh)
    private SwipeRefreshLayout srlProjectAnalysisFragmentLayoutRefresh;

    @ViewInject(R.id.rv_analysis_fragment_raise)
    private RecyclerView rvAnalysisFragmentRaise;

    @ViewInject(R.id.project_manager_registration_number)
    private TextView managerRegistrationNumber;

    @ViewInject(R.id.project_manager_onhand_number)
    private TextView managerOnhandNumber;

    @ViewInject(R.id.project_manager_onhand_number_per)
    private ProjectRingView managerOnhandNumberPer;

    @ViewInject(R.id.project_registration_number)
    private TextView registrationNumber;

    @ViewInject(R.id.project_onhand_number)
    private TextView onhandNumber;

    @ViewInject(R.id.project_onhand_number_per)
    private ProjectRingView onhandNumberPer;

    @ViewInject(R.id.vp_project_device_online_statistics)
    private ViewPager deviceOnlineStatistics;

    @ViewInject(R.id.project_open_person_manager)
    private RCRelativeLayout openPersonManager;

    @ViewInject(R.id.project_open_person_werker)
    private RCRelativeLayout openPersonWerker;

    @ViewInject(R.id.project_open_local_image)
    private RCRelativeLayout openLocalImage;

    @ViewInject(R.id.project_video_preview_image)
    private ImageView videoPreviewImage;

    @ViewInject(R.id.project_video_preview_shade)
    private RelativeLayout videoPreviewShade;

    @ViewInject(R.id.project_open_vidoe_list)
    private LinearLayout openVidoeList;

    /**
     * Holds the offices parsed from the cached office list. Its order matches dialogList, so one
     * dialog position indexes both lists.
     */
    private List<AllOffice> allOffices;
    private WorkButtomDialog dialog;
    private List<String> dialogList = new ArrayList<>();
    private ProjectDeviceOnlineAdaper projectDeviceOnlineAdaper;

    /**
     * Holds the latest statistics. It stays null until the cache or a server answer with code
     * "200" fills it, and the handler draws nothing while it is null.
     */
    private ProjectStatistics projectStatistics;
    /**
     * Holds the last office name the server accepted. setOfficeId uses it to restore the label
     * when a switch fails.
     */
    private String officeName;

    /**
     * Network callbacks never touch views. They send messages here, and the Handler runs them on
     * the looper of the thread that built the fragment. Message -1 opens the login screen. Message
     * 0 always stops the refresh spinner, so the spinner also ends after a failed request. The
     * sections are redrawn only when statistics exist.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what){
            case -1:
                openActivity(LoginActivity.class);
            break;
            case 0:
                srlProjectAnalysisFragmentLayoutRefresh.setRefreshing(false);
                if (projectStatistics != null){
                    setRaise();
                    setTitleDialog();
                    setProjectStatisticsData();
                    setVideoPreviewImage();
                }
            break;
        }

        return false;
    });

    /**
     * Builds the preview URL from the statistics image path plus the websid session value read
     * from shared preferences. Glide loads it into the preview. The same default background shows
     * while it loads and if the load fails.
     */
    private void setVideoPreviewImage() {

        String url = AppUrlUtils.VIDEO_IMAGE + "?imagePath=" + projectStatistics.getImg() + "&&"
                + "websid=" + SharedPreferenceUtils.getSharedUtils(getContext()).readString(SharedPreferencesName.WEBSID);
        Glide.with(getContext()).load(url).error(R.mipmap.project_preview_video_bg).
                placeholder(R.mipmap.project_preview_video_bg)
                .fallback(R.mipmap.project_preview_video_bg)
                .into(videoPreviewImage);

        // The shade is hidden only when the project has at least one video. With a count of 0 it
        // is shown again.
        if (projectStatistics.getVideoCount() != 0){
            videoPreviewShade.setVisibility(View.GONE);
        } else {
            videoPreviewShade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills both attendance blocks. "Workers" and "Managers" give the registered counts, while
     * "Worker" and "Manager" give the on-hand counts. Each rate goes to a ring view in blue or
     * orange, and the whole statistics object goes to the device-online pager adapter.
     */
    private void setProjectStatisticsData() {

        registrationNumber.setText(String.valueOf(projectStatistics.getRecord().getWorkers()));
        onhandNumber.setText(String.valueOf(projectStatistics.getRecord().getWorker()));
        onhandNumberPer.setProgressColor(Color.parseColor("#45A9FF"));
        onhandNumberPer.setProgress(projectStatistics.getRecord().getWorkerRate());

        managerRegistrationNumber.setText(String.valueOf(projectStatistics.getRecord().getManagers()));
        managerOnhandNumber.setText(String.valueOf(projectStatistics.getRecord().getManager()));
        managerOnhandNumberPer.setProgressColor(Color.parseColor("#FFBC6D"));
        managerOnhandNumberPer.setProgress(projectStatistics.getRecord().getManagerRate());

        projectDeviceOnlineAdaper.setProjectStatistics(projectStatistics);
    }

    /**
     * Creates a new bottom dialog on every call, handing it the shared dialogList. CutProject then
     * refills that same list instance and attaches the item click handler.
     */
    private void setTitleDialog() {

        dialog = new WorkButtomDialog(getContext(), dialogList, true, true);
        CutProject();
    }

    /**
     * Shows the raise record as a single card in the RecyclerView. A new adapter is set on every
     * redraw, so the card always reflects the current statistics.
     */
    private void setRaise(){

        if (projectStatistics != null){
            if (projectStatistics.getRaise() != null){
                List<ProjectStatistics.ProjectStatisticsRaise> list = new ArrayList<>();
                list.add(projectStatistics.getRaise());

                BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<ProjectStatistics.ProjectStatisticsRaise>
                        (list, R.layout.item_fragment_analysis_raise) {
                    @Override
                    protected void onBindViewHolder(YoungSmartViewHolder holder, ProjectStatistics.ProjectStatisticsRaise model, int position) {

                        // Each field of the one model goes into its own text view, with units
                        // added in the format strings.
                        holder.text(R.id.tv_analysis_project_environment_time, String.format("数据更新: %s", model.getDate()));
                        // The format puts two spaces between the number and the unit, as setText
                        // requires. For example, "57  ug/m³" gets its unit part shrunk and greyed.
                        holder.text(R.id.tv_analysis_project_environment_number, setText(String.format("%d  ug/m³", model.getPm10())));
                        holder.text(R.id.tv_analysis_project_environment_area, model.getArea());
                        holder.text(R.id.tv_analysis_project_environment_standard, String.format("%d", model.getCont10()));

                        // Cont10 is the baseline for the percentage. This first branch catches
                        // zero before any division, so no later branch can divide by zero. It
                        // shows no arrow and "0".
                        if (model.getCont10() == 0){
                            holder.image(R.id.tv_analysis_project_environment_up_and_down, 0);
                            holder.text(R.id.tv_analysis_project_environment_percent, String.format("%d", 0));
                        }else if (model.getCont10() > model.getPm10()){
                            holder.image(R.id.tv_analysis_project_environment_up_and_down, R.mipmap.low);
                            holder.text(R.id.tv_analysis_project_environment_percent,
                                    String.format("%d%s", ((model.getCont10() - model.getPm10()) * 100) / model.getCont10(), "%"));
                        }else if (model.getCont10() < model.getPm10()){
                            holder.image(R.id.tv_analysis_project_environment_up_and_down, R.mipmap.high);
                            holder.text(R.id.tv_analysis_project_environment_percent,
                                    String.format("%d%s", ((model.getPm10() - model.getCont10()) * 100) / model.getCont10(), "%"));
                        }else {
                            holder.image(R.id.tv_analysis_project_environment_up_and_down, 0);
                            holder.text(R.id.tv_analysis_project_environment_percent, String.format("%d", 0));
                        }

                        // An empty or null wind speed is shown as "0m/s" instead of an empty
                        // value.
                        holder.text(R.id.tv_analysis_project_environment_cloud_speed,
                                String.format("%sm/s", TextUtils.isEmpty(model.getFengsu()) ? "0" : model.getFengsu()));
                        holder.text(R.id.tv_analysis_project_environment_temperature, String.format("%d%sRH", model.getSidu(), "%"));
                        holder.text(R.id.tv_analysis_project_environment_pm25, String.format("%s" + "μg/m³", model.getPm25()));
                    }

                    @Override
                    public int getItemCount() {
                        // Pins the card count at one, matching the one-item list built above.
                        return 1;
                    }
                };
                rvAnalysisFragmentRaise.setAdapter(baseRecyclerAdapter);
                // Tapping the card opens the raise project list. The model and position are
                // ignored.
                baseRecyclerAdapter.setOnItemClickListener((viewHolder, view1, position, model) -> {
                    openActivity(RaiseProjectListActivity.class);
                });
            }
        }
    }

    /**
     * Sets up views after the layout has been inflated. It can draw cached statistics before any
     * network answer arrives.
     */
    @Override
    protected void initView(View view) {

        // Restores the statistics last saved by getData. It queues message 0 so the handler draws
        // them, and that message is handled only after initView returns, once the adapters below
        // exist.
        String projectAnalysisData = sharedPreferenceUtils.readString("serializable_intent_three");
        if (!TextUtils.isEmpty(projectAnalysisData)){
            projectStatistics = new Gson().fromJson(projectAnalysisData, ProjectStatistics.class);
            handler.sendEmptyMessage(0);
        }

        // The pager adapter is created here, and setProjectStatisticsData later feeds it.
        projectDeviceOnlineAdaper = new ProjectDeviceOnlineAdaper(getActivity());
        deviceOnlineStatistics.setAdapter(projectDeviceOnlineAdaper);

        rvAnalysisFragmentRaise.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off so the list does not scroll on its own inside the refresh
        // layout.
        rvAnalysisFragmentRaise.setNestedScrollingEnabled(false);

        // The office name comes from the shared store. It is replaced once the server accepts
        // another office picked in the dialog.
        officeName = SharedPreferenceUtils.getSharedUtils(getContext()).readString("office_name");

        // Pulling to refresh simply refetches. The handler stops the spinner whatever the outcome.
        srlProjectAnalysisFragmentLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // The label starts from the same stored office name as officeName, so the two agree until
        // the user picks an office.
        projectNameSelect.setText(SharedPreferenceUtils.getSharedUtils(getContext()).readString("office_name"));
        perjectScan.setOnClickListener(this);
        projectNameSelect.setOnClickListener(this);

        openVidoeList.setOnClickListener(this);
        openLocalImage.setOnClickListener(this);
        openPersonWerker.setOnClickListener(this);
        openPersonManager.setOnClickListener(this);
    }

    /**
     * Posts to the analysis endpoint with no parameters. On code "200" the data replaces
     * projectStatistics and is cached as JSON for the next initView. For any other code, or on an
     * error, the old statistics stay. Every path ends in message 0.
     */
    public void getData(){

        OKhttpManager.getInstance(getContext()).post(AppUrlUtils.GET_ANALYSIS_DATA, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // The fastjson TypeReference keeps the generic type, so getData() returns a
                // ProjectStatistics instead of a plain JSON map.
                ResultCode<ProjectStatistics> rm = JSON.parseObject(response, new TypeReference<ResultCode<ProjectStatistics>>() {}.getType());
                if ("200".equals(rm.getCode())){
                    // The response is saved before it is assigned, and the saved copy is what
                    // initView reads back with Gson on a later start.
                    sharedPreferenceUtils.saveString("serializable_intent_three", JSON.toJSONString(rm.getData()));
                    projectStatistics = rm.getData();
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(String errorMsg) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Starts the first fetch as soon as the fragment is attached, before onCreateView and initView
     * build its views.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getData();
    }

    /**
     * Reads the office list JSON string stored under ALLOFFICE. Only when its "code" is "200" does
     * it parse "data" into allOffices and build the dialog items. In every other case allOffices
     * and dialogList keep their previous contents.
     */
    public void CutProject() {
        if (SharedPreferencesHelper.getInstance(getContext()).get(SharedPreferencesName.ALLOFFICE, "") != null) {
            JSONObject officeListJson = JSONObject.parseObject((String) SharedPreferencesHelper.getInstance(getContext()).get(SharedPreferencesName.ALLOFFICE, ""));
            if (officeListJson == null) {
                return;
            } else {
                if (officeListJson.getString("code").equals("200")) {
                    //解析json
                    allOffices = JSON.parseArray(officeListJson.getString("data"), AllOffice.class);
                    initDialog();

                } else {
                    return;
                }
            }
        }
    }

    /**
     * Rebuilds the dialog labels from the office names in the same order, so a click position maps
     * directly to allOffices.
     */
    private void  initDialog () {
        dialogList.clear();
        for (int i=0;i<allOffices.size();i++){
            dialogList.add(allOffices.get(i).getName());
        }
        // On a pick, the label changes before the server confirms. setOfficeId then either keeps
        // it or rolls it back.
        dialog.setOnItemDialogClickListener((view, position) -> {
            projectNameSelect.setText(dialogList.get(position));
            setOfficeId(allOffices.get(position).getId());
            dialog.dismiss();
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.projectanalysis_fragment;
    }

    /**
     * Sends the chosen office id as form field "id" to the switch-office URL.
     */
    public void setOfficeId(String id){
        MainUrl mainUrl = new MainUrl();
        OKhttpManager instance = OKhttpManager.getInstance(getContext());
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        instance.sendComplexForm(mainUrl.setOfficeid(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // The confirmed name is read from the label on the handler thread, because the
                // label was already set to the picked office. The refetch then loads that office's
                // statistics.
                handler.post(() -> officeName = projectNameSelect.getText().toString());
                getData();
            }

            @Override
            public void onFail() {
                // The label goes back to the last confirmed office name and a retry message is
                // shown, both on the handler thread.
                handler.post(() -> {
                    projectNameSelect.setText(officeName);
                    toast("切换项目失败, 请重试");
                });
            }
        });
    }

    /**
     * Styles the text from the first double space to the end at 12sp in the grey colour. The
     * string must contain two spaces in a row, because a missing one gives index -1.
     */
    private SpannableString setText(String str){
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 12)), str.indexOf("  "), str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.rgba_0_0_0_65)), str.indexOf("  "), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString setText2(String str){
        SpannableString spannableString = new SpannableString(str);

        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 24)), str.indexOf("\n"), str.indexOf(" "),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.rgba_0_0_0_65)), str.indexOf(" "), str.indexOf("  "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 12)), str.indexOf(" "), str.indexOf("  "),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 10)), str.indexOf("  "), str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.rgba_0_0_0_45)), str.indexOf("  "), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private SpannableString setText3(String str){
        SpannableString spannableString = new SpannableString(str);

        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 18)), str.indexOf("  "), str.indexOf("台"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.rgba_0_0_0_85)), str.indexOf("  "), str.indexOf("台"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private SpannableString setText4(String str){
        SpannableString spannableString = new SpannableString(str);

        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 30)), str.indexOf(" "), str.indexOf("条"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.rgba_58_165_253_100)), str.indexOf(" "), str.indexOf("条"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 10)), str.indexOf("  ") + 1, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private SpannableString setText5(String str){
        SpannableString spannableString = new SpannableString(str);

        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.color_name_999999)), str.indexOf("("), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    private SpannableString setText6(String str){
        SpannableString spannableString = new SpannableString(str);

        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.rgba_0_0_0_85)), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 12)), str.indexOf("\n"), str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
    /**
     * Starts uCrop on the picked image. The output file goes in the app cache directory, named
     * from the current time to the second with a ".jpeg" suffix.
     */
    private void initUCrop(Uri uri) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        long time = System.currentTimeMillis();
        String fileName = sdf.format(new Date(time));
        Uri photoPath = Uri.fromFile(new File(getContext().getCacheDir(), fileName + ".jpeg"));

        UCrop.Options options_settings = new UCrop.Options();
        options_settings.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options_settings.setToolbarColor(ActivityCompat.getColor(getContext(), R.color.bar_bule));
        options_settings.setStatusBarColor(ActivityCompat.getColor(getContext(), R.color.bar_bule));
        // The animation duration is in milliseconds. Zero grid rows and columns draw no guide
        // lines inside the crop frame.
        options_settings.setImageToCropBoundsAnimDuration(666);
        options_settings.setCropGridColumnCount(0);
        options_settings.setCropGridRowCount(0);

        // The crop is fixed at 2:1 and the result is capped at 1600 by 900. For a 2:1 crop the
        // width cap is reached first, so the output is at most 1600 by 800. Starting from the
        // fragment sends the result back to this fragment's onActivityResult.
        UCrop.of(uri, photoPath)
                .withAspectRatio(2, 1)
                .withMaxResultSize(1600, 900)
                .withOptions(options_settings)
                .start(getContext(),this);
    }

    /**
     * Handles the two-step image flow. A gallery pick first opens the cropper, and the crop result
     * then becomes the background of the local image tile. Each result is logged first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult requestCode: " + requestCode);
        Log.e("TAG", "onActivityResult resultCode: " + resultCode);
        Log.e("TAG", "onActivityResult data: " + data);
        switch (requestCode){
            // A picked image comes back with request code GET_IMAGE_FROM_PHONE, and its Uri is
            // passed on to cropping.
            case RxPhotoTool.GET_IMAGE_FROM_PHONE:
                if (resultCode == getActivity().RESULT_OK){
                    Uri imageUri = data.getData();
                    initUCrop(imageUri);
                }
            break;


            // The crop result Uri is turned into a file path through RxPhotoTool, decoded into a
            // Bitmap, and wrapped as the tile's background drawable.
            case UCrop.REQUEST_CROP:
                if (resultCode == getActivity().RESULT_OK) {
                    Uri resultUri = UCrop.getOutput(data);
                    File bitmapFile = getImageFile(resultUri);
                    Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    openLocalImage.setBackground(bitmapDrawable);

                } else if (resultCode == UCrop.RESULT_ERROR) {
                    final Throwable cropError = UCrop.getError(data);
                    toast("文件处理失败, 请重新选择");
                }
            break;


            case UCrop.RESULT_ERROR:
                final Throwable cropError = UCrop.getError(data);
                toast("文件处理失败, 请重新选择");
            break;
        }
    }


    /**
     * Shows a long toast using the fragment's context.
     */
    public void toast(String s){
        Toast.makeText(getContext(),s, Toast.LENGTH_LONG).show();
    }

    /**
     * Turns a content Uri into a File through RxPhotoTool's absolute path lookup, so BitmapFactory
     * can decode it by path.
     */
    private File getImageFile(Uri uri) {
        String path = RxPhotoTool.getImageAbsolutePath(getContext(), uri);
        return new File(path);
    }

    /**
     * Sends each clickable view to its screen: scanning, the project switcher, the gallery picker,
     * person statistics, or the video project home.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.perject_scan:
                openActivity(CommonScanActivity.class);
            break;

            case R.id.project_name_select:
                // The dialog is built in setTitleDialog, by the handler after message 0 with
                // statistics, or here on the first tap if that has not happened yet.
                if (dialog == null){
                    setTitleDialog();
                }
                dialog.show();

            break;

            case R.id.project_open_local_image:
                // The gallery picker is started from this fragment, so its result comes back to
                // onActivityResult.
                RxPhotoTool.openLocalImage(this);
            break;

            case R.id.project_open_person_werker:
                // The same statistics screen serves both tiles. The "flag" extra is 1 for the
                // worker tile and 2 for the manager tile.
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 1));
            break;

            case R.id.project_open_person_manager:
                openActivity(PersonStatisticsActivity.class, Pair.create("flag", 2));
            break;

            case R.id.project_open_vidoe_list:
                // The video list opens with a plain Intent and no extras.
                startActivity(new Intent(getContext(), LcProjectHomeActivity.class));
            break;
        }
    }
}
