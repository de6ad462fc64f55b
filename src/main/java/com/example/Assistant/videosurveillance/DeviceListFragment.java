/*
 * Shows one tab's share of a DeviceList in a three-column grid and opens a player when an online
 * entry is tapped. initView reads the DeviceList and a tab index from the arguments, picks that
 * tab's entries into dataBeans and binds them through a BaseRecyclerAdapter. The click listener
 * reads the same dataBeans list by position, so the adapter and click handling must keep using one
 * list. An online entry with category "1" offers a live-or-playback popup, and any other online
 * entry goes straight to MediaPlayActivity.
 */
package com.example.Assistant.videosurveillance;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.interfaces.DialogFunction;
import com.example.Assistant.message.BaseRecyclerAdapter;
import com.example.Assistant.message.YoungSmartViewHolder;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelInfo;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.MediaPlayActivity;
import com.example.Assistant.utils.PopupWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表Fragment 依靠ViewPager+FragmentPagerAdapter实现滑动
 */
public class DeviceListFragment extends BaseFragment {
    private List<DeviceList.DataBean> dataBeans;
    private List<ChannelInfo> mChannelInfoList;

    @Override
    protected void initView(View contentView) {
        // Starts empty so a fragment without arguments, or with an index outside 0 to 2, shows an
        // empty grid.
        dataBeans = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_device_list_all);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        if (getArguments() != null) {
            // Keys must match those DeviceListActivity writes into the Bundle.
            DeviceList list = (DeviceList) getArguments().getSerializable("fragment_serializable_intent_object_is_read");
            int pos = getArguments().getInt("fragment_serializable_intent_object_unread");
            // Example: entries with cameraType "0", "1", "0" give tab 0 three tiles, tab 1 two and
            // tab 2 one. Tab 0 reuses the response's own list, while tabs 1 and 2 fill the fresh
            // list from initView.
            switch (pos) {
                case 0:
                    dataBeans = list.getData();
                    break;
                case 1:
                    dataBeans.clear();
                    for (DeviceList.DataBean bean : list.getData()) {
                        if ("0".equals(bean.getCameraType())) {
                            dataBeans.add(bean);
                        }
                    }
                    break;
                case 2:
                    dataBeans.clear();
                    for (DeviceList.DataBean bean : list.getData()) {
                        if ("1".equals(bean.getCameraType())) {
                            dataBeans.add(bean);
                        }
                    }
                    break;
            }
        }

        BaseRecyclerAdapter<DeviceList.DataBean> adapter = new BaseRecyclerAdapter<DeviceList.DataBean>(dataBeans, R.layout.lc_device_list_item) {
            @Override
            protected void onBindViewHolder(YoungSmartViewHolder holder, DeviceList.DataBean model, int position) {
                holder.text(R.id.lc_item_title, model.getLocationName());
                // The mask is hidden only for the exact string "1", so null and every other value
                // leave the tile masked.
                if ((null != model.getOnline()) && model.getOnline().equals("1")) {
                    holder.gone(R.id.lc_item_mask);
                } else {
                    holder.visible(R.id.lc_item_mask);
                }
                // "1" shows the gun icon. Null and every other value fall back to the ball icon.
                if ((null != model.getCameraType()) && model.getCameraType().equals("1")) {
                    holder.image(R.id.lc_item_camera_type, R.drawable.gun_camera_icon);
                } else {
                    holder.image(R.id.lc_item_camera_type, R.drawable.ball_camera_icon);
                }

                Glide.with(getContext())
                        .load(model.getScreenshotUrl())
                        .placeholder(R.drawable.device_list_item_bg) //占位符 也就是加载过程中显示的图片
                        .error(R.drawable.device_list_item_bg)//加载失败展示的图片
                        .diskCacheStrategy(DiskCacheStrategy.NONE)  //禁用掉Glide的缓存功能
                        .into(holder.glideImage(R.id.lc_item_riv_bg));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps on entries that are not online "1" are ignored; no message is shown.
                if (dataBeans.get(position).getOnline() != null && dataBeans.get(position).getOnline().equals("1")) {
                    if ((null != dataBeans.get(position).getCategory()) && dataBeans.get(position).getCategory().equals("1")) {
                        PopupWindowUtil.setAddPopupWindow(getView(), getContext(), getActivity(), new DialogFunction() {
                            @Override
                            public void popupWindow(PopupWindow popupWindow, int pos) {
                                // pos follows the order of the option labels passed below, so 0 is
                                // the first label ("直播", live) and 1 the second ("回放", playback).
                                switch (pos) {
                                    case 0://直播
                                        Intent intent = new Intent(getContext(), VideoSurveillanceActivity.class);
                                        // The extra keyed "int_intent_one" carries the
                                        // cameraIndexCode, and TYPE marks the live mode for
                                        // VideoSurveillanceActivity.
                                        intent.putExtra("int_intent_one", dataBeans.get(position).getCameraIndexCode());
                                        intent.putExtra("TYPE", VideoSurveillanceActivity.IS_VIDEO_ONLINE);
                                        startActivity(intent);
                                        break;
                                    case 1://回放
                                        openActivity(VideoPlaybackListActivity.class, Pair.create("cameraIndexCode", dataBeans.get(position).getCameraIndexCode()));
                                        break;
                                }

                            }
                        }, "直播", "回放");
                    } else {
                        // Other online entries open MediaPlayActivity with TYPE 1 and the entry's
                        // token, channel and device ids.
                        Intent intent = new Intent(getContext(), MediaPlayActivity.class);
                        intent.putExtra("MEDIA_TITLE", dataBeans.get(position).getLocationName());
                        intent.putExtra("TYPE", 1);
                        intent.putExtra("token", dataBeans.get(position).getToken());
                        intent.putExtra("channelId", dataBeans.get(position).getChannelid());
                        intent.putExtra("deviceCode",dataBeans.get(position).getDeviceid());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_device_list;
    }
}
