package com.example.Assistant.servicenamemanager.activity;

// Stand-in for the device camera (a camera is a device this host does not have): the person-collection
// camera stand-in, which "takes" one plain picture when its shutter is tapped, handing its path back as
// these callers read it (extra "path", result code 0).

import android.content.Intent;

import java.io.File;

public class CameraActivity extends com.example.Assistant.modules.Application.appModule.personcollection.CameraActivity {

    @Override
    protected void deliver(File file) {
        setResult(0, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
