/*
 * Shows two tabbed pages of dust readings, ranked by particle concentration and by excess
 * handling, and lets the user switch the current office from a bottom dialog. initView builds the
 * pager and tabs, wires the title to the dialog and the menu to RaiseAnalyseActivity, then calls
 * CutProject. CutProject parses the office list stored in shared preferences, and initDialog
 * copies the office names into the dialog's list. Picking a name posts that office id through
 * setofficeid, and a response retitles the action bar. inview and onClick drive a separate loading
 * dialog and a RecyclerView, whose full or state-filtered rows are picked by two header buttons.
 */
package com.example.Assistant.raise.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.modules.Application.appModule.Raise.adapter.RaiseAdapter;
import com.example.Assistant.modules.Application.appModule.Raise.model.Raise;
import com.example.Assistant.modules.Application.util.WorkAttendanceButtomDialogAdapter;
import com.example.Assistant.modules.Application.util.WorkButtomDialog;
import com.example.Assistant.modules.Main.util.AllOffice;
import com.example.Assistant.raise.fragment.ExcessiveTreatmentFragment;
import com.example.Assistant.raise.fragment.RaiseParticulateConcentrationFragment;
import com.example.Assistant.system.OKhttp.OKhttpManager;
import com.example.Assistant.system.util.SharedPreferencesHelper;
import com.example.Assistant.system.util.SharedPreferencesName;
import com.example.Assistant.system.util.UserUtils;
import com.example.Assistant.url.MainUrl;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_raise_project_list)
public class RaiseProjectListActivity extends BaseActivity {
    @ViewInject(R.id.xTablayout)
    private XTabLayout xTablayout;
    @ViewInject(R.id.vp_raise_list)
    private ViewPager mVpRaiseList;

    private List<Fragment> raiseFragments = new ArrayList<>();
    /**
     * Page titles, one per fragment in raiseFragments and in the same order. getCount uses this
     * array's length, so a fragment added without a title here is never shown.
     */
    private String[] tag = {"颗粒物浓度排序", "扬尘超标处理"};

    private WorkButtomDialog dialog;
    /**
     * The list handed to the dialog in initView. initDialog clears and refills this same object
     * instead of replacing it.
     */
    List<String> dialogList=new ArrayList<>();
    @Override
    protected void initView() {
        // The dialog must exist before CutProject runs, because initDialog sets its item listener.
        // That is why CutProject is the last call in initView.
        dialog = new WorkButtomDialog(this, dialogList, true, true);
        raiseFragments.add(new RaiseParticulateConcentrationFragment());
        raiseFragments.add(new ExcessiveTreatmentFragment());
        mVpRaiseList.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return raiseFragments.get(position);
            }

