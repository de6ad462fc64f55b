/*
 * Inflates the video_control layout into this LinearLayout and keeps references to its four
 * direction button containers: up, down, left and right. Every constructor funnels into the same
 * inflation step, so the view is built the same way whether it is created in code or from XML.
 */
package com.example.Assistant.videosurveillance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.Assistant.R;

/**
 * 视频控制 View
 */

public class VideoControlView extends LinearLayout {

    private RelativeLayout up;
    private RelativeLayout down;
    private RelativeLayout left;
    private RelativeLayout right;

    public VideoControlView(Context context) {
        super(context);
        initView(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化布局
     */
    private void initView(Context context){
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.video_control,this);
        up = (RelativeLayout) findViewById(R.id.live_upward_button);
        down = (RelativeLayout) findViewById(R.id.live_down_button);
        left = (RelativeLayout) findViewById(R.id.live_left_button);
        right = (RelativeLayout) findViewById(R.id.live_right_button);
    }
}
