/*
 * Loads a server-side list of check items, shows it in a swipeable list, and lets the user add
 * items through a dialog and delete them with a row button. Every load, create and delete call
 * goes through CheckInfoViewImpl, and flag() picks the quality variant or the other one. A loading
 * dialog is shown before each request and dismissed in the matching callback. The list field is
 * shared by the adapter and the callbacks, and pos records which row a delete targets so the
 * success callback can remove that row. When a request fails with a MalformedJsonException, the
 * activity logs in again and then reloads the list.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.DeleteCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.check.CheckBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.creatcheck.CreateCheckItemBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.CreateSecurityZgBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityTree;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createSucurityCheck.SecurityTreeList;
import com.example.Assistant.modules.Application.appModule.InspectionTest.presenter.compl.CheckInfoViewImpl;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.CheckAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.CheckSwipeAdapter;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.dialog.CheckInfoDialog;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.view_interface.CheckInfoInterface;
import com.example.Assistant.modules.Application.appModule.measuring.model.http.IBaseRequestCallBack;
import com.example.Assistant.modules.Application.appModule.measuring.view.custom_view.RecycleViewLisitenter;
import com.example.Assistant.modules.Application.appModule.measuring.view.view_interface.ICheckItemCallBack;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.system.base.CallBack;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

public class CheckInfoActivity extends AppCompatActivity implements CheckInfoInterface,IBaseRequestCallBack<CreateSecurityZgBean<SecurityTree>>, CommonTitle.OnTitleClickListener, DialogInterface.OnClickListener,
        ICheckItemCallBack<CreateSecurityZgBean<SecurityTree>,CreateCheckItemBean,DeleteCheckItemBean>, RecycleViewLisitenter.onItemLongClickListener, RecycleViewLisitenter.onItemClickListener,CheckSwipeAdapter.DeleteBtnOnClickListener {

    private RecyclerView recyclerView;
    private CommonTitle title;
    private ListView check_info_list;
    private String checkName;
    private ZLoadingDialog dialog;
    /**
     * Rows shown by swipeAdapter; the same instance is handed to the adapter, so later add and
     * remove calls act on what it displays.
     */
    private List<SecurityTreeList> list;
    private CheckSwipeAdapter swipeAdapter;
    private CheckAdapter adapter;
    /**
     * The tree from the last successful load; initCheckAdapter reads its list from here.
     */
    private SecurityTree bean;
    /**
     * Index of the row whose delete is in flight; it is -1 until a delete button is tapped.
     */
    private int pos=-1;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_info);
        initView();
        initData();
    }

    private CheckInfoViewImpl viewImpl;
    private EditText editText;


    @Override
    public void beforeRequest(int requestCode) {

    }

    @Override
    public void requestError(Throwable throwable) {
        Toast.makeText(this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // The exception's simple class name is matched as a string; only this failure leads to a
        // new login and a retry of the same variant's load.
        if (throwable.getClass().getSimpleName().equals("MalformedJsonException")){
            UserUtils.AgainLogin(this, new CallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (flag()){
                        viewImpl.loadQualityCheckBean(CheckInfoActivity.this,getToken());
                    }else {

                    viewImpl.loadCheckBean(CheckInfoActivity.this, getToken());
                    }
                }

                @Override
                public void onFailure() {
                    // The runnable is posted to the main-looper handler so the toast is shown from
                    // the main thread, whatever thread this callback runs on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            toast("请求失败",Toast.LENGTH_SHORT);
                        }
                    });
                }
            });

        }else {
            toast("请求失败",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void loadDataError(Throwable throwable) {

    }

    @Override
    public void requestSuccess(CreateSecurityZgBean<SecurityTree> Bean) {
        dialog.dismiss();
        // The tree is stored first because initCheckAdapter reads it; each successful load
        // replaces the adapter and its list.
        bean=Bean.getData();
         initListener();
         initCheckAdapter();
    }

    @Override
    public void loadDataSuccess(CheckBean bean) {

    }

    @Override
    public void requestCreateSuccess(CreateCheckItemBean bean) {
        dialog.dismiss();
        // Creation counts as successful only when the code is the string "200"; delete success
        // uses "0" instead.
        if (bean.getCode().equals("200")){
            SecurityTreeList securityTreeList = new SecurityTreeList();
            // Only the typed name is set on the local row until the reload below replaces it.
            securityTreeList.setName(checkName);
            // The adapter can still be null if a create succeeds before the first load has built
            // it, so an empty list and adapter are made here to take the new row.
            if (swipeAdapter==null){
                list=new ArrayList<>();
                swipeAdapter = new CheckSwipeAdapter(this,list);
                check_info_list.setAdapter(swipeAdapter);
                swipeAdapter.setBtnOnClickListener(this);
            }
            list.add(securityTreeList);
            swipeAdapter.setList(list);
            toast("添加成功",Toast.LENGTH_SHORT);
            // The list is then reloaded so the new row carries its server id.
            if (flag()){
                viewImpl.loadQualityCheckBean(this,getToken());
            }else {
                viewImpl.loadCheckBean(this,getToken());
            }
        }else {
            toast("添加失败",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void requestDeleteSuccess(DeleteCheckItemBean bean) {
        dialog.dismiss();
        // A code of "0" means the delete succeeded; then the row at pos leaves the shared list and
        // the adapter is refreshed with it.
        if (bean.getCode().equals("0")){
            list.remove(pos);
            swipeAdapter.setList(list);
            toast("删除成功",Toast.LENGTH_SHORT);
        }else {
            toast("删除失败",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showProgress(int requestCode) {

    }

    @Override
    public void hideProgress(int requestCode) {

    }

    @Override
    public void requestComplete(int requestCode) {

    }

    /**
     * Rebuilds the adapter from the loaded tree; a null tree list becomes an empty list, so later
     * add and remove calls have a list to work on.
     */
    private void initCheckAdapter() {
        list = bean.getTreeList();
        if (list==null){
            list=new ArrayList<>();
        }
        swipeAdapter = new CheckSwipeAdapter(this,list);
        check_info_list.setAdapter(swipeAdapter);
        swipeAdapter.setBtnOnClickListener(this);

    }

    @Override
    public void toast(String text, int length) {
        Toast.makeText(this, text, length).show();

    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.check_recy);
        check_info_list = (ListView) findViewById(R.id.check_info_list);
        title = (CommonTitle) findViewById(R.id.check_title);
        title.initView(R.mipmap.raisebeck, R.mipmap.add_norborder, R.string.checkinfo);
        /**
         * 状态栏颜色设置
         */
        ImmersionBar.with(CheckInfoActivity.this)
                .statusBarColor("#35b5e6")
                .init();
        title.setOnTitleClickListener(this);
        // The loading dialog is shown at once, before initData sends the first request;
        // requestSuccess or requestError dismisses it.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();

    }

    @Override
    public void initData() {
        // The presenter must exist before any request, because every other method reaches the
        // server through viewImpl.
        viewImpl = new CheckInfoViewImpl(this);
        if (flag()){
            viewImpl.loadQualityCheckBean(this,getToken());
        }else {

        viewImpl.loadCheckBean(CheckInfoActivity.this, getToken());
        }


    }

    @Override
    public void initListener() {

        title.setOnTitleClickListener(this);

    }

    /**
     * Returns the session id stored under the WEBSID key, read through SharedPreferenceUtils;
     * every request sends this value.
     */
    private String getToken() {
        SharedPreferencesHelper sh = SharedPreferencesHelper.getInstance(this);
        String s = (String) sh.get(SharedPreferencesName.WEBSID, "");
        return SharedPreferenceUtils.getSharedUtils(this).readString(SharedPreferencesName.WEBSID);
    }

    @Override
    public void onCommonTitleClick(int direction) {

        // Direction 0 is the left back icon, which closes the screen, and 1 is the right add icon;
        // any other value is ignored.
        switch (direction) {
            case 0:
                finish();
                break;
            case 1:
                showCheckInfoDialog();
                break;
        }


    }

    /**
     * 弹出创建新的安全自主检查项
     */
    public void showCheckInfoDialog() {
            CheckInfoDialog checkInfoDialog = new CheckInfoDialog(this);
            checkInfoDialog.setBottomButtonOnClickListener(new CheckInfoDialog.BottomButtonOnClickListener() {
                @Override
                public void onClick(int position, View view) {

                    switch (position) {
                        case CheckInfoDialog.LEFT:
                            checkInfoDialog.dismiss();
                            break;
                        case CheckInfoDialog.RIGHT:
                            // Input that is empty after trimming is refused with a prompt;
                            // otherwise the trimmed text is sent, so "  abc " goes out as "abc"
                            // and is kept in checkName for the local row.
                            if (checkInfoDialog.name.getText().toString() != null && !checkInfoDialog.name.getText().toString().trim().equals("")) {
                                dialog.show();
                                checkName = checkInfoDialog.name.getText().toString().trim();
                                if(flag()){
                                    viewImpl.createQualityCheckItem(CheckInfoActivity.this,getToken(), checkName);
                                }else {

                                viewImpl.createCheckItem(CheckInfoActivity.this, getToken(), checkName);
                                 }
                                // The dialog closes right after the request is sent; the result
                                // arrives later in requestCreateSuccess.
                                checkInfoDialog.dismiss();
                            } else {
                                toast("请输入检查性质名称",Toast.LENGTH_SHORT);
                            }
                    }
                }
            });
            checkInfoDialog.show();
        }



    public void onShowPromptDialog() {
        // Builds a prompt with an edit field; both buttons report to this activity's
        // DialogInterface onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.edit_dialog, null);
        editText = (EditText) view.findViewById(R.id.editText_prompt);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setPositiveButton("确定", this);
        builder.setNegativeButton("取消", this);
        AlertDialog alertDialog = builder.create();

        alertDialog.show();

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

        // A long press shows the same confirm dialog as a plain click.
        showNormalDialog();
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("请选择");
        normalDialog.setMessage("你要点击哪一个按钮呢?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }


    /**
     * recycleView 点击事件
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {

        showNormalDialog();

    }

    /**
     * ListView中删除的点击事件
     * @param position
     */
    @Override
    public void onDbtnClick(int position) {
        // The index is stored before the request because requestDeleteSuccess gets only the
        // response and needs pos to know which row to remove.
        pos=position;
        if(position!=-1){
            dialog.show();
            if(flag()){
                // The id of the row at the tapped index is what the server deletes; the variant
                // follows flag().
                viewImpl.deleteQualityCheckItem(CheckInfoActivity.this,getToken(),list.get(position).getId());
            }else {

            viewImpl.deleteCheckItem(CheckInfoActivity.this,getToken(),list.get(position).getId());
            }
        }else {
            toast("删除失败",Toast.LENGTH_SHORT);
        }

    }

    private boolean flag(){
        // With no "flag" extra the default is true, so the quality variant is used.
        return getIntent().getBooleanExtra("flag",true);
    }
}
