/*
 * Contact picker: takes a list of LinkBean from the launching intent, sorts it and shows it with
 * LinkAdapter. A side letter bar scrolls to the first contact whose first letter matches. Tapping
 * the search field animates it wider and reveals a cancel label, and the keyboard's search action
 * filters through the adapter. The confirm title button returns the adapter's name list on the
 * launching intent, with result code 1001 or 1002 chosen by the "flag" extra. The search widths
 * are measured once after the first layout and then serve as the targets for opening and closing
 * the search.
 */
package com.example.Assistant.modules.Application.appModule.InspectionTest.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Application.appModule.InspectionTest.model.bean.createsecurity.LinkBean;
import com.example.Assistant.modules.Application.appModule.InspectionTest.view.adapter.LinkAdapter;
import com.example.Assistant.modules.Application.util.CommonTitle;
import com.example.Assistant.modules.Linkman.entity.Contact;
import com.example.Assistant.modules.Linkman.presenter.LinkmanListPresenter;
import com.example.Assistant.modules.Linkman.view.ILinkmanListView;
import com.example.Assistant.modules.Linkman.view.SiderBarMenu;
import com.example.Assistant.system.base.BaseActivity;
import com.example.Assistant.system.util.OperationInputMethod;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Description:选择联系人的界面
 */
public class LinkmanActicity extends BaseActivity<LinkmanListPresenter,ILinkmanListView> implements ILinkmanListView,View.OnClickListener, TextView.OnEditorActionListener {

