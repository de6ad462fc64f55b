/*
 * Fixes the order subclasses rely on: onCreate runs setLayout, iniview, then inidata, and each
 * onResume runs setview, so the content view exists before views are found and data requested.
 */
package com.example.Assistant.modules.Application.appModule.materiel.View;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        iniview();
        inidata();
    }
    @Override
    protected void onResume() {
        super.onResume();
        setview();
    }
    /*
    设置布局
     */
    public abstract void setLayout();

    public abstract void  iniview();
    public abstract void  setview();

    public abstract void  inidata();

}
