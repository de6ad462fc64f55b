/*
 * Hosts four report periods (today, last 7 days, last 30 days, last year) as tabs. Each tab is a
 * HomeFragment given its tab index as flag and the id from the launching intent. On Lollipop and
 * later the screen enters through a shared-element arc transition followed by a circular reveal of
 * the top container. It leaves through a reveal hide and then a 300 ms fade, while older versions
 * skip these effects. iniview must run before setview and inidata, because it creates the views,
 * title list and adapter they use.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Fragment.Test;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.materiel.Adapter.MaterielFragAdapter;
import com.example.Assistant.modules.Application.appModule.materiel.Util.GuiUtils;
import com.example.Assistant.modules.Application.appModule.materiel.View.BaseActivity;
import com.example.Assistant.modules.Application.util.CommonTitle;

import java.util.ArrayList;

public class MaterieReportformDetailsActivitytwo extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    MaterielFragAdapter fragAdapter;
    ArrayList<Fragment> list;
    ArrayList<String> titles;
    CommonTitle title;

    FloatingActionButton mFabCircle;
    LinearLayout mRlContainer;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_reportform_details);
        mRlContainer = (LinearLayout) findViewById(R.id.reportform_details_top);
        mFabCircle = (FloatingActionButton) findViewById(R.id.reportform_details_other_fab_circle);
        // Transitions exist only from Lollipop; below it initViews is called directly, since no
        // reveal will call it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupEnterAnimation();
            setupExitAnimation();
        } else {
            initViews();
        }
    }

    @Override
    public void iniview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar colour takes effect only with the system-bar background flag set.
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }
        tabLayout = (TabLayout) findViewById(R.id.reportform_details_tab);
        viewPager = (ViewPager) findViewById(R.id.reportform_details_vp);
        title = (CommonTitle) findViewById(R.id.reportform_details_title);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        list = new ArrayList<>();
        titles = new ArrayList<>();
        titles.add("今日");
        titles.add("近7日");
        titles.add("近30天");
        titles.add("近一年");

        // Set here with no pages; inidata fills it and sets it again.
        fragAdapter = new MaterielFragAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fragAdapter);
    }

    @Override
    public void setview() {
        title.initView(R.mipmap.raisebeck, 0, "报表详情");

        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int it) {
                // Index 0 is taken as the back button; below Lollipop the reveal is bypassed and
                // the default back handling runs directly.
                if (it == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        onBackPressed();
                    } else {
                        defaultBackPressed();
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.qiehuan));
        // Height is in pixels, so 3 gives a thin line regardless of screen density.
        tabLayout.setSelectedTabIndicatorHeight(3);
    }

    @Override
    public void inidata() {
        for (int i = 0; i < titles.size(); i++) {
            HomeFragment fragment = new HomeFragment();
            Bundle bundle = new Bundle();
            // The tab index doubles as the fragment's flag, so tab 1 ("近7日") requests count "2".
            bundle.putInt("flag", i);
            bundle.putString("id",getIntent().getStringExtra("id"));
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        Log.e("aaaaaaa", "titles=" + titles.size());
        fragAdapter.setTitle(titles);
        fragAdapter.setList(list);
        // The adapter is set again now that titles and pages are filled, and only then is the
        // TabLayout bound, so it builds one tab per title.
        viewPager.setAdapter(fragAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupEnterAnimation() {
        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.arc_motion);
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself so the reveal runs once, after the shared element
                // has arrived.
                transition.removeListener(this);
                animateRevealShow();
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        getWindow().setSharedElementEnterTransition(transition);
    }

    private void animateRevealShow() {
        // Half the FAB width (its radius for a round button) is passed as the reveal size;
        // initViews runs once the reveal has shown.
        GuiUtils.animateRevealShow(this, mRlContainer, mFabCircle.getWidth() / 2, R.color.aaaaa, new GuiUtils.OnRevealAnimationListener() {
            @Override
            public void onRevealShow() {
                initViews();
            }

            @Override
            public void onRevealHide() {

            }
        });
    }

    private void setupExitAnimation() {

        Fade fade = new Fade();
        fade.setDuration(300);
        getWindow().setReturnTransition(fade);
    }

    @Override
    public void onBackPressed() {
        // Back is overridden to play the reveal hide first; the real back only happens in
        // onRevealHide, so the screen does not close until that callback fires.
        GuiUtils.animateRevealHide(this, mRlContainer, mFabCircle.getWidth() / 2, R.color.colorAccent, new GuiUtils.OnRevealAnimationListener() {
            @Override
            public void onRevealHide() {
                defaultBackPressed();
            }

            @Override
            public void onRevealShow() {

            }
        });
    }

    /**
     * Lets the anonymous listeners reach the superclass back handling, bypassing the override
     * above.
     */
    private void defaultBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
    }
}
