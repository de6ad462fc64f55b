package com.example.Assistant.modules.Application.appModule.personcollection;

import com.example.Assistant.system.base.BaseView;

/**
 * @Description 人员采集View,暂无需用途
 */
public interface PersonnelCollectionView extends BaseView
{
}
