/*
 * Base for Hikvision playback fragments, ordering setup across the lifecycle. onCreate fetches the
 * preferences helper before onCreateView runs, so initView can already read preferences.
 * onCreateView inflates the subclass layout and passes the view to initView before returning it.
 * onStart then registers the fragment with a host that implements BackHandlerInterface.
 */
package com.example.Assistant.videosurveillance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.fragment.MediaPlayFragment;
import com.example.Assistant.utils.SharedPreferenceUtils;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;

/**
 * 海康视频播放Fragment基类：加载 setLayout() 的布局后调用 initView(view)；
 * 播放窗口随横竖屏调整、加载和重新播放提示、提示框与乐橙的 MediaPlayFragment 相同，继承它。
 */
public abstract class MediaPlayerFragment extends MediaPlayFragment {

    /**
     * 宿主Activity实现：记录当前的播放Fragment，返回键先交给它处理
     */
    public interface BackHandlerInterface {
        void setSelectedFragment(MediaPlayerFragment selectedFragment);
    }

    /**
     * This class does not assign the player; subclasses create it and own it.
     */
    protected HikVideoPlayer hikVideoPlayer;
    protected SharedPreferenceUtils sharedPreferenceUtils;

    protected abstract int setLayout();

    protected abstract void initView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached in onCreate, so getContext() is available; the helper binds
        // itself to the application context.
        sharedPreferenceUtils = SharedPreferenceUtils.getSharedUtils(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(setLayout(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so the host holds the fragment that started most recently;
        // hosts that do not implement the interface are skipped.
        if (getActivity() instanceof BackHandlerInterface) {
            ((BackHandlerInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
