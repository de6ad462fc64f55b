/*
 * Fixes the setup order for subclasses. onCreate calls setLayout, then iniview, then inidata, so
 * layout comes before finding views and data. setview runs on every resume, including the first
 * one after onCreate.
 */
package com.example.Assistant.modules.Application.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        iniview();
        inidata();
    }

    public abstract void setLayout();

    public abstract void iniview();

    public abstract void inidata();

    @Override
    protected void onResume() {
        super.onResume();
        setview();
    }

    public abstract void setview();
}
