/*
 * Shows one excess-handling record passed in as the Serializable extra "model": its device,
 * handling type, note and time. Its comma-separated image URLs fill a horizontal strip. Tapping an
 * image opens PicViewerActivity with the whole list and the tapped index.
 */
package com.example.Assistant.raise.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity;
import com.example.Assistant.raise.entity.ExcessiveTreatment2;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.activity_raise_update_detail)
public class RaiseUpdateDetailActivity extends BaseActivity {
    @ViewInject(R.id.raise_update_detail_device_name)
    private TextView deviceName;
    @ViewInject(R.id.raise_update_detail_type)
    private TextView type;
    @ViewInject(R.id.raise_update_detail_problem)
    private TextView problem;
    @ViewInject(R.id.raise_update_detail_date)
    private TextView date;
    @ViewInject(R.id.raise_update_detail_images)
    private RecyclerView imagesRecyclerView;

    ExcessiveTreatment2.DataBean.ListBean model;

    @Override
    protected void initView() {
        // A missing extra or a record without info leaves every field blank and sets no adapter.
        ExcessiveTreatment2.DataBean.ListBean listBean = (ExcessiveTreatment2.DataBean.ListBean) getIntent().getSerializableExtra("model");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        imagesRecyclerView.setLayoutManager(layoutManager);


        if (listBean != null && listBean.getInfo() != null) {
            ExcessiveTreatment2.ListBeanInfo info = listBean.getInfo();
            deviceName.setText(info.getImei());
            type.setText(info.getDealType());
            problem.setText(info.getDealNote());
            date.setText(info.getSdatatimeStr());

            // Splitting "a.jpg,b.jpg" gives two URLs. A trailing comma, as in "a.jpg,", gives one,
            // since split drops trailing empty strings.
            if (!TextUtils.isEmpty(info.getFiles())) {
                String[] strings = info.getFiles().split(",");
                if (strings != null && strings.length > 0) {
                    for (String string : strings) {
                        images.add(string);
                    }
                    BaseRecyclerAdapter baseRecyclerAdapter = new BaseRecyclerAdapter<String>(images, R.layout.item_raise_update_detail_image) {

                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, String model, int position) {
                            ImageView imageView = holder.itemView.findViewById(R.id.item_raise_update_detail_image);
                            // asBitmap decodes each URL as a still bitmap, so an animated image
                            // shows only one frame.
                            Glide.with(RaiseUpdateDetailActivity.this).load(model).asBitmap().into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // position is the index bound to this row, and it matches the
                                    // URL's place in images, so the viewer opens on the tapped
                                    // picture.
                                    picViewer(position, images);
                                }
                            });
                        }

                    };
                    imagesRecyclerView.setAdapter(baseRecyclerAdapter);
                }
            }
        }
    }

    /**
     * Filled in initView, before the adapter is created, and appended to, not cleared. It is
     * passed whole to the viewer on each tap.
     */
    ArrayList<String> images = new ArrayList<>();

    /**
     * Passes the URL list under "data" and the start index under "index".
     */
    public void picViewer(int position, ArrayList<String> list) {
        Intent intent = new Intent(this, PicViewerActivity.class);
        intent.putStringArrayListExtra("data", list);
        intent.putExtra("index", position);
        startActivity(intent);
    }
}
