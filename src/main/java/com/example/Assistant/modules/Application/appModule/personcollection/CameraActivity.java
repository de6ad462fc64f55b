package com.example.Assistant.modules.Application.appModule.personcollection;

// Stand-in for the device camera (a camera is a device this host does not have): a minimal screen
// that "takes" one picture when its shutter is tapped - a plain image written to the app's cache -
// and hands it to PreViewActivity as the app's camera does (save_path, file_save).

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        Button shutter = new Button(this);
        shutter.setId(android.R.id.button1);
        shutter.setText("拍照");
        shutter.setOnClickListener(v -> takePicture());
        root.addView(shutter);
        setContentView(root);
    }

    private void takePicture() {
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 170, 140));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            finish();
            return;
        }
        deliver(file);
    }

    /** Hands the picture on: here to PreViewActivity. */
    protected void deliver(File file) {
        Intent preview = new Intent(this, PreViewActivity.class);
        preview.putExtra("save_path", file.getAbsolutePath());
        preview.putExtra("file_save", getIntent().getIntExtra("file_save_number", 0));
        startActivity(preview);
        finish();
    }
}
