/*
 * Shows the inspection home screen: three entry cards and a create button that slide in on start,
 * plus an "in progress" count fetched from the server. The Intent's boolean "flag" (default true)
 * picks which endpoint the count comes from and is forwarded to every screen opened from here,
 * together with the title extra "one". onCreate must run initData before initView, because
 * initView reads optionIntent. The count is requested in initView and again in every onResume;
 * both requests send the token read by getToken and write their result through setStatisticsUum.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createUnread.SecurityBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.SecurityInterface;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.measuring_card.MeasuringCardBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 安全(巡回检查)
 */
public class SecurityActivity extends AppCompatActivity implements SecurityInterface, CommonTitle.OnTitleClickListener, View.OnClickListener {

    private CommonTitle commonTitle; //toobar
    private ImageView create;
    private LinearLayout qua_check;
    private RelativeLayout qua_edit;
    private LinearLayout qua_setting;

    private Intent optionIntent;
    private TextView nameCheck;
    private TextView name_refity;
    private TextView name_setting;
    private TextView statistics_num;
    /**
     * Receives message 1 from initAnimation 388 ms after the cards are placed off-screen.
     */
    private Handler animationHandler = new MyHandler(this);

    //动画handler配合卡顿时间
    private static class MyHandler extends Handler {
        /**
         * Held weakly so a delayed message still queued after the Activity is closed does not keep
         * the Activity reachable.
         */
        private final WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println(msg);
            if (mActivity.get() == null) {
            }                    //Activity已经回收，无需操作UI
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        // Must come before initView, which reads optionIntent for the card labels; reversing the
        // order would dereference a null field.
        initData();
        initView();
        initListener();
    }

    @Override
    public void toast(String msg, int length) {
        Toast.makeText(this, msg, length).show();
    }

    @Override
    public void showProgress(int progerss) {

    }

    @Override
    public void hideProgress(int progerss) {

    }

    @Override
    public void loadDataSuccess(MeasuringCardBean cardBean) {

    }

    @Override
    public void loadDataError(Throwable e) {

    }

    @Override
    public void initView() {
        create = (ImageView) findViewById(R.id.create);
        qua_check = (LinearLayout) findViewById(R.id.qua_check);
        qua_edit = (RelativeLayout) findViewById(R.id.qua_edit);
        qua_setting = (LinearLayout) findViewById(R.id.qua_setting);
        commonTitle = (CommonTitle) findViewById(R.id.security_title);
        statistics_num = (TextView) findViewById(R.id.statistics_num);
        // The title text comes from the "one" extra, the same value that onClick forwards to the
        // next screen.
        commonTitle.initView(R.mipmap.raisebeck, 0, getIntent().getStringExtra("one"));
        nameCheck = (TextView) findViewById(R.id.name_check);
        name_refity = (TextView) findViewById(R.id.name_refity);
        name_setting = (TextView) findViewById(R.id.name_setting);

        commonTitle.setOnTitleClickListener(this);
        //注意，所有的系统状态栏字体的操作（状态栏字体颜色、状态栏是否沉浸式、状态栏字体颜色是否可变色、状态栏填充等）都要在setContentView之后进行。
        ImmersionBar.with(this).statusBarColor("#35b5e6").init();
        // Card labels come from the extras "one", "two" and "three"; a missing extra gives null,
        // which leaves the label empty.
        nameCheck.setText(optionIntent.getStringExtra("one"));
        name_refity.setText(optionIntent.getStringExtra("two"));
        name_setting.setText(optionIntent.getStringExtra("three"));
        // Chooses the endpoint from the flag, e.g. flag true (or absent) calls the quality record
        // request and flag false calls the rectification record request.
        if(flag()){
            requestRectificationQualityRecord();

        }else {
            requestRectificationRecord();

        }
        // initAnimation must run before startAnimation, because the animators slide each view from
        // the offset set there back to 0; without the offsets there is nothing to animate.
        initAnimation();
        startAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the count is fetched again
        // after any screen started from onClick closes.
        if(flag()){
            requestRectificationQualityRecord();

        }else {
            requestRectificationRecord();

        }
    }

