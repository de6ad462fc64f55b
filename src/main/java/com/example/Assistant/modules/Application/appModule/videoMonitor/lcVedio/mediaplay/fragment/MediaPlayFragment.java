/*
 * Base for playback screens, holding the SDK play window, its event listener, the loading overlay,
 * a replay tip and a main-thread Handler. The surface parent, listener, overlay and tip are left
 * null here, and each helper checks them before use. It tracks screen orientation and resizes the
 * surface's parent to fill the screen in landscape or to a 16:9 strip in portrait. A back press in
 * landscape turns the screen to portrait. The loading and error helpers swap the overlay and the
 * replay tip so only one shows at a time.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.common.ProgressDialog;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;

/**
 * 乐橙播放Fragment基类：播放窗口（mPlayWin）、窗口事件监听、加载和出错提示、横竖屏切换。
 */
public class MediaPlayFragment extends Fragment {

    public enum ORIENTATION {
        isPortRait, isLandScape, isNone
    }

    protected ViewGroup mSurfaceParentView;
    protected LCOpenSDK_PlayWindow mPlayWin = new LCOpenSDK_PlayWindow();
    protected LCOpenSDK_EventListener listener;
    protected ProgressDialog mProgressDialog;
    protected TextView mReplayTip;
    protected Handler mHander;
    /**
     * Stays isNone until startListener or a configuration change sets it, so onBackPressed
     * consumes nothing before then.
     */
    protected ORIENTATION mOrientation = ORIENTATION.isNone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it is bound to the main thread's looper and runnables posted to
        // it run on the UI thread.
        mHander = new Handler();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHander != null) {
            // Drops every pending callback and message, so nothing posted earlier runs against
            // views that no longer exist.
            mHander.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 按当前屏幕方向摆放界面，之后屏幕方向改变时再调用 resetViews
     */
    protected void startListener() {
        // Does nothing while the fragment has no activity, for example before attach or after
        // detach.
        if (getActivity() == null) {
            return;
        }
        Configuration configuration = getActivity().getResources().getConfiguration();
        mOrientation = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ORIENTATION.isLandScape : ORIENTATION.isPortRait;
        resetViews(configuration);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ignores changes delivered while the fragment is not attached.
        if (isAdded()) {
            mOrientation = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ORIENTATION.isLandScape : ORIENTATION.isPortRait;
            resetViews(newConfig);
        }
    }

    /**
     * 横屏：播放窗口铺满屏幕；竖屏：宽为屏幕宽，高为 16:9
     */
    protected void resetViews(Configuration newConfig) {
        if (mSurfaceParentView == null || getActivity() == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = mSurfaceParentView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape fills the screen with no margins; for example a 1920x1080 display gives a
            // 1920x1080 surface parent.
            params.width = dm.widthPixels;
            params.height = dm.heightPixels;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).setMargins(0, 0, 0, 0);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = dm.widthPixels;
            // Integer math rounds down: a screen 1080 pixels wide gives a height of 1080*9/16 =
            // 607.
            params.height = dm.widthPixels * 9 / 16;
            // The 10-pixel top margin applies only when the parent's params are LinearLayout
            // params; other layouts keep their margins.
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).setMargins(0, 10, 0, 0);
            }
        }
        // An undefined orientation skips both branches and reapplies the params unchanged.
        mSurfaceParentView.setLayoutParams(params);
    }

    /**
     * 横屏时返回竖屏并消费返回键
     */
    public boolean onBackPressed() {
        if (mOrientation == ORIENTATION.isLandScape && getActivity() != null) {
            // Sets portrait at once, before the rotation happens, so a second quick back press is
            // not consumed again.
            mOrientation = ORIENTATION.isPortRait;
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return false;
    }

    protected void showLoading(int resId) {
        if (mReplayTip != null) {
            // Hides the replay tip first so the tip and the loading overlay never show together.
            mReplayTip.setVisibility(View.GONE);
        }
        if (mProgressDialog != null) {
            mProgressDialog.setStart(getString(resId));
        }
    }

    /**
     * 播放出错：停止加载，显示可点击重新播放的提示
     */
    protected void showErrorTip(int resId) {
        if (mProgressDialog != null) {
            mProgressDialog.setStop();
        }
        if (mReplayTip != null) {
            mReplayTip.setVisibility(View.VISIBLE);
            mReplayTip.setText(resId);
        }
    }

    protected void toast(String msg) {
        // getContext is null once the fragment is detached, so messages from late results are
        // silently dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toast(int resId) {
        if (getContext() != null) {
            Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toastWithImg(String msg, int drawableId) {
        if (getContext() == null) {
            return;
        }
        // The custom view set below replaces the default toast layout, so msg is shown only by the
        // TextView added to it.
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(getContext());
        image.setImageResource(drawableId);
        layout.addView(image);
        TextView text = new TextView(getContext());
        text.setText(msg);
        layout.addView(text);
        toast.setView(layout);
        toast.show();
    }
}
