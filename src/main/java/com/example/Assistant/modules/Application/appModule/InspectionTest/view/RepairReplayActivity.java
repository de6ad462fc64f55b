/*
 * Lets the user write a reply to a safety or quality inspection item, attach up to nine images,
 * and send it as a multipart form to one of four endpoints. Two intent extras steer the screen.
 * isRectify (default true) chooses a rectification reply or a review reply, which changes the
 * title, the submit text, the form fields and whether the pass/warning choice is shown. flag
 * (default true) chooses quality over safety. A submit click shows the loading dialog and disables
 * the button, then validates the input, builds the form with compressed images and sends it
 * through RxJava. Code "0" finishes the screen with result 1000.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createseccheck.CreateSecCheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.CreateSecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.UploadImageRecycleAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.RepaairReplayInterface;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.SpaceItemDecoration;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.multi_image_selector.MultiImageSelector;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.BitmapUtil;
import com.example.Assistant.system.util.OperationInputMethod;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 安全、质量检查整改回复和项目质量检查复查回复
 */
public class RepairReplayActivity extends AppCompatActivity implements RepaairReplayInterface, CommonTitle.OnTitleClickListener, RecycleViewLisitenter.onItemClickListener, View.OnClickListener {
    /**
     * Request code passed to the image selector and the album picker; onActivityResult accepts
     * only results that carry this code.
     */
    private int RESULT_LOAD_IMAGE = 1000;
    /**
     * Paths of the chosen images; onActivityResult replaces this list as a whole with the
     * selector's result rather than adding to it.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private RecyclerView recy_create_check;
    private UploadImageRecycleAdapter adapter;
    private Button btn_pass, btn_wanring;
    private EditText check_con;
    private LinearLayout result_layout;
    private Button submit;
    private LinearLayout check_con_layout;
    private CommonTitle title;
    private ZLoadingDialog dialog;
    /**
     * Sent only with review replies: "0" when pass is selected (the starting state drawn by
     * initView), "1" when warning is selected.
     */
    private String reviewIndex = "0";
    /**
     * The launching intent, read for rectId, isRectify and flag; it is set in initData, so nothing
     * may read it earlier.
     */
    private Intent optionIntent;
    /**
     * Bound to the main looper so callbacks can post toasts to the UI thread from whatever thread
     * they run on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the three calls below matters. initData creates the adapter and stores the
        // intent, initView attaches that adapter and calls isRectify, and initListener needs the
        // views that initView looked up.
        setContentView(R.layout.activity_repair_replay);

        initData();
        initView();
        initListener();
    }

    @Override
    public void showProgress(int showCode) {

    }

    @Override
    public void hideProgress(int hideCode) {

    }

    @Override
    public void loadDataSuccess(CreateSecurityBean secCreate) {

    }

    @Override
    public void loadDataError(Throwable e) {

    }

    @Override
    public void toast(String msg, int result) {
        Toast.makeText(this, msg, result).show();
    }

    @Override
    public void initView() {
        // ImmersionBar tints the status bar, and the title's click callback comes back to
        // onCommonTitleClick.
        title = findViewById(R.id.replay_title);
        ImmersionBar.with(this)
                .statusBarColor("#35b5e6")
                .init();
        title.setOnTitleClickListener(this);
        btn_pass = findViewById(R.id.pass);
        btn_wanring = findViewById(R.id.warning);
        check_con = (EditText) findViewById(R.id.repair_replay_check_con);
        result_layout = (LinearLayout) findViewById(R.id.repair_replay_result_layout);
        submit = findViewById(R.id.repair_replay_submit);
        check_con_layout = findViewById(R.id.repair_replay_check_con_layout);
        // Title and submit text both come from isRectify, so a missing extra shows the
        // rectification texts.
        title.initView(R.mipmap.raisebeck, 0, isRectify() ? "整改回复" : "复检回复");
        this.recy_create_check = findViewById(R.id.recy_create_check);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_create_check.addItemDecoration(new SpaceItemDecoration(0));
        recy_create_check.setLayoutManager(manager);
        // The adapter was built in initData; attaching it here makes the horizontal list show the
        // images as soon as it has any.
        recy_create_check.setAdapter(adapter);

        // Pass starts with white text to match reviewIndex "0". onClick swaps the two button
        // styles when the selection changes.
        btn_pass.setTextColor(Color.parseColor("#ffffff"));
        btn_wanring.setBackgroundResource(R.drawable.normal_btn_shape);
        submit.setText(isRectify() ? "整改回复" : "复检回复");
        // The pass/warning result row is shown only for review replies, the only path that sends
        // reviewIndex.
        if (!isRectify())
            result_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 提交安全检查整改和 质量检查整改
     */
    public void submitSecRects() {
        // The click handler has already shown the dialog and disabled submit. Each early return
        // must therefore dismiss the dialog and re-enable the button, or the screen stays blocked.
        if (check_con.getText().toString() == null || check_con.getText().toString().equals("")) {
            toast("请输入回复内容", Toast.LENGTH_SHORT);
            dialog.dismiss();
            submit.setClickable(true);
            return;
        }
        // Rectification form: three text parts, the reply, the item id taken from the rectId
        // extra, and the current time in milliseconds.
        Map<String, String> map = new HashMap<>();
        map.put("rectifiesBackInfo", check_con.getText().toString());
        map.put("id", optionIntent.getStringExtra("rectId"));
        map.put("timestamp",String.valueOf(System.currentTimeMillis()));
        submit(map);
    }