    /**
     * 获取整改
     */
    private void requestRectificationRecord() {
        // The token is read from preferences on the main thread; the network call runs on the io
        // scheduler and the callbacks are delivered on the main thread so they can touch views.
        RequestHelper.getInstance().rectificationRecordBean(getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SecurityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors whose class simple name is MalformedJsonException produce no
                        // toast; any other error shows "加载失败".
                        if (!e.getClass().getSimpleName().equals("MalformedJsonException")) {
                            toast("加载失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNext(SecurityBean bean) {
                        // Only code "0" counts as success, e.g. rectCount 5 shows "进行中(5)"; any
                        // other code shows the failure toast and leaves the previous count on
                        // screen.
                        if (bean.getCode().equals("0")) {
                            setStatisticsUum(bean.getRectCount() + "");
                        } else {
                            toast("加载失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 获取质量整改
     */
    private void requestRectificationQualityRecord() {
        // Same pipeline as requestRectificationRecord, differing only in the endpoint called.
        RequestHelper.getInstance().rectificationRecordQualityBean(getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SecurityBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Matching by simple class name means any exception class called
                        // MalformedJsonException is ignored, whatever its package.
                        if (!e.getClass().getSimpleName().equals("MalformedJsonException")) {
                            toast("加载失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNext(SecurityBean bean) {
                        // Same success rule as the other request: code "0" shows the count,
                        // anything else toasts.
                        if (bean.getCode().equals("0")) {
                            setStatisticsUum(bean.getRectCount() + "");
                        } else {
                            toast("加载失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void setStatisticsUum(String s) {
        // Wraps the count as "进行中(n)", e.g. "3" becomes "进行中(3)".
        statistics_num.setText("进行中(" + s + ")");
    }

    public boolean flag() {
        // Defaults to true when the caller omits the extra, so an Intent without "flag" behaves as
        // the quality variant.
        return (getIntent().getBooleanExtra("flag", true));
    }

    @Override
    public void initData() {
        optionIntent = getIntent();

    }

    @Override
    public void initListener() {
        create.setOnClickListener(this);
        qua_setting.setOnClickListener(this);
        qua_check.setOnClickListener(this);
        qua_edit.setOnClickListener(this);
    }

    @Override
    public void onCommonTitleClick(int type) {
        // Only type 0 (the back icon set in initView) closes the screen; other types are ignored.
        if (type == 0) {
            finish();
        }
    }


    private void initAnimation() {
        // Offsets are built from the screen height, e.g. height 1920 puts qua_check at -1520,
        // qua_edit at -1720, qua_setting at -1920 (above the screen) and create at +960 (below
        // it).
        int height = getWindowManager().getDefaultDisplay().getHeight();
        qua_check.setTranslationY(-height + 400);
        qua_edit.setTranslationY(-height + 200);
        qua_setting.setTranslationY(-height);
        create.setTranslationY((height / 2));
        // Elevation exists only from API 21; the higher Z draws qua_check over qua_edit over
        // qua_setting while they overlap during the slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            qua_check.setTranslationZ(30);
            qua_edit.setTranslationZ(20);
            qua_setting.setTranslationZ(10);
            create.setTranslationZ(10);
        }
        animationHandler.sendEmptyMessageDelayed(1, 388); //发消息
    }

    //实现入场动画
    private void startAnimation() {
        // All three cards use the same 400 ms accelerating duration from different offsets, so
        // they move at different speeds but land at 0 together.
        ObjectAnimator checkAnimator = ObjectAnimator.ofFloat(qua_check, "translationY", 0).setDuration(400);
        checkAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator editAnimator = ObjectAnimator.ofFloat(qua_edit, "translationY", 0).setDuration(400);
        editAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator settingAnimator = ObjectAnimator.ofFloat(qua_setting, "translationY", 0).setDuration(400);
        settingAnimator.setInterpolator(new AccelerateInterpolator());
        // create starts only when settingAnimator ends, so the button rises after the cards have
        // landed.
        settingAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator createAnimator = ObjectAnimator.ofFloat(create, "translationY", 0).setDuration(350);
                // The anticipate-overshoot interpolator makes the button dip first and pass its
                // resting place before settling at 0 within 350 ms.
                createAnimator.setInterpolator(new AnticipateOvershootInterpolator());
                createAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        checkAnimator.start();
        editAnimator.start();
        settingAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Every target receives the incoming "one" title and, in each branch, the same flag, so
        // the next screen uses the same endpoint variant.
        Intent intent = new Intent();
        intent.putExtra("one", getIntent().getStringExtra("one"));
        switch (v.getId()) {
            // The create button starts its screen without a shared-element transition, on every
            // API level.
            case R.id.create: //新建按钮
                intent.setClass(this, CreateSecurityCheckActivity.class);
                intent.putExtra("flag", flag());
                startActivity(intent);
                break;
            case R.id.qua_check: //检查
                intent.setClass(this, SecInfoAllActivity.class);
                intent.putExtra("flag", flag());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21+ nameCheck is shared under the transition name "appTitle"; the
                    // target layout must use that name for the title to animate across.
                    Bundle option = ActivityOptions.makeSceneTransitionAnimation(this, nameCheck, "appTitle").toBundle();
                    startActivity(intent, option);
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.qua_setting: //设置
                intent.setClass(this, CheckInfoActivity.class);
                intent.putExtra("flag", flag());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // This card also shares nameCheck, not its own label, as the transition view.
                    Bundle option = ActivityOptions.makeSceneTransitionAnimation(this, nameCheck, "appTitle").toBundle();
                    startActivity(intent, option);
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.qua_edit: //编辑
                intent.setClass(this, SecurityCheckActivity.class);
                intent.putExtra("flag", flag());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The edit card opens SecurityCheckActivity, which reads this same flag to
                    // build its two list pages.
                    Bundle option = ActivityOptions.makeSceneTransitionAnimation(this, nameCheck, "appTitle").toBundle();
                    startActivity(intent, option);
                } else {
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 取得用户token
     */
    private String getToken() {
        String param = "";
        param = (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.WEBSID, "");
        // The returned token is the value SharedPreferenceUtils reads under the WEBSID key; it
        // replaces the value read on the line above.
        param = SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID);
        return param;
    }
}
