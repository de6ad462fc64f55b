/*
 * Collects a face photo and an ID-card photo through CameraActivity, sends the ID-card photo to
 * the server for recognition, and opens PutPersonInfoActivity once both are at hand. Each adapter
 * row starts the camera with its own request code. onActivityResult keeps the face path straight
 * away, while the ID-card path goes through an HTTP upload whose reply arrives in viewGetData.
 * Shared state is facePath, idCardResult and the introduction texts shown under the rows; next()
 * runs after each success but moves on only when both fields are set, so the photos can be taken
 * in either order.
 */
package com.example.Assistant.modules.Application.appModule.personcollection;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.Assistant.R;
import com.example.Assistant.ViewGetData;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.httpconn.AppUrlUtils;
import com.example.Assistant.httpconn.HttpUtils;
import com.example.Assistant.modules.Application.RecyclerViewClick;
import com.example.Assistant.servicenamemanager.activity.CameraActivity;
import com.example.Assistant.servicenamemanager.adapter.FaceCollectionAdapter;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 人员录入：拍人脸照、拍身份证正面（服务器识别出身份证信息），两样都有了就进入信息填写（PutPersonInfoActivity）。
 */
@ContentView(R.layout.activity_face_collection)
public class FaceCollectionActivity extends BaseActivity {

    /**
     * Request codes given to the camera and compared in onActivityResult to tell the two photos
     * apart.
     */
    private static final int FACE = 1;
    private static final int ID_CARD = 2;

    @ViewInject(R.id.rv_face_collection)
    private RecyclerView recyclerView;

    /**
     * Status text under each row: index 0 is the face row and index 1 the ID-card row. Each entry
     * is replaced in place once its photo succeeds.
     */
    private final List<String> introduction = new ArrayList<>(Arrays.asList("请拍摄本人正脸照片", "请拍摄身份证人像面"));
    private FaceCollectionAdapter adapter;
    /**
     * Stays null until a face photo returns; retaking the photo overwrites it.
     */
    private String facePath;
    /**
     * Set only after a successful recognition, so a failed attempt keeps any earlier result.
     */
    private IDCardImageResult idCardResult;
    /**
     * Results from the HTTP callback are posted here so that dialog, adapter and toast changes run
     * on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView() {
        adapter = new FaceCollectionAdapter(this,
                Arrays.asList(R.mipmap.service_name_face_collection, R.mipmap.service_name_id_card),
                Arrays.asList("人脸采集", "身份证识别"), introduction);
        adapter.setRecyclerViewClick(new RecyclerViewClick() {
            @Override
            public void onClick(View view, int position) {
                // Row 0 takes the face photo; any other row takes the ID card.
                openActivityForResult(CameraActivity.class, position == 0 ? FACE : ID_CARD);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without data or without a path extra are ignored and leave every field as it
        // was.
        if (data == null || data.getStringExtra("path") == null) {
            return;
        }
        String path = data.getStringExtra("path");
        if (requestCode == FACE) {
            facePath = path;
            // The face photo needs no server step, so it is accepted as soon as it comes back.
            introduction.set(0, "已拍摄");
            adapter.notifyDataSetChanged();
            next();
        } else if (requestCode == ID_CARD) {
            showDialog();
            // Uploads the photo as the form field "file" with no other fields. The progress dialog
            // stays up until either viewGetData callback calls closeDialog.
            new HttpUtils(this, viewGetData).requestDataByPostAndUpImage(AppUrlUtils.ID_CARD_DISCRIMINATE,
                    Collections.<String, String>emptyMap(), "file", Collections.singletonList(path), webSID);
        }
    }

    private final ViewGetData viewGetData = new ViewGetData() {
        @Override
        public void datainfo(String response) {
            // A response that fails to parse leaves result null, and the check below treats that
            // as a failed recognition.
            IDCardImageResult result = null;
            try {
                result = new Gson().fromJson(response, IDCardImageResult.class);
            } catch (Exception ignored) {
            }
            // Final copy so the posted lambda can capture it.
            final IDCardImageResult r = result;
            handler.post(() -> {
                closeDialog();
                // Accepted only if parsing worked, code is the string "200" and data is present;
                // anything else shows the server's msg, or a default text when there is no msg.
                if (r != null && "200".equals(r.getCode()) && r.getData() != null) {
                    idCardResult = r;
                    // The ID-card row now shows the recognised name and ID number instead of the
                    // hint.
                    introduction.set(1, r.getData().getName() + " " + r.getData().getId_number());
                    adapter.notifyDataSetChanged();
                    next();
                } else {
                    Toast.makeText(FaceCollectionActivity.this, r != null && r.getMsg() != null ? r.getMsg() : "身份证识别失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void error() {
            // On a network failure the dialog closes and the earlier ID-card state is kept, so the
            // user can simply shoot again.
            handler.post(() -> {
                closeDialog();
                Toast.makeText(FaceCollectionActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            });
        }
    };

    /**
     * 人脸照片和身份证信息都有了才进入信息填写
     */
    private void next() {
        // Does nothing until both photos are done. The result can go into the Intent only because
        // IDCardImageResult is Serializable. This activity stays open, so each later successful
        // photo calls this again and opens another info screen.
        if (facePath != null && idCardResult != null) {
            Intent intent = new Intent(this, PutPersonInfoActivity.class);
            intent.putExtra("人员信息", idCardResult);
            intent.putExtra("第三张图片", facePath);
            startActivity(intent);
        }
    }
}
