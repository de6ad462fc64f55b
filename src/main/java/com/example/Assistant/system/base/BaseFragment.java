/*
 * Gives subclasses a shared onCreateView: the setLayout layout is inflated without attaching,
 * views and clicks are injected, and then initView runs, so injected fields are ready inside
 * initView.
 */
package com.example.Assistant.system.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.viewinject.FragmentViewUtils;

/**
 * Fragment 基类（support Fragment，可放进 FragmentPagerAdapter）：onCreateView 中加载 setLayout() 的布局，
 * 注入控件和点击事件，然后调用 initView(view)。mContext 为所在的 Activity。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on every attach and never cleared, so it stays null until the first onAttach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayout(), container, false);
        FragmentViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    /**
     * 布局id
     */
    protected abstract int setLayout();

    /**
     * 初始化界面
     */
    protected abstract void initView(View view);
}
