/*
 * Opens live view for one channel and sets the screen title from the intent. The channel is either
 * an existing uuid or one built from deviceCode, channelId and token and registered in Business.
 * Only when TYPE is 1 does it host a MediaPlayOnlineFragment, which receives that uuid as its
 * RESID argument. Back presses go to the fragment first, so it can leave landscape before the
 * screen closes.
 */
package com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay;

import android.os.Bundle;
import android.text.TextUtils;

import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.Business;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.business.entity.ChannelInfo;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.fragment.MediaPlayFragment;
import com.example.Assistant.modules.Application.appModule.videoMonitor.lcVedio.mediaplay.fragment.MediaPlayOnlineFragment;
import com.example.Assistant.viewinject.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐橙实时预览。
 * extra：TYPE（1 实时预览），MEDIA_TITLE（标题，字符串或字符串资源id），
 * UUID（Business 中已有的通道），或 token、deviceCode、channelId（设备列表直接给出的通道）。
 */
@ContentView(R.layout.activity_media_play)
public class MediaPlayActivity extends BaseActivity {

    public static final int IS_VIDEO_ONLINE = 1;

    private MediaPlayFragment mediaPlayFragment;

    @Override
    protected void initView() {
        // The title extra may be a string resource id (an Integer) or any other value, which is
        // shown through toString; with no extras the title is left unchanged.
        Object title = getIntent().getExtras() == null ? null : getIntent().getExtras().get("MEDIA_TITLE");
        if (title instanceof Integer) {
            actionBar.setTitle((Integer) title);
        } else if (title != null) {
            actionBar.setTitle(title.toString());
        }

        String uuid = getIntent().getStringExtra("UUID");
        // An explicit UUID extra wins; the channel fields are used only when UUID is absent.
        if (uuid == null && getIntent().hasExtra("deviceCode")) {
            uuid = addChannel();
        }
        // For any other TYPE no fragment is added, and mediaPlayFragment stays null.
        if (getIntent().getIntExtra("TYPE", 0) == IS_VIDEO_ONLINE) {
            mediaPlayFragment = new MediaPlayOnlineFragment();
            Bundle bundle = new Bundle();
            // May be null when addChannel rejected the extras or when neither extra was given.
            bundle.putString("RESID", uuid);
            mediaPlayFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.media_play_content, mediaPlayFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 把 extra 给出的通道加入 Business，返回其标识；通道号不是数字时返回 null
     */
    private String addChannel() {
        String deviceCode = getIntent().getStringExtra("deviceCode");
        String channelId = getIntent().getStringExtra("channelId");
        String token = getIntent().getStringExtra("token");
        // The whole channelId must be digits, so "1" and "01" both pass and become index 1, while
        // "" or "a1" return null.
        if (TextUtils.isEmpty(deviceCode) || channelId == null || !channelId.matches("\\d+")) {
            return null;
        }
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setDeviceCode(deviceCode);
        channelInfo.setIndex(Integer.parseInt(channelId));
        channelInfo.setName(deviceCode);
        channelInfo.setDeviceModel("0");
        Business business = Business.getInstance();
        // If the channel is not yet known, Business's list is replaced by a list holding only this
        // channel, dropping any channels it had. A known channel leaves the list untouched.
        if (business.getChannel(channelInfo.getUuid()) == null) {
            List<ChannelInfo> list = new ArrayList<>();
            list.add(channelInfo);
            business.setmChannelInfoList(list);
        }
        // An empty token keeps whatever token Business already holds.
        if (!TextUtils.isEmpty(token)) {
            business.setToken(token);
        }
        return channelInfo.getUuid();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs only when no fragment exists or the fragment did not
        // consume the press.
        if (mediaPlayFragment == null || !mediaPlayFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
