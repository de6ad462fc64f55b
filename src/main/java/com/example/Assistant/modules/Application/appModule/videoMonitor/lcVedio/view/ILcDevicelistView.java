package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.view;

import com.example.Assistant.system.base.BaseView;

/**
 * 乐橙设备列表界面
 */
public interface ILcDevicelistView extends BaseView {
    /**
     * 设备列表加载失败
     */
    void LoadFailed();
}
