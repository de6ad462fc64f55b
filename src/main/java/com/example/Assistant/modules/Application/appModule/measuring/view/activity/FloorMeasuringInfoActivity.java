/*
 * Shows one floor's measuring information and its floor plan, and opens PictureMarkActivity to
 * mark points on that plan. onCreate only starts a floor-info request through FloorInfoViewImpl
 * with the "modelid" extra. Views, listeners and the three-page pager are wired in requestSuccess,
 * and only when the response code is "1". On the first such success the plan image is downloaded,
 * saved under the external measur folder and shown, while isReadImag and fileName hold back taps
 * until that ends. A result from the marking screen can replace the plan file, and the floor info
 * is then requested again.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.measuring.model.adapter.FloorViewPagerAdapter;
import com.example.Assistant.modules.Application.appModule.measuring.model.bean.floor_infobean.ItemFloorInfoBean;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.RequestHelper;
import com.example.Assistant.modules.Application.appModule.measuring.presenter.compl.FloorInfoViewImpl;
import com.example.Assistant.modules.Application.appModule.measuring.view.fargment.FloorItemViewPagerFragment;
import com.example.Assistant.modules.Application.appModule.measuring.view.util.PhotoAddWatermark;
import com.example.Assistant.modules.Application.appModule.measuring.view.view.FloorMeasuringInfoScrollView;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.FloorMeasuringInterface;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.ReadWriteFiles;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Serves as its own ItemFloorInfoBean request callback, title click listener and click listener
 * for the add_measure view.
 */
public class FloorMeasuringInfoActivity extends AppCompatActivity implements FloorMeasuringInterface, IBaseRequestCallBack<ItemFloorInfoBean>, CommonTitle.OnTitleClickListener, View.OnClickListener {

    /**
     * Status colours are parsed once when the class loads. The first value carries an explicit FF
     * alpha, and the six-digit ones are opaque by default.
     */
    public static final int COLOR_NORMAL=Color.parseColor("#FF8EDD1D");
    public static final int COLOR_REPARNING=Color.parseColor("#FED83C");
    public static final int COLOR_ABNOMAL=Color.parseColor("#6281FC");
    public static final int COLOR_WHILTE=Color.parseColor("#FAF7FA");
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Holds the last floor info answered with code "1". The tap handlers read its standards, and
     * they are only attached after this field is set.
     */
    private ItemFloorInfoBean bean;
    private CommonTitle title;
    private FloorInfoViewImpl viewImpl;
    private TextView floorHeight;
    private TextView storey;
    private TextView floorName;
    private TextView leader;
    private TextView qualified;
    public  FloorMeasuringInfoScrollView scrollView;
    private int index = 0;
    private FloatingActionButton btn_add;
    private TextView add_measure;
    /**
     * Stays true until the plan download ends in any way: a bitmap, a null result, a save error or
     * a failure. While it is true, both ways into the marking screen only show a wait toast.
     */
    private Boolean isReadImag = true;
    /**
     * Name of the plan file inside the external-storage measur folder. Null or empty means no
     * local plan. It also decides whether requestSuccess downloads the plan again.
     */
    private String fileName = null;
    private PhotoView imageView;
    /**
     * Bound to the main looper so toasts raised from network callbacks are shown on the UI thread.
     */
    private  Handler handler = new Handler(Looper.getMainLooper());

