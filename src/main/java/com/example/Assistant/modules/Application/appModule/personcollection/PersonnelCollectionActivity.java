/*
 * Shows the personnel-collection menu: a RecyclerView whose rows get their icons, names,
 * descriptions and name colours from ApplicationBitmapAndNameHelper. The helper is read on a
 * background thread, which posts message 0 to a main-thread handler. The handler builds
 * PersonnelCollectionAdapter and maps taps by row position to three screens: face collection,
 * labour service status and job management. onCreate also makes sure a "jztech" folder exists
 * under external storage, and stores a default "部门" preference when none is set.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.ApplicationBitmapAndNameHelper;
import com.example.Assistant.modules.Application.RecyclerViewClickAdapter;
import com.example.Assistant.servicenamemanager.activity.LabourServiceStatusManageActivity;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.example.Assistant.viewinject.Event;
import com.example.Assistant.viewinject.ViewInject;
import com.example.Assistant.viewinject.ViewUtils;

import java.io.File;
import java.util.List;

public class PersonnelCollectionActivity extends BaseActivity<PersonnelCollectionPresenter, PersonnelCollectionView>
{
    @ViewInject(R.id.rl_actionbar)
    private RelativeLayout mRlActionbar;
    @ViewInject(R.id.tv_actionbar_name)
    private TextView mTvActionbarName;
    @ViewInject(R.id.iv_actionbar_function)
    private ImageView mIvActionbarFunction;
    @ViewInject(R.id.iv_actionbar_name_function)
    private ImageView ivActionbarNameFunction;
    @ViewInject(R.id.iv_actionbar_back)
    private ImageView mIvActionbarBack;
    @ViewInject(R.id.tv_actionbar_instruction)
    private TextView mTvActionbarInstruction;
    @ViewInject(R.id.rv_personnel_collection_function)
    private RecyclerView mRvPersonnelCollectionFunction;

    /**
     * Kept as a field so the handler can reach the thread after it has delivered its data.
     */
    private Thread mEncapsulateDataThread;

    /**
     * The layout id passed to setContentView in onCreate.
     */
    protected int setLayout()
    {
        return R.layout.activity_personnel_collection;
    }

    @Override
    protected PersonnelCollectionPresenter createPresenter()
    {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout is set before ViewUtils.inject, and the injected views are used only after
        // the inject call.
        setContentView(setLayout());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.personnel_collection_title_status));//设置状态栏颜色
        }
        ViewUtils.inject(this);
        ivActionbarNameFunction.setVisibility(View.GONE);
        // mkdir creates only this last directory level, directly under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/jztech");
        if (!file.exists())
        {
            file.mkdir();
        }
        // Called after injection, because it styles the injected action-bar views.
        intiView();
        SharedPreferenceUtils sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(this);
        String depart = sharedPreferenceUtils.readString("部门");
        // The default department is written only when the value is missing or empty, so a stored
        // choice survives later launches.
        if (depart==null||depart.equals(""))
        {
            sharedPreferenceUtils.saveString("部门","项目部");
        }
    }

    protected void intiView()
    {
        mRlActionbar.setBackgroundResource(R.color.color_app_primary_dark);
        mTvActionbarInstruction.setText(R.string.back);
        mTvActionbarName.setText(R.string.face_collection);
        mIvActionbarBack.setImageResource(R.mipmap.raisebeck);
        mIvActionbarFunction.setVisibility(View.GONE);

        mRvPersonnelCollectionFunction.setLayoutManager(new LinearLayoutManager(this));
        // Only starts the background load; the RecyclerView has no adapter until the handler
        // receives message 0.
        encapsulateData();
    }

    /**
     * These four lists are parallel: the adapter reads each one at the same row position, and the
     * row count comes from the names list.
     */
    private List<Integer> mPersonnelCollectionItemIcons;
    private List<Integer> mPersonnelCollectionItemNames;
    private List<Integer> mPersonnelCollectionItemFunctionIntroduces;
    private List<Integer> mPersonnelCollectionItemNamesTextColor;

    /**
     * @describe 封装数据
     */
    private void encapsulateData()
    {
        // All four lists are assigned before message 0 is sent, so they are set by the time the
        // handler reads them.
        mEncapsulateDataThread = new Thread(() ->
        {
            ApplicationBitmapAndNameHelper applicationBitmapAndNameHelper = new ApplicationBitmapAndNameHelper();
            mPersonnelCollectionItemIcons = applicationBitmapAndNameHelper.getPersonnelCollectionItemIcon();
            mPersonnelCollectionItemNames = applicationBitmapAndNameHelper.getPersonnelCollectionItemName();
            mPersonnelCollectionItemFunctionIntroduces = applicationBitmapAndNameHelper.getPersonnelCollectionItemFunctionIntroduce();
            mPersonnelCollectionItemNamesTextColor = applicationBitmapAndNameHelper.getPersonnelCollectionItemNameTextColor();
            handler.sendEmptyMessage(0);
        });
        mEncapsulateDataThread.start();
    }

    @Event(method = "onClick", setter = "setOnClickListener", value = {R.id.iv_actionbar_back, R.id.tv_actionbar_instruction}, type = View.OnClickListener.class)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_actionbar_back:
            case R.id.tv_actionbar_instruction:
                finish();
                break;
        }
    }

    /**
     * Created during construction on the main thread, so the adapter is built and attached on the
     * UI thread.
     */
    private Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    Log.e("handleMessage: ", "" + String.valueOf(mPersonnelCollectionItemNamesTextColor));
                    PersonnelCollectionAdapter personnelCollectionAdapter = new PersonnelCollectionAdapter(PersonnelCollectionActivity.this, mPersonnelCollectionItemIcons, mPersonnelCollectionItemNames, mPersonnelCollectionItemFunctionIntroduces, mPersonnelCollectionItemNamesTextColor);
                    mRvPersonnelCollectionFunction.setAdapter(personnelCollectionAdapter);
                    personnelCollectionAdapter.setmRecyclerViewClick(new RecyclerViewClickAdapter()
                    {
                        @Override
                        public void onClick(View view, int position)
                        {
                            super.onClick(view, position);
                            // Positions follow the helper's list order; a tap at any position
                            // other than 0 to 2 does nothing.
                            switch (position)
                            {
                                case 0:
                                    openActivity(FaceCollectionActivity.class);
                                    break;
                                case 1:
                                    openActivity(LabourServiceStatusManageActivity.class);
                                    break;
                                case 2:
                                    openActivity(JobManageActivity.class);
                                    break;
                            }
                        }
                    });
                    mEncapsulateDataThread.interrupt();
                    break;
            }
            return false;
        }
    });
}
