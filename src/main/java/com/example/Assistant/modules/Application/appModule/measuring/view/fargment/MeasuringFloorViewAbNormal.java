/*
 * Inherits everything from MeasuringFloorViewAllFragment and adds only a no-argument constructor
 * and a matching factory, so it displays exactly what that fragment does.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.fargment;

/**
 * 楼栋详情“异常”页：与“全部”页同一列表（此页不请求数据）。
 */
public class MeasuringFloorViewAbNormal extends MeasuringFloorViewAllFragment {

    public MeasuringFloorViewAbNormal() {}

    public static MeasuringFloorViewAbNormal newInstance() {
        return new MeasuringFloorViewAbNormal();
    }
}
