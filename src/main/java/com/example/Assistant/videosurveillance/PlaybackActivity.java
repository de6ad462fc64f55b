/*
 * An Activity that only inflates the detection_activity_other layout on create, with no views
 * wired and no state kept.
 */
package com.example.Assistant.videosurveillance;

import android.app.Activity;
import android.os.Bundle;

import com.example.Assistant.R;

public class PlaybackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**设置页面**/
        setContentView(R.layout.detection_activity_other);
    }
}
