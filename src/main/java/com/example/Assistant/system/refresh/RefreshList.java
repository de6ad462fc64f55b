/*
 * Turns a ListView into a pull-to-refresh list whose header row starts hidden above the first
 * item, pushed up by a negative top padding equal to its measured height. Touch events move the
 * header through three states: pulling, ready-to-release and refreshing. refreshState swaps the
 * header's text, icons and animations to match the current state. Releasing while ready calls the
 * registered listener, and the caller must then call onRefreshComplete to show the success mark
 * and hide the header again.
 */
package com.example.Assistant.system.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.Assistant.R;

public class RefreshList extends ListView {

    /**
     * 下拉刷新
     */
    public static final int STATE_PULL_REFRESH = 0;
    /**
     * 释放刷新
     */
    public static final int STATE_RELESE_REFRESH = 1;
    /**
     * 正在刷新
     */
    public static final int STATE_REFRESHING = 2;
    /**
     * 当前状态
     */
    private int mCurrentState = STATE_PULL_REFRESH;
    /** 头部项目 */
    private View headView;

    private ImageView headArrowIcon;
    /** 刷新成功的兑号 */
    private View headSuccessIcon;
    /** 刷新视图 */
    private ImageView headLoadingIcon;
    /** 下拉刷新文本 */
    private TextView headViewText;


    /**
     * Set once in initHeadView; used both as the hidden offset and as the unit for the damping
     * curve in onTouchEvent.
     */
    private int headViewHeight;
    /**
     * 刷新回调的是一个接口不能实例化，所以定义一个内部接口，包含关需要刷新的类，实现接口就能重写接口中的方法实现功能
     */
    public interface onRefreshListener {
        /** 刷新 */
        void refresh();
    }

    public onRefreshListener mOnRefreshListener;
    /**
     * Raw screen Y where the gesture started; -1 after a finger lift tells the next move to
     * capture a fresh start point.
     */
    private int startY;

    public RefreshList(Context context) {
        this(context, null);
    }