    private static final int FILE_CHOOSER_RESULT_CODE = 9999;
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileAboveL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the request is started here. initView and initListener wait for a successful
        // response, so no view field is set before then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_measuring_info);
        Log.e(FloorMeasuringInfoActivity.class.getSimpleName()+"--->", "onCreate: "+getIntent().getStringExtra("url"));
        initData();
    }

    @Override
    public void initView() {
        btn_add = findViewById(R.id.add_lable);
        add_measure=findViewById(R.id.add_measure);
        mTabLayout = (TabLayout) findViewById(R.id.tvtablayout);
        mViewPager = (ViewPager) findViewById(R.id.tvviewpager);
        title = findViewById(R.id.title_measuring_floor);
        floorHeight = findViewById(R.id.floor_height);
        storey = findViewById(R.id.storey_name);
        floorName = findViewById(R.id.floor_name);
        leader = findViewById(R.id.leader);
        qualified = findViewById(R.id.qualified);
        imageView = findViewById(R.id.activity_floor_measuring_info_img);
        scrollView = findViewById(R.id.measur_scrollView);
        title.initView(R.mipmap.raisebeck, 0, "实测信息");
        imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Checked first, so a tap during the download never reaches the fileName check.
                if (isReadImag) {
                    Toast.makeText(FloorMeasuringInfoActivity.this, "正在读取平面图，请稍侯...", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (fileName == null || fileName.isEmpty()) {
                    Toast.makeText(FloorMeasuringInfoActivity.this, "平面图读取失败", Toast.LENGTH_SHORT).show();

                    return;
                }
                // Passes the three standards, the token, the floor id from this screen's own
                // modelid extra, the absolute plan path and the house number. Request code 0
                // brings the answer back to onActivityResult.
                Intent intent = new Intent(FloorMeasuringInfoActivity.this, PictureMarkActivity.class);
                intent.putExtra("verticalStandard", bean.getData().getVertical());
                intent.putExtra("flatnessStandard", bean.getData().getFlatness());
                intent.putExtra("sectionStandard", bean.getData().getSection());
                intent.putExtra("token", getToken());
                intent.putExtra("id", getIntent().getStringExtra("modelid"));
                intent.putExtra("url", Environment.getExternalStorageDirectory() + File.separator + PhotoAddWatermark.measur + File.separator + fileName);
                intent.putExtra("houseNumber", bean.getData().getHouseNumber());
                startActivityForResult(intent, 0);
            }
        });
        setViewPagerHeight();
    }


    /**
     * Makes the pager fill the scroll view minus the tab strip's natural height. For example, a
     * 1200 px scroll view with 120 px tabs gives a 1080 px pager. It needs scrollView to be laid
     * out already, since getHeight() is 0 before layout; here it runs after a network reply.
     */
    private void setViewPagerHeight() {
        // UNSPECIFIED specs let the TabLayout report its natural size in getMeasuredHeight.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTabLayout.measure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = scrollView.getHeight() - mTabLayout.getMeasuredHeight();
        mViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        // FloorInfoViewImpl receives this activity, and the load reports back to requestSuccess or
        // requestError.
        viewImpl = new FloorInfoViewImpl(this);
        Log.e(FloorMeasuringInfoActivity.class.getSimpleName()+"--->", "initData: "+getIntent().getStringExtra("modelid"));
        Log.e(FloorMeasuringInfoActivity.class.getSimpleName()+"--->", "initData: "+getIntent().getStringExtra("building")+"  "+getIntent().getStringExtra("floor"));
        viewImpl.loadItemFloorInfo(this, getToken(), getIntent().getStringExtra("modelid"));
    }

    @Override
    public void initListener() {
        btn_add.setOnClickListener(this);
        add_measure.setOnClickListener(this);
        title.setOnTitleClickListener(this);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture so the scroll view keeps it.
                // Returning false still lets the scroll view handle the event itself.
                scrollView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }


    private String getToken() {
        // Read fresh on every call, with an empty string when no token is stored.
        return (String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.TOKEN, "");
    }

    @Override
    public void beforeRequest(int type) {

    }

    @Override
    public void requestError(Throwable t) {
        t.printStackTrace();
        Log.e(FloorMeasuringInfoActivity.class.getSimpleName()+"-->", "requestSuccess: "+t.getMessage() );
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FloorMeasuringInfoActivity.this, "实测信息读取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void requestSuccess(ItemFloorInfoBean data) {
        // Any code other than "1" is dropped silently, with no view setup and no toast.
        if (data.getCode().equals("1")) {
            bean = data;
            initView();
            initListener();
            // floorHeight shows the storey value with an M suffix, and the storey view shows the
            // building.
            floorHeight.setText(String.valueOf(data.getData().getStorey() + "M"));
            // Status must be a numeric string. "0" shows 未达标 (below standard), and any other
            // number, such as "1" or "2", shows 达标. A non-numeric value makes parseInt throw.
            qualified.setText(Integer.parseInt(data.getData().getStatus()) != 0 ? "达标" : "未达标");
            floorName.setText(String.valueOf(data.getData().getFloor() + "#"));
            storey.setText(String.valueOf(data.getData().getBuilding()));
            leader.setText(String.valueOf(data.getData().getLeader()));
            initViewPager();
            // The plan is downloaded only while no local file is known. Reloads after a successful
            // save, or after a returned url, keep the current plan.
            if (fileName == null || fileName.isEmpty()) {
                // The bean's content string is appended as-is after '&' and forms the rest of the
                // query.
                OKhttpManager.getInstance(this).getBitmap(RequestHelper.showMeasureTypeImage + "?token=" + getToken() + "&" + bean.getData().getContent(), new OKhttpManager.Func4() {
                    @Override
                    public void onResponse(final Object result) {
                        final Bitmap backBitmap = (Bitmap) result;
                        // Cleared before any branch, so taps stop waiting even when no plan
                        // exists.
                        isReadImag = false;
                        // A null bitmap leaves fileName unset, so later taps show the read-failed
                        // toast.
                        if (backBitmap == null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FloorMeasuringInfoActivity.this, "未上传平面图", Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        try {
                            // Saves the bitmap at quality 100 under the measur folder and keeps
                            // the returned name. The marking intent rebuilds the full path from
                            // this name.
                            fileName = PhotoAddWatermark.saveMypic(backBitmap, 100);
                            FloorMeasuringInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(backBitmap);
                                }
                            });
                        } catch (IOException e) {
                           isReadImag = false;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FloorMeasuringInfoActivity.this, "未上传平面图", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                        // The failure path also ends the wait state, so taps report the failure
                        // instead of waiting.
                        isReadImag = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FloorMeasuringInfoActivity.this, "平面图读取失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                });
            }
        }
    }


    @Override
    public void requestComplete(int type) {

    }

    @Override
    public void onCommonTitleClick(int position) {
        finish();
    }

    @Override
    public void showProgress(int type) {

    }

    @Override
    public void hideProgress(int type) {

    }

    @Override
    public void toast(String msg, int i) {

    }

    @Override
    public void loadDataSuccess(Object data) {

    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void onClick(View v) {
        // Only add_measure is handled. It repeats the checks and extras of the plan tap listener,
        // so a change to one must be copied to the other.
        switch (v.getId()) {
            case R.id.add_measure:
                if (isReadImag) {
                    Toast.makeText(this, "正在读取平面图，请稍侯...", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (fileName == null || fileName.isEmpty()) {
                    Toast.makeText(FloorMeasuringInfoActivity.this, "平面图读取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(FloorMeasuringInfoActivity.this, PictureMarkActivity.class);
                intent.putExtra("verticalStandard", bean.getData().getVertical());
                intent.putExtra("flatnessStandard", bean.getData().getFlatness());
                intent.putExtra("sectionStandard", bean.getData().getSection());
                intent.putExtra("token", getToken());
                intent.putExtra("id", getIntent().getStringExtra("modelid"));
                intent.putExtra("url", Environment.getExternalStorageDirectory() + File.separator + PhotoAddWatermark.measur + File.separator + fileName);
                intent.putExtra("houseNumber", bean.getData().getHouseNumber());
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void initViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Three pages share the floor id: status null for all records, "1" for qualified and "0"
        // for unqualified. These match the tab titles set below.
        fragments.add(FloorItemViewPagerFragment.newInstance(viewImpl, bean.getData().getId(), null));
        fragments.add(FloorItemViewPagerFragment.newInstance(viewImpl, bean.getData().getId(), 1 + ""));
        fragments.add(FloorItemViewPagerFragment.newInstance(viewImpl, bean.getData().getId(), 0 + ""));
        FloorViewPagerAdapter adapter = new FloorViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        mTabLayout.addTab(mTabLayout.newTab());
        // Titles are set after setupWithViewPager because it fills the tabs from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tab titles read: all measurements, qualified measurements, unqualified measurements.
        mTabLayout.getTabAt(0).setText("所有实测");
        mTabLayout.getTabAt(1).setText("合格实测");
        mTabLayout.getTabAt(2).setText("不合格实测");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned url is a file name relative to the measur folder and is joined the same way
        // as the outgoing path.
        if (data != null && data.getStringExtra("url") != null) {
            String url = data.getStringExtra("url");
            try {
                Bitmap b = ReadWriteFiles.showImg(Environment.getExternalStorageDirectory() + File.separator + PhotoAddWatermark.measur + File.separator + url);
                // A null bitmap becomes an IOException so it shares the failure toast. fileName
                // only changes after a successful read, so the previous plan stays on failure.
                if (b == null) throw new IOException("unreadable " + url);
                fileName = url;
                imageView.setImageBitmap(b);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "平面图读取失败", Toast.LENGTH_SHORT).show();
            }
        }
        // The floor info is always requested again, and requestSuccess rebuilds the views and
        // pager. The plan is not downloaded again when fileName is set.
        viewImpl.loadItemFloorInfo(this, getToken(), getIntent().getStringExtra("modelid"));
    }

}
