package com.example.Assistant.modules.Application.appModule.measuring.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.Assistant.R;

/**
 * 扫一扫。Minimal stand-in for the QR scanner: the camera is a device, so nothing is decoded here.
 * The screen shows the camera preview area and a manual entry; 确定 opens the entered code in
 * ScanResultWebActivity (extra "url") and closes.
 */
public class CommonScanActivity extends AppCompatActivity {

    private EditText scanInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_scan);
        scanInput = findViewById(R.id.common_scan_input);
        findViewById(R.id.common_scan_back).setOnClickListener(v -> finish());
        findViewById(R.id.common_scan_ok).setOnClickListener(this::onOk);
    }

    private void onOk(View v) {
        String code = scanInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入二维码内容", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, ScanResultWebActivity.class).putExtra("url", code));
        finish();
    }
}
