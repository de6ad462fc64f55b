/*
 * Shows two pager pages backed by PoundFragment and PoundTwoFragment, both handed the intent's
 * "id". A header of two tappable tabs and the pager are kept in step: tapping a tab sets the page,
 * and selecting a page restyles the tabs and updates flag. The title's right button opens
 * RightPopupWindows with that id and the current flag, and a loading dialog is shown while the
 * screen is being set up.
 */
package com.example.Assistant.modules.Application.appModule.materiel.View;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Pound.PoundFragment;
import com.example.Assistant.modules.Application.appModule.materiel.Fragment.Pound.PoundTwoFragment;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Application.util.FragAdapter;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;

public class MaterielPoundRecordActivity extends AppCompatActivity  implements View.OnClickListener{

    TextView yiwancheng_tv;
    TextView weiwancheng_tv;
    RelativeLayout yiwancheng;
    RelativeLayout weiwancheng;
    RelativeLayout left_color_rl;
    RelativeLayout right_color_rl;
    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout mRlContainer;
    PoundFragment poundFragment;
    PoundTwoFragment poundTwoFragment;
    FragAdapter fragAdapter;
    ArrayList<Fragment> list;
    RightPopupWindows rightpopuwindows;
    /**
     * True while page 0 is selected, false on page 1; set in iniview and onPageSelected, read when
     * the popup is built.
     */
    Boolean flag;
    CommonTitle title;
    /**
     * Anchor view the right popup is shown against.
     */
    private LinearLayout mainlayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materiel_pound_record);
        iniview();
    }
    public void  iniview(){
        // setStatusBarColor exists only from API 21, and the draws-system-bar-backgrounds flag is
        // needed for the colour to take effect.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window=getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        yiwancheng_tv=(TextView)findViewById(R.id.materiel_pound_head_yiwancheng_tv);
        weiwancheng_tv=(TextView)findViewById(R.id.materiel_pound_head_weiwancheng_tv);

        yiwancheng=(RelativeLayout)findViewById(R.id.materiel_pound_head_yiwancheng);
        weiwancheng=(RelativeLayout)findViewById(R.id.materiel_pound_head_weiwancheng);
        left_color_rl=(RelativeLayout)findViewById(R.id.materiel_pound_head_weiwancheng_color_rl);
        right_color_rl=(RelativeLayout)findViewById(R.id.materiel_pound_head_yiwancheng_color_rl);
        viewPager=(ViewPager)findViewById(R.id.materiel_pound_record_vp);

        mainlayout=(LinearLayout)findViewById(R.id.mainlayout);
        title=(CommonTitle)findViewById(R.id.materiel_pound_record_title);
        title.initView(R.mipmap.raisebeck,R.mipmap.wuliao_white_fangda,"过磅记录");
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int type) {
                // Type 0 closes the screen; type 1 builds a new RightPopupWindows on every tap
                // with the current id and flag, docked to the right of mainlayout with zero
                // offsets.
                switch (type)
                {
                    case 0:
                        finish();
                        break;
                    case 1:
                        rightpopuwindows = new RightPopupWindows(MaterielPoundRecordActivity.this, getIntent().getStringExtra("id"),flag);
                        rightpopuwindows.showAtLocation(mainlayout, Gravity.RIGHT, 0, 0);
                        break;
                }
            }
        });
        // The loading dialog is built and shown in one chain during onCreate.
        dialog   = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型

                .setLoadingColor(Color.parseColor("#61D0FF"))//颜色
                .setHintText("Loading...")
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.GRAY)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00000000")) // 设置背景色
                .show();
        yiwancheng.setOnClickListener(this);
        weiwancheng.setOnClickListener(this);
        list = new ArrayList<>();
        // Id from the starting intent; null if the extra is absent, in which case both fragments
        // receive a null "str".
        String id=getIntent().getStringExtra("id");

        // List order sets page order: index 0 is PoundFragment and index 1 is PoundTwoFragment,
        // which onPageSelected and onClick both assume.
        poundFragment=new PoundFragment();
        list.add(poundFragment);
        poundTwoFragment=new PoundTwoFragment();
        list.add(poundTwoFragment);
        fragAdapter=new FragAdapter(getSupportFragmentManager(),list);

        viewPager.setAdapter(fragAdapter);
        viewPager.setCurrentItem(0);
        // One Bundle instance is shared by both fragments, each reading the id under key "str".
        Bundle bundle=new Bundle();
        bundle.putString("str",id);
        poundFragment.setArguments(bundle);
        poundTwoFragment.setArguments(bundle);
        // Matches the initial setCurrentItem(0), so a popup opened before any page change gets
        // true.
        flag=true;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 highlights yiwancheng_tv and left_color_rl, page 1 the reverse; any other
                // index leaves the styling as it was.
                if(i==0)
                {
                    flag=true;
                    yiwancheng_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                    weiwancheng_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                    left_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                    right_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                }else if(i==1)
                {
                    flag=false;
                    yiwancheng_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                    weiwancheng_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                    left_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                    right_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }
    /**
     * Public, so code outside this class can reach the dialog.
     */
    public ZLoadingDialog dialog;

    @Override
    public void onClick(View view) {
        // Tab taps set the page and apply the same colours as onPageSelected; when the page really
        // changes the pager also fires onPageSelected, so the styling is applied twice with
        // identical values, and flag changes only through that listener.
        switch (view.getId())
        {

            case R.id.materiel_pound_head_yiwancheng:
                viewPager.setCurrentItem(0);
                yiwancheng_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                weiwancheng_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                left_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                right_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.materiel_pound_head_weiwancheng:
                viewPager.setCurrentItem(1);
                yiwancheng_tv.setTextColor(getResources().getColor(R.color.cardview_dark_background));
                weiwancheng_tv.setTextColor(getResources().getColor(R.color.qiehuan));
                left_color_rl.setBackgroundColor(getResources().getColor(R.color.white));
                right_color_rl.setBackgroundColor(getResources().getColor(R.color.raise_bule));
                break;
        }

    }

}
