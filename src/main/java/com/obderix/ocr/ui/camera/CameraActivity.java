/*
 * The launching intent's extras drive this screen. outputFilePath names the file the camera
 * writes. projectName and userName are displayed, and projectName and AllOffice are forwarded to
 * the album. The photo is exchanged through a FileProvider Uri, and onActivityResult reads the
 * same path back from disk.
 */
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
import com.obderix.ocr.ui.adapter.PhotoAlbumActivity;

import java.io.File;

/**
 * 随手拍的拍照页：显示项目与拍照人，快门交给系统相机把照片写到 outputFilePath，拍完显示照片；
 * 点 "相册" 打开项目相册 (PhotoAlbumActivity，带 projectName 与 AllOffice)。
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise the camera result.
     */
    private static final int TAKE_PHOTO = 1;
    private String outputFilePath;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        Intent intent = getIntent();
        // This extra must be present: taking a photo and handling the result both build a File
        // from it.
        outputFilePath = intent.getStringExtra("outputFilePath");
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
            // This flag grants the camera app write access to the Uri so it can store the photo
            // there.
            take.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(take, TAKE_PHOTO);
        } else if (v.getId() == R.id.camera_album) {
            Intent album = new Intent(this, PhotoAlbumActivity.class);
            album.putExtra("projectName", getIntent().getStringExtra("projectName"));
            // AllOffice is read as a string extra and forwarded unchanged as a string.
            album.putExtra("AllOffice", getIntent().getStringExtra("AllOffice"));
            startActivity(album);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking that the file exists keeps decodeFile from being called on a path the camera
        // never wrote.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK && new File(outputFilePath).exists()) {
            preview.setImageBitmap(BitmapFactory.decodeFile(outputFilePath));
        }
    }
}
