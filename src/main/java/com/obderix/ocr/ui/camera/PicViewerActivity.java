package com.obderix.ocr.ui.camera;

import android.os.Bundle;

import com.obderix.paint.FirstEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The photo album's viewer: the shared full-screen viewer, fed by the sticky FirstEvent the album posts
 * (image URLs, their descriptions as captions, the tapped position) instead of intent extras.
 */
public class PicViewerActivity extends com.example.Assistant.modules.Application.util.ninegridlayout.view.PicViewerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a sticky event already posted is delivered during register
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFirstEvent(FirstEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        show(event.getUrls() == null ? new ArrayList<String>() : event.getUrls(), event.getContents(), event.getPosition());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
