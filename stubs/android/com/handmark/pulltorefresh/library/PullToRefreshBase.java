// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh:library, not served by any registry): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout around a scrollable view (getRefreshableView()). When the view is at its
 * top (or bottom) and the user drags further down (or up) past a threshold and lets go, the
 * header (or footer) label shows the refreshing text and the OnRefreshListener2 is called
 * (onPullDownToRefresh / onPullUpToRefresh) once; onRefreshComplete() hides the label again.
 * setRefreshing() starts a pull-down refresh from code. Which ends can be pulled is set by Mode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle {
        ROTATE
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    private T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private final LoadingLabel mHeaderLabel;
    private final LoadingLabel mFooterLabel;
    private final int mTouchSlop;
    private final int mReleaseDistance;
    private boolean mInitialised;

    private boolean mRefreshing;
    private int mPulling = PULL_NONE;
    private float mDownY;
    private boolean mReleaseReady;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.PULL_FROM_START);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    /**
     * The animation style is ignored, since each indicator here is a plain TextView; the library
     * builds an animated loading layout from this style.
     */
    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode);
    }

    /**
     * The mode comes only from the argument; the attributes are not read for one, unlike the
     * library, which reads ptrMode from XML.
     */
    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mMode = mode;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mReleaseDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        // These texts are fixed here; the library takes its default texts from string resources
        // that follow the device language.
        mHeaderLabel = new LoadingLabel(context, "下拉刷新...", "松开刷新", "正在加载...");
        mFooterLabel = new LoadingLabel(context, "上拉加载...", "松开加载", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addLoadingViews(mHeaderLabel.view, mFooterLabel.view);
        mInitialised = true;
    }

    /**
     * The scrollable view this layout wraps.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Puts the header and footer labels in place: above and below the refreshable view.
     */
    protected void addLoadingViews(View header, View footer) {
        super.addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(footer, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Children declared inside this layout in XML go into the refreshable view (when it can hold
     * them), as the content to scroll.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A view that cannot hold children puts the child into this layout instead; the library
        // throws UnsupportedOperationException when the wrapped view is not a ViewGroup.
        if (mInitialised && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /**
     * @param includeStart the header's texts
     * @param includeEnd   the footer's texts
     */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        // Texts reach the requested ends whatever the current mode is; the library's proxy
        // includes an end only when the mode shows it.
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                if (includeStart) mHeaderLabel.setPullLabel(pullLabel);
                if (includeEnd) mFooterLabel.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                if (includeStart) mHeaderLabel.setRefreshingLabel(refreshingLabel);
                if (includeEnd) mFooterLabel.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                if (includeStart) mHeaderLabel.setReleaseLabel(releaseLabel);
                if (includeEnd) mFooterLabel.setReleaseLabel(releaseLabel);
            }
        };
    }

    /**
     * Starts a pull-down refresh as if the user had pulled from the start.
     */
    public void setRefreshing() {
        startRefreshing(PULL_START);
    }

    /**
     * Ends the refresh: the indicator is hidden and the next pull can start.
     */
    public void onRefreshComplete() {
        // The indicator vanishes at once; the library scrolls it away with an animation.
        mRefreshing = false;
        mPulling = PULL_NONE;
        mHeaderLabel.hide();
        mFooterLabel.hide();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mPulling = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                return mPulling != PULL_NONE || startPulling(event.getY() - mDownY);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch (an empty list, say): keep the gesture.
                mDownY = event.getY();
                mPulling = PULL_NONE;
                return !mRefreshing;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mDownY;
                if (mPulling == PULL_NONE && !startPulling(dy)) {
                    return true;
                }
                // Release is armed by a fixed 60 dp of finger travel, and only the label changes;
                // the library scrolls the whole layout with the drag at half speed and arms
                // release once that scroll reaches the header's height.
                mReleaseReady = Math.abs(dy) >= mReleaseDistance
                        && (mPulling == PULL_START ? dy > 0 : dy < 0);
                LoadingLabel label = mPulling == PULL_START ? mHeaderLabel : mFooterLabel;
                if (mReleaseReady) {
                    label.showRelease();
                } else {
                    label.showPull();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int pulling = mPulling;
                mPulling = PULL_NONE;
                if (pulling == PULL_NONE) {
                    return false;
                }
                if (mReleaseReady && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing(pulling);
                } else {
                    (pulling == PULL_START ? mHeaderLabel : mFooterLabel).hide();
                }
                mReleaseReady = false;
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Whether a drag of dy from the down point starts a pull at one end.
     */
    private boolean startPulling(float dy) {
        if (mRefreshing || Math.abs(dy) < mTouchSlop) {
            return false;
        }
        if (dy > 0 && mMode.showHeader() && !mRefreshableView.canScrollVertically(-1)) {
            mPulling = PULL_START;
        } else if (dy < 0 && mMode.showFooter() && !mRefreshableView.canScrollVertically(1)) {
            mPulling = PULL_END;
        } else {
            return false;
        }
        mReleaseReady = false;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void startRefreshing(int end) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (end == PULL_START) {
            mHeaderLabel.showRefreshing();
            if (mOnRefreshListener2 != null) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        } else {
            mFooterLabel.showRefreshing();
            if (mOnRefreshListener2 != null) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /**
     * One indicator: a centred text, hidden until a pull starts.
     */
    private static class LoadingLabel {
        final TextView view;
        private CharSequence pullLabel;
        private CharSequence releaseLabel;
        private CharSequence refreshingLabel;
        private CharSequence shown;

        LoadingLabel(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            pullLabel = pull;
            releaseLabel = release;
            refreshingLabel = refreshing;
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setVisibility(GONE);
        }

        void setPullLabel(CharSequence label) {
            if (shown == pullLabel) show(label);
            pullLabel = label;
        }

        void setReleaseLabel(CharSequence label) {
            if (shown == releaseLabel) show(label);
            releaseLabel = label;
        }

        void setRefreshingLabel(CharSequence label) {
            if (shown == refreshingLabel) show(label);
            refreshingLabel = label;
        }

        void showPull() {
            show(pullLabel);
        }

        void showRelease() {
            show(releaseLabel);
        }

        void showRefreshing() {
            show(refreshingLabel);
        }

        void hide() {
            shown = null;
            view.setVisibility(GONE);
        }

        private void show(CharSequence label) {
            shown = label;
            view.setText(label);
            view.setVisibility(VISIBLE);
        }
    }
}