            @Override
            public int getCount() {
                return tag.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tag[position];
            }
        });
        // Creates one tab per pager page and uses getPageTitle for each label.
        xTablayout.setupWithViewPager(mVpRaiseList);
        actionBar.setTitleIntroductionOnClick(v -> {
            dialog.show();
        });
        actionBar.setMenuFunctionClick(v -> {
            openActivity(RaiseAnalyseActivity.class);
        });
        //用户默认名称
        actionBar.setTitle(UserUtils.getInstance(this).getresultCode().getOfficeName());
        CutProject();
    }
    /**
     * lists is the source for onClick: the left button shows it unchanged and the right button
     * shows a filtered copy.
     */
    List<Raise> lists;
    RaiseAdapter raiseAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    RelativeLayout raise_left_rl;
    RelativeLayout raise_right_rl;
    RelativeLayout raise_left_color_rl;
    RelativeLayout raise_right_color_rl;
    public ZLoadingDialog dialogs;
    int getdatasize;
    RelativeLayout back_rl;
    /**
     * Resets the row counter and shows the loading dialog at once, with a fully transparent
     * background, then binds the header buttons and a vertical RecyclerView to a new RaiseAdapter.
     */
    public void inview(){
        allOffices=new ArrayList<>();
        back_rl=findViewById(R.id.raise_title_back_rl);
        getdatasize=0;
        dialogs = new ZLoadingDialog(this);
        dialogs.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        raise_left_rl=findViewById(R.id.raise_left_rl);
        raise_right_rl=findViewById(R.id.raise_right_rl);
        raise_left_color_rl=findViewById(R.id.raise_left_color_rl);
        raise_right_color_rl=findViewById(R.id.raise_right_color_rl);
        recyclerView=findViewById(R.id.raise_recv);
        raiseAdapter=new RaiseAdapter(this);
        linearLayoutManager=new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(raiseAdapter);

    }
    List<AllOffice> allOffices;
    /**
     * Entry i of dialogList is the name of allOffices entry i. This keeps the clicked position a
     * valid index back into allOffices.
     */
    private void initDialog() {
        dialogList.clear();
        for(int i=0;i<allOffices.size();i++){
            dialogList.add(allOffices.get(i).getName());
        }
        dialog.setOnItemDialogClickListener(new WorkAttendanceButtomDialogAdapter.OnItemDialogClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The title changes only once the office-switch request has succeeded.
                setofficeid(allOffices.get(position).getId());
                dialog.dismiss();
            }
        });
    }
    public void CutProject(){
        // The default is "", so the stored value is read as a String even when nothing was saved.
        if(SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.ALLOFFICE, "")!=null){
            JSONObject object = JSONObject.parseObject((String) SharedPreferencesHelper.getInstance(this).get(SharedPreferencesName.ALLOFFICE, ""));
            Log.e(RaiseProjectListActivity.class.getSimpleName()+".CutProject:", object+"");
            // nothing stored yet
            if (object == null) {
                return;
            }
            // Only code "200" loads the office list and builds the dialog. Any other code leaves
            // allOffices and the dialog entries as they were.
            switch (object.getString("code")) {
                case "200":
                    allOffices = JSON.parseArray(object.getString("data"),
                            AllOffice.class);
                    initDialog();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Posts the chosen office id as form field "id"; a response updates the title and a failure is
     * reported to the user.
     */
    public void setofficeid(String id){
        MainUrl mainUrl=new MainUrl();
        OKhttpManager oKhttpManager=OKhttpManager.getInstance(this);
        Map<String, String> map = new HashMap<>();
        map.put("id",id);
        oKhttpManager.sendComplexForm(mainUrl.setOfficeid(), map, new OKhttpManager.Func1() {
            @Override
            public void onResponse(String result) {
                // The response body is not read; a reply alone counts as success. If several
                // offices share the id, each match sets the title, so the last one wins.
                for (AllOffice office : allOffices) {
                    if (id.equals(office.getId())) {
                        actionBar.setTitle(office.getName());
                    }
                }
            }

            @Override
            public void onFail() {
                Toast.makeText(RaiseProjectListActivity.this, "切换项目失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The left button shows every row and the right shows rows whose state is "3". For states
     * "1","3","3", the right view holds two rows. The button chosen gets the raise_bule strip and
     * the other a white one.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.raise_left_rl:
                raiseAdapter.setList(lists);
                raise_left_color_rl.setBackgroundColor(this.getResources().getColor(R.color.raise_bule));
                raise_right_color_rl.setBackgroundColor(this.getResources().getColor(R.color.white));
                break;
            case R.id.raise_right_rl:
                List<Raise> list1=new ArrayList<>();
                for(int i=0;i<lists.size();i++){
                    if(lists.get(i).getState().equals("3")){
                        list1.add(lists.get(i));
                    }
                    raiseAdapter.setList(list1);
                }
                raise_left_color_rl.setBackgroundColor(this.getResources().getColor(R.color.white));
                raise_right_color_rl.setBackgroundColor(this.getResources().getColor(R.color.raise_bule));
                break;
        }
    }
    /**
     * 反射修改slidingTabIndicator中各tab的边距
     *
     * @param tabs 目标对象
     * @param marginLeft 左边距 单位：dp
     * @param marginRight 右边距 单位：dp
     */
    public static void setIndicator(TabLayout tabs, int marginLeft, int marginRight) {
        // getDeclaredField looks only at the exact runtime class of tabs, not its superclasses. If
        // that class does not declare the field, the NoSuchFieldException is printed and no tab
        // changes.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
            // Converts dp to pixels with the system display density and truncates. For example, 10
            // dp at density 2.0 gives 20 px.
            int marginLeftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft, Resources.getSystem().getDisplayMetrics());//左边距
            int marginRightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginRight, Resources.getSystem().getDisplayMetrics());//右边距
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes every tab share the strip width equally. The margins
                // then apply inside each tab's share.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = marginLeftPx;
                params.rightMargin = marginRightPx;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