    private RecyclerView contacts;
    private LinkAdapter linkAdapter;
    private CommonTitle title;
    private List<LinkBean> list;
    private SiderBarMenu sbmView;
    private TextView tvTips;
    private RelativeLayout search_box;
    private EditText search_et;
    private TextView search_cancel;
    /**
     * True while search is collapsed; startSearch expands only in this state, and cancelSearch
     * sets it back.
     */
    private boolean isOpenSearch = true;
    /**
     * Measured once after the first layout: searchEtWidth is the collapsed width of the field and
     * searchBoxWidth is the full box width it expands to.
     */
    private static int searchEtWidth,searchBoxWidth;
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_check_info_list);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.raise_bule));
        }

        // init must run first because loadContactData and setListener use the views it looks up.
        init();
        loadContactData();
        setListener();

    }

    private void init(){
        contacts =  (RecyclerView) findViewById(R.id.linkman_list_contact);
        title = (CommonTitle) findViewById(R.id.linkman_list_title);
        search_box = (RelativeLayout) findViewById(R.id.linkman_check_info_list_search);
        search_et = (EditText) findViewById(R.id.linkman_check_info_list_search_et);
        search_cancel = (TextView) findViewById(R.id.linkman_check_info_list_search_cancel);
        bundle = this.getIntent().getExtras();
        title.setTitleLeftView(R.mipmap.raisebeck);
        title.initView(R.mipmap.raisebeck,"确定","选择联系人");

        sbmView = (SiderBarMenu) findViewById(R.id.linkman_list_sbm);
        tvTips = (TextView) findViewById(R.id.tv_tips);

        sbmView.setTextView(tvTips);


    }

    private void setListener(){
        title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int direction) {
                switch (direction){
                    case 0:
                        OperationInputMethod.closeInputMethod(LinkmanActicity.this);
                        finish();
                        break;
                    // Direction 3 is the right text button, which confirms the selection.
                    case 3:
                        Log.e("getIntent()",""+getIntent().getBooleanExtra("flag",false));
                        // The "flag" extra, false by default here, chooses result code 1001 or
                        // 1002; the bundle sent back is the same in both cases.
                        if (getIntent().getBooleanExtra("flag",false)){

                            // The launching intent is reused, so its original extras go back with
                            // the added "list".
                            Intent intent = getIntent();

                            Bundle bundle = new Bundle();
                            // The cast needs getNameList to return a Serializable list; any other
                            // list type throws ClassCastException here.
                            bundle.putSerializable("list",(Serializable) linkAdapter.getNameList());
                            intent.putExtras(bundle);

                            setResult(1001,intent);
                            Log.e(LinkmanActicity.class.getSimpleName(), "onCommonTitleClick: "+linkAdapter.getNameList().size() );
                            finish();
                        }else {

                            Intent intent = getIntent();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list",(Serializable) linkAdapter.getNameList());
                            intent.putExtras(bundle);

                            setResult(1002,intent);
                            Log.e(LinkmanActicity.class.getSimpleName(), "onCommonTitleClick: "+linkAdapter.getNameList().size() );
                            finish();
                        }
                        break;
                }
            }
        });

        search_box.setOnClickListener(this);
        search_et.setOnEditorActionListener(this);

        search_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Search opens on finger lift; returning false lets the EditText still take focus
                // and place the cursor.
                if (motionEvent.getAction()==MotionEvent.ACTION_UP) {
                    startSearch();
                }
                return false;
            }
        });
        search_cancel.setOnClickListener(this);

        sbmView.setOnStrSelectCallBack(new SiderBarMenu.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Linear scan over the sorted list; the first case-insensitive letter match is
                // scrolled to, and if nothing matches the list does not move.
                for (int i = 0; i < list.size(); i++) {
                    if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        contacts.scrollToPosition(i);
                        return;
                    }
                }
            }
        });

        initSearchAnimatorUpdateListener();

    }

    private void startSearchAnimator(float begin, float end, final String resultText){

        // Animates the cancel label's layout weight, for example from 0 to 1 over 300 ms; with
        // width 0 in a LinearLayout, the weight alone sets how much room it takes.
        ValueAnimator va = ValueAnimator.ofFloat(begin, end);
        va.setDuration(300);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //获取当前动画值，浮点型，0-1之间
                float fraction = (float) animation.getAnimatedValue();

                params.weight = fraction;
                search_cancel.setLayoutParams(params);

            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The label is blank while its width changes, and it gets its final text only when
                // the animation ends.
                search_cancel.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                search_cancel.setText(resultText);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        va.start();
    }

    private void startSearchObjectAnimator(int end, final String resultText){

        // Starts from the field's current width, so a reversed animation begins wherever the last
        // one stopped.
        int start = search_et.getWidth();
        // The "width" property makes the animator call the EditText's setWidth on each frame.
        ObjectAnimator animator = ObjectAnimator.ofInt(search_et,"width",start,end).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hint changes only after the resize, so it matches the final width.
                search_et.setHint(new SpannableString(resultText));

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    private void initSearchAnimatorUpdateListener(){
        ViewTreeObserver vto = search_et.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so the width is captured
                // once, after the first layout pass.
                search_et.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                searchEtWidth = search_et.getMeasuredWidth();
            }
        });

        ViewTreeObserver vto1 = search_box.getViewTreeObserver();
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                search_et.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                searchBoxWidth = search_box.getMeasuredWidth();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected LinkmanListPresenter createPresenter() {
        return new LinkmanListPresenter(this,this);
    }

    //从mvp中得到数据
    @Override
    public void onSuccess(List<Contact> list) {

    }

    /**
     * 显示联系人
     */
    @Override
    public void loadContactData() {

        // The caller must put a "list" extra; Collections.sort throws if it is null and needs
        // LinkBean to be Comparable.
        list = (List<LinkBean>) getIntent().getSerializableExtra("list");

        // Sorting puts contacts in order, which the side-bar scan depends on to land on a letter's
        // first entry.
        Collections.sort(list);

        // The adapter's flag is the inverse of the "flag" extra read with default true, so a
        // missing extra passes false.
        linkAdapter = new LinkAdapter(list,!getIntent().getBooleanExtra("flag",true));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contacts.setLayoutManager(layoutManager);
        contacts.setAdapter(linkAdapter);

    }

    //网络加载失败
    @Override
    public void onFilure() {
        hideLoding();
        toast("加载失败！！！");
    }

    @Override
    public String getWebsid() {
        return null;
    }

    @Override
    public String getTreeId() {
        return bundle.getString("treeId");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linkman_check_info_list_search:
                startSearch();
                break;

            case R.id.linkman_check_info_list_search_cancel:
                cancelSearch();
                break;
        }
    }

    private void startSearch(){

        OperationInputMethod.showSoftInputFromWindow(this, search_et);

        // The guard stops repeated taps on an open search from running the open animations again.
        if (isOpenSearch){
            startSearchAnimator(0,1,"取消");
            // The field grows to the full box width and its hint becomes the name-search prompt
            // when it finishes.
            startSearchObjectAnimator(searchBoxWidth,"按姓名进行搜索");
            this.isOpenSearch = false;
        }

    }

    private void cancelSearch(){

        OperationInputMethod.hideSoftInputFromWindow(this, search_et);
        // Runs both animations in reverse, shrinking the field back to its measured width, then
        // clears the query and passes null to the adapter's search.
        startSearchAnimator(1,0,"");
        startSearchObjectAnimator(searchEtWidth,"搜索");

        search_et.setText("");
        linkAdapter.search(null);

        this.isOpenSearch = true;
    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

        // Only the keyboard's search action filters; returning false leaves the IME event to
        // default handling.
        if(i == EditorInfo.IME_ACTION_SEARCH) {

            OperationInputMethod.closeInputMethod(LinkmanActicity.this);

            linkAdapter.search(textView.getText().toString());
        }
        return false;

    }
}
