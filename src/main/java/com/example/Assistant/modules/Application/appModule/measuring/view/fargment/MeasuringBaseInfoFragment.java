/*
 * Shows a static page that is inflated from a layout and holds no state, arguments or data
 * handling of its own.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.R;

/**
 * 新建实测“基本信息”页（新建实测界面只有页面，不提交数据）。
 */
public class MeasuringBaseInfoFragment extends Fragment {

    public MeasuringBaseInfoFragment() {}

    /**
     * Takes no arguments, so every instance starts out the same and there is nothing to restore
     * after recreation.
     */
    public static MeasuringBaseInfoFragment newInstance() {
        return new MeasuringBaseInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_measuring_new_info, container, false);
    }
}