    public RefreshList(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other two constructors chain here, so the header is inflated and added once whichever
     * constructor the layout inflater uses.
     */
    public RefreshList(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initHeadView();
    }

    /**
     * 初始化刷新布局
     */
    public void initHeadView() {

        headView = View.inflate(getContext(), R.layout.refresh_list_view_header, null);
        addHeaderView(headView);

        headViewText = headView.findViewById(R.id.head_view_text);
        headSuccessIcon = headView.findViewById(R.id.head_successIcon);
        headArrowIcon = headView.findViewById(R.id.head_arrowIcon);
        headLoadingIcon = headView.findViewById(R.id.head_loadingIcon);
        // 提前进行测量 获得真实高度
        headView.measure(0, 0);
        // Passing 0 for both specs means an unspecified size with no limit, so the header reports
        // its natural height before it is ever laid out.
        headViewHeight = headView.getMeasuredHeight();

        // 将布局隐藏，隐藏在父布局的上方的话刚好只隐藏父布局本身的高度
        headView.setPadding(0, -headViewHeight, 0, 0);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获得屏幕的Y轴距离
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:

                // 判断滑动项初始为默认值情况下需要起始点的距离
                if (startY == -1) {
                    // 获得当前手指所在的位置
                    startY = (int) ev.getRawY();
                }
                // 下拉的距离值 = (手指当前位置Y - 起始位置Y) 的一半
                int pullY = (int) (((int) ev.getRawY() - startY) * 0.5);

                // 当下拉到头部项布局才可以下拉
                if (pullY > 0 && getFirstVisiblePosition() == 0 && mCurrentState != STATE_REFRESHING) {
                    // 超出头部高度的部分按比例缩放，形成阻尼效果
                    float headHeight = headViewHeight;
                    // The overshoot past one header height is scaled to a 0..2 ratio, and the next
                    // line bends it as ph - (ph/2)². With height 100 and pullY 150: ratio 0.5, ph
                    // 0.4375, padding 65 - 100 = -35, still partly hidden. At pullY 200: ratio 1,
                    // ph 0.75, padding 50, which makes the header ready to release.
                    float ph = Math.max(0, Math.min(pullY - headViewHeight, headHeight * 2) / headHeight);
                    ph = (float) (ph - Math.pow(ph / 2, 2));
                    int paddingTopMath = (int) (pullY * ph) - headViewHeight;
                    // Restores the pull prompt and arrow when the success mark from the last
                    // refresh is still showing.
                    if (mCurrentState == STATE_PULL_REFRESH && headSuccessIcon.getVisibility() == View.VISIBLE) {
                        headViewText.setText("下拉刷新");
                        headSuccessIcon.setVisibility(View.INVISIBLE);
                        headArrowIcon.setVisibility(View.VISIBLE);
                    }
                    headView.setPadding(0, paddingTopMath, 0, 0);
                    // State changes only when padding crosses zero, so refreshState and its arrow
                    // animation run once per crossing rather than on every move.
                    if (paddingTopMath >= 0 && mCurrentState == STATE_PULL_REFRESH) {
                        // 释放刷新状态
                        mCurrentState = STATE_RELESE_REFRESH;
                        refreshState();
                    } else if (paddingTopMath < 0 && mCurrentState != STATE_PULL_REFRESH) {
                        // 返回下拉刷新状态
                        mCurrentState = STATE_PULL_REFRESH;
                        refreshState();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起还原初始值
                startY = -1;

                // Only the ready-to-release state starts a refresh. A lift while refreshing leaves
                // the header at the full-height padding set in refreshState.
                if (mCurrentState == STATE_RELESE_REFRESH) {
                    mCurrentState = STATE_REFRESHING;
                    refreshState();
                    if (mOnRefreshListener != null) {
                        // 回调刷新方法
                        mOnRefreshListener.refresh();
                    }
                } else if (mCurrentState == STATE_PULL_REFRESH) {
                    // 将刚才不完全下拉的头布局隐藏
                    headView.setPadding(0, -headViewHeight, 0, 0);
                }
                break;
        }

        // The event is always passed on, so the list keeps its normal scrolling alongside the
        // header handling.
        return super.onTouchEvent(ev);
    }

    /**
     * 根据不同的状态进行布局的更新
     */
    private void refreshState() {
        switch (mCurrentState) {
            case STATE_PULL_REFRESH: // 下拉刷新
                headViewText.setText("下拉刷新");
                headSuccessIcon.setVisibility(View.INVISIBLE);
                headLoadingIcon.clearAnimation();
                headArrowIcon.setVisibility(View.VISIBLE);
                headLoadingIcon.setVisibility(View.INVISIBLE);
                // Turns the arrow back down when the pull falls short again.
                Animation animationToDown = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
                headArrowIcon.setAnimation(animationToDown);
                headArrowIcon.startAnimation(animationToDown);
                break;
            case STATE_RELESE_REFRESH: // 释放刷新
                headViewText.setText("松开刷新");
                Animation animationToUp = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
                headArrowIcon.setAnimation(animationToUp);
                headArrowIcon.startAnimation(animationToUp);
                break;
            case STATE_REFRESHING: // 正在刷新
                headViewText.setText("正在刷新");
                headArrowIcon.clearAnimation();
                headArrowIcon.setVisibility(View.INVISIBLE);
                headLoadingIcon.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_infinite);
                headLoadingIcon.setAnimation(animation);
                headLoadingIcon.startAnimation(animation);
                // Zero padding pins the fully shown header while the spinner runs, until
                // onRefreshComplete hides it.
                headView.setPadding(0, 0, 0, 0);
                break;
        }
    }

    /** 刷新成功 */
    public void onRefreshComplete() {
        // After 500ms it resets to the pulling state, shows the success text and mark, and hides
        // the header; the mark is cleared on the next pull.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 恢复初始状态
                mCurrentState = STATE_PULL_REFRESH;
                headViewText.setText("刷新成功");
                headLoadingIcon.clearAnimation();
                headLoadingIcon.setVisibility(View.INVISIBLE);
                headSuccessIcon.setVisibility(View.VISIBLE);
                headView.setPadding(0, -headViewHeight, 0, 0);
            }
        }, 500);
    }

    /**
     * A null listener is allowed; the lift handler checks it before calling refresh.
     */
    public void setOnRefreshListener(onRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }
}