    //提交安全检查复查和 质量检查复查
    public void submitSecReview() {
        if (check_con.getText().toString() == null || check_con.getText().toString().equals("")) {
            toast("请输入回复内容", Toast.LENGTH_SHORT);
            dialog.dismiss();
            submit.setClickable(true);
            return;
        }
        // Unlike the rectification path, a review reply is refused when rectId is null or empty,
        // and no request is sent.
        Log.e("rectsId","rectsId="+optionIntent.getStringExtra("rectId"));
        if (optionIntent.getStringExtra("rectId") == null || optionIntent.getStringExtra("rectId").equals("")) {
            toast("无法提交", Toast.LENGTH_SHORT);
            dialog.dismiss();
            submit.setClickable(true);
            return;
        }
        // Review form: four text parts, including the pass/warning choice held in reviewIndex.
        Map<String, String> map = new HashMap<>();
        map.put("rectId", optionIntent.getStringExtra("rectId"));
        map.put("reviewInfo", check_con.getText().toString());
        map.put("reviewIndex", reviewIndex);
        map.put("timestamp",String.valueOf(System.currentTimeMillis()));
        submit(map);
    }

    /**
     * Builds the multipart body and sends it. Every map entry becomes a text part, in HashMap key
     * order, which is not fixed. Each selected image is first compressed by BitmapUtil and then
     * added under the field name "uploadfile" as image/png. For example, a review reply with 3
     * images gives 4 text parts and 3 file parts.
     */
    public void submit(Map<String, String> map) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Set<String> set = map.keySet();
        for (String key : set) {
            builder.addFormDataPart(key, map.get(key));
        }
        // With no image list, only the text parts are sent.
        if (adapter.getImageUrlList() != null) {
            List<String> filepaths = new ArrayList<>();
            for (String str : adapter.getImageUrlList()) {
                // The path returned by compressImage, not the original path, is the file that gets
                // uploaded.
                filepaths.add(BitmapUtil.compressImage(str, RepairReplayActivity.this));
            }
            for (String str : filepaths) {
                File file = new File(str);
                builder.addFormDataPart("uploadfile", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            }
        }
        MultipartBody body = builder.build();
        // Endpoint choice: isRectify true with flag true goes to quality rectification, true with
        // false to safety rectification, false with true to quality review, and false with false
        // to safety review.
        if (isRectify()) {
            if (flag()) {
                createQualityRects(body);
            } else {
                createSecRects(body);
            }
        } else {
            if (flag()) {
                createQualityReview(body);
            } else {
                createSecReview(body);
            }
        }
    }

