/*
 * Adds only a no-argument constructor and factory on top of MeasuringFloorViewAllFragment, so all
 * of its content and behaviour come from that parent fragment.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.fargment;

/**
 * 楼栋详情“正常”页：与“全部”页同一列表（此页不请求数据）。
 */
public class MeasuringFloorViewNormalFragment extends MeasuringFloorViewAllFragment {

    public MeasuringFloorViewNormalFragment() {}

    public static MeasuringFloorViewNormalFragment newInstance() {
        return new MeasuringFloorViewNormalFragment();
    }
}
