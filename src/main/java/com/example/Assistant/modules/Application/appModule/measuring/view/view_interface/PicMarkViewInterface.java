package com.example.Assistant.modules.Application.appModule.measuring.view.view_interface;


import com.example.Assistant.modules.Application.appModule.measuring.view.IBaseView;

/**
 * 照片标注
 */
public interface PicMarkViewInterface extends IBaseView<Object> {
}