    //提交安全检查整改 或者 提交其他的安全问题回复
    public void createSecRects(RequestBody body) {
        // The session id read from preferences goes out as "WEBSID=<token>". The request runs on
        // the io scheduler and its result is delivered on the main thread, so the callbacks below
        // may touch views.
        RequestHelper.getInstance().createSecRects("WEBSID=" + getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaaaaaaaaaaaa", "保存安全检查的整改回复=" + e.getMessage());
                        dialog.dismiss();
                        submit.setClickable(true);
                        // An error whose class simple name is MalformedJsonException calls
                        // UserUtils.AgainLogin. This request is not retried: on success the user
                        // is asked to submit again. Every other error shows the plain failure
                        // toast.
                        if (e.getClass().getSimpleName().equals("MalformedJsonException")) {
                            UserUtils.AgainLogin(RepairReplayActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    toast("提交失败，请重新提交", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onFailure() {
                                    // The failure toast is posted through the main-looper handler
                                    // so it is shown on the UI thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败", Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        } else {
                            error();
                        }
                    }

                    @Override
                    public void onNext(CreateSecCheckBean bean) {
                        Log.e("aaaaaaaaaaaaa", "保存安全检查的整改回复成功=" );
                        dialog.dismiss();
                        submit.setClickable(true);
                        // Only code "0" counts as success; any other code shows the failure toast.
                        // A null bean only closes the dialog and re-enables submit.
                        if (bean != null) {
                            if (bean.getCode().equals("0")) {
                                success();
                            } else {
                                error();
                            }
                        }
                    }
                });
    }

    //提交安全检查复查
    public void createSecReview(RequestBody body) {
        // Same flow as createSecRects against the safety review endpoint, minus the log lines; the
        // same AgainLogin and code "0" handling apply.
        RequestHelper.getInstance().createSecReview("WEBSID=" + getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        submit.setClickable(true);
                        // Matching by simple class name catches any exception class with that
                        // name, whatever its package.
                        if (e.getClass().getSimpleName().equals("MalformedJsonException")) {
                            UserUtils.AgainLogin(RepairReplayActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    toast("提交失败，请重新提交", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败", Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        } else {
                            error();
                        }
                    }

                    @Override
                    public void onNext(CreateSecCheckBean bean) {
                        dialog.dismiss();
                        submit.setClickable(true);
                        if (bean != null) {
                            // As in the other callbacks, only code "0" calls success(), and a null
                            // bean only restores the dialog and button.
                            if (bean.getCode().equals("0")) {
                                success();
                            } else {
                                error();
                            }
                        }
                    }
                });
    }

    //提交质量检查整改
    public void createQualityRects(RequestBody body) {
        // Quality rectification endpoint. It uses the same session header, schedulers and outcome
        // handling as the safety requests.
        RequestHelper.getInstance().createQualityRects("WEBSID=" + getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here submit is re-enabled before the dialog is dismissed; the order
                        // differs from the sibling callbacks but the end state is the same.
                        submit.setClickable(true);
                        dialog.dismiss();
                        if (e.getClass().getSimpleName().equals("MalformedJsonException")) {
                            UserUtils.AgainLogin(RepairReplayActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    toast("提交失败，请重新提交", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败", Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        } else {
                            error();
                        }
                    }

                    @Override
                    public void onNext(CreateSecCheckBean bean) {
                        dialog.dismiss();
                        submit.setClickable(true);
                        if (bean != null) {
                            if (bean.getCode().equals("0")) {
                                success();
                            } else {
                                error();
                            }
                        }
                    }
                });
    }

    //提交质量检查复查
    public void createQualityReview(RequestBody body) {
        // Quality review endpoint, reached when isRectify is false and flag is true or absent.
        RequestHelper.getInstance().createQualityReview("WEBSID=" + getToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateSecCheckBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        submit.setClickable(true);
                        if (e.getClass().getSimpleName().equals("MalformedJsonException")) {
                            UserUtils.AgainLogin(RepairReplayActivity.this, new CallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    toast("提交失败，请重新提交", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onFailure() {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            toast("请求失败", Toast.LENGTH_SHORT);
                                        }
                                    });
                                }
                            });
                        } else {
                            error();
                        }
                    }

                    @Override
                    public void onNext(CreateSecCheckBean bean) {
                        dialog.dismiss();
                        submit.setClickable(true);
                        if (bean != null) {
                            if (bean.getCode().equals("0")) {
                                success();
                            } else {
                                error();
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Must run before initView, which hands this adapter to the RecyclerView. The adapter
        // reports item clicks back through onItemClick.
        imageUrlList = new ArrayList<>();
        adapter = new UploadImageRecycleAdapter(imageUrlList, this);
        adapter.setOnItem(this);
        optionIntent = getIntent();
        // One dialog for the whole screen. A submit click shows it, and every validation exit and
        // network callback dismisses it.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16)// 设置字体大小
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5)// 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000"));// 设置背景色
    }

    @Override
    public void initListener() {
        // Both result buttons, the submit button and the text area's container all go to this
        // activity's onClick.
        btn_pass.setOnClickListener(this);
        btn_wanring.setOnClickListener(this);
        submit.setOnClickListener(this);
        check_con_layout.setOnClickListener(this);
    }

    @Override
    public void onCommonTitleClick(int type) {
        // Any title click closes the screen without calling setResult, so the caller gets the
        // default canceled result.
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks are told apart by view id: the add tile opens the permission check and then the
        // picker, and an image opens the full viewer at its position.
        switch (view.getId()) {
            case R.id.add_image:
                requestPermission();
                break;
            case R.id.widget_icon:
                picViewer(position, adapter.getImageUrlList());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only this screen's request code with RESULT_OK and non-null data. The selection
        // is read from the "select_result" extra and replaces the adapter's list before the
        // redraw.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            imageUrlList = data.getStringArrayListExtra("select_result");
            adapter.setImageUrlList(imageUrlList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a bottom popup as wide as the screen and one third of its height; on a
     * 1920-pixel-tall screen it is 1920 / 3 = 640 pixels high.
     */
    private void showPopueWindow() {
        View popuview = View.inflate(RepairReplayActivity.this, R.layout.popuwindow_camera_need, null);
        Button btn_album = (Button) popuview.findViewById(R.id.btn_pop_album);
        Button btn_camera = (Button) popuview.findViewById(R.id.btn_pop_camera);
        Button btn_cancle = (Button) popuview.findViewById(R.id.btn_pop_cancel);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels * 1 / 3;
        final PopupWindow popu = new PopupWindow(popuview, screenWidth, screenHeight);
        // Focusable together with outside-touchable lets a touch outside the popup close it, which
        // runs the dismiss listener.
        popu.setFocusable(true);
        //使得点击屏幕其他区域能关闭popuwindow
        popu.setOutsideTouchable(true);
        //添加点击事件
        btn_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册
                Intent photopickerIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Uses the same request code as the selector, so its result goes through the same
                // check in onActivityResult.
                startActivityForResult(photopickerIntent, RESULT_LOAD_IMAGE);
                popu.dismiss();
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu.dismiss();
            }
        });
        // Puts the window alpha back to 1.0 on every kind of dismissal, undoing the 0.5 dimming
        // set just before the popup is shown.
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f; //0.0-1.0
                getWindow().setAttributes(lp);
            }
        });
        //设置背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed before showing, and the dismiss listener is the only place that
        // restores it.
        lp.alpha = 0.5f; //0.0-1.0
        getWindow().setAttributes(lp);

        //在底部显示
        popu.showAtLocation(popuview, Gravity.BOTTOM, 0, 50);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pass:
                btn_pass.setTextColor(Color.parseColor("#ffffff"));
                btn_pass.setBackgroundResource(R.drawable.shape_btn);
                btn_wanring.setTextColor(Color.parseColor("#ff000000"));
                btn_wanring.setBackgroundResource(R.drawable.normal_btn_shape);
                // The pass and warning cases swap styles between the two buttons and set
                // reviewIndex to match, so the highlighted button is always the value that will be
                // sent.
                reviewIndex = "0";
                break;
            case R.id.warning:
                btn_wanring.setTextColor(Color.parseColor("#ffffff"));
                btn_wanring.setBackgroundResource(R.drawable.shape_btn);
                btn_pass.setTextColor(Color.parseColor("#ff000000"));
                btn_pass.setBackgroundResource(R.drawable.normal_btn_shape);
                reviewIndex = "1";
                break;
            case R.id.repair_replay_submit:
                // The dialog is shown and submit is disabled at once, so repeated taps cannot
                // start a second request.
                dialog.show();
                submit.setClickable(false);
                // A new Handler here uses the main looper. The 10 ms delay lets this click return
                // before validation and image compression run on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRectify())
                            submitSecRects();
                        else
                            submitSecReview();
                    }
                }, 10);

                break;
            case R.id.repair_replay_check_con_layout:
                // Tapping anywhere in the reply area focuses the text field and opens the soft
                // keyboard for it.
                OperationInputMethod.showSoftInputFromWindow(this, check_con);
                break;
        }
    }

    /**
     * 提交失败
     */
    private void error() {
        // Shown for a non-"0" code and for any network error that is not a MalformedJsonException.
        toast("提交失败", Toast.LENGTH_SHORT);
    }

    /**
     * Returns result code 1000 to the caller and closes the screen; the result is reached only
     * from a code "0" response.
     */
    private void success() {
        toast("提交成功", Toast.LENGTH_SHORT);
        setResult(1000);
        finish();
    }

    /**
     * Defaults to true, so a missing extra means a rectification reply. It is read from the intent
     * on every call and logged each time.
     */
    private boolean isRectify() {
        Log.e("AAAAAAAAAAAAAAAAA", "===" + optionIntent.getBooleanExtra("isRectify", true));
        return optionIntent.getBooleanExtra("isRectify", true);
    }

    //请求权限
    public void requestPermission() {
        // The picker opens at once only when both storage and camera permissions are granted.
        // Otherwise this call just requests both, with request code 7, and does not open the
        // picker.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 7);
        } else {
            pickImage();
        }
    }

    private void pickImage() {
        // Multi-select with at most 9 images. The adapter's current list is passed as the starting
        // selection, and the result comes back through onActivityResult with RESULT_LOAD_IMAGE.
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.count(9 /*最大图片数*/);
        selector.multi();
        selector.origin(adapter.getImageUrlList());
        selector.start(this, RESULT_LOAD_IMAGE);
    }

    /**
     * 点击显示图片
     */
    public void picViewer(int index, List<String> localPics) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        // The list is cast to ArrayList for the intent extra, so the adapter's list must really be
        // an ArrayList at runtime; the viewer opens at the given index.
        intent.putStringArrayListExtra("data", (ArrayList<String>) localPics);
        intent.putExtra("index", index);
        startActivity(intent);
    }

    /**
     * get token
     */
    private String getToken() {
        // Returns the stored WEBSID value, with an empty string as the default; each request
        // prefixes it with "WEBSID=".
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WEBSID, "");
    }

    /**
     * Defaults to true, so without the extra the quality endpoints are used; false selects the
     * safety endpoints.
     */
    private boolean flag() {
        return optionIntent.getBooleanExtra("flag", true);
    }

}
