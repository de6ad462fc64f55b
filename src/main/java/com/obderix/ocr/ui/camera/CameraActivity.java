package com.obderix.ocr.ui.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Assistant.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 随手拍的拍照页：显示项目与拍照人，快门交给系统相机把照片写到 outputFilePath，拍完显示照片；
 * 已有照片 (imageUrlList) 点 "相册" 用图片查看页打开。
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int TAKE_PHOTO = 1;
    private String outputFilePath;
    private ImageView preview;
    private List<String> imageUrlList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Intent intent = getIntent();
        outputFilePath = intent.getStringExtra("outputFilePath");
        imageUrlList = (List<String>) intent.getSerializableExtra("imageUrlList");
        if (imageUrlList == null) {
            imageUrlList = new ArrayList<>();
        }
        ((TextView) findViewById(R.id.camera_project_name)).setText(intent.getStringExtra("projectName"));
        ((TextView) findViewById(R.id.camera_user_name)).setText(intent.getStringExtra("userName"));
        preview = findViewById(R.id.camera_preview);
        findViewById(R.id.camera_take).setOnClickListener(this);
        findViewById(R.id.camera_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_take) {
            Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = FileProvider.getUriForFile(this, "com.example.Assistant.fileprovider", new File(outputFilePath));
            take.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            take.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(take, TAKE_PHOTO);
        } else if (v.getId() == R.id.camera_album && !imageUrlList.isEmpty()) {
            Intent view = new Intent(this, PicViewerActivity.class);
            view.putStringArrayListExtra("data", new ArrayList<>(imageUrlList));
            view.putExtra("index", 0);
            startActivity(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && new File(outputFilePath).exists()) {
            preview.setImageBitmap(BitmapFactory.decodeFile(outputFilePath));
        }
    }
}
