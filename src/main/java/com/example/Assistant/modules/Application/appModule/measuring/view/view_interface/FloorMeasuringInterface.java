package com.example.Assistant.modules.Application.appModule.measuring.view.view_interface;


import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

/**
 * 测量点详情
 */
public interface FloorMeasuringInterface extends IBaseView<Object> {
}
