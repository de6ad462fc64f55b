/*
 * Shows a static page with no state or data handling, inflated from the same layout that
 * MeasuringBaseInfoFragment uses.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.fargment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.Assistant.R;

/**
 * 新建实测“实测信息”页（新建实测界面只有页面，不提交数据）。
 */
public class MeasuringInfoFragment extends Fragment {

    public MeasuringInfoFragment() {}

    public static MeasuringInfoFragment newInstance() {
        return new MeasuringInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot stays false because the fragment manager attaches the returned view to
        // container; with true the view would be added twice.
        return inflater.inflate(R.layout.fragment_measuring_new_info, container, false);
    }
}
