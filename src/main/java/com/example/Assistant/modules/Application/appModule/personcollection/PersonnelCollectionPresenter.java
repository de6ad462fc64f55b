package com.example.Assistant.modules.Application.appModule.personcollection;

import com.example.Assistant.system.base.BasePresenter;

/**
 * @Description 人员采集Presenter
 */
public class PersonnelCollectionPresenter  extends BasePresenter<PersonnelCollectionView>
{
}
