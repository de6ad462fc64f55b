/*
 * Shows the ad screen and opens MainActivity after 3 seconds or when the enter text is tapped,
 * whichever comes first. Both routes go through startADActivity, which starts MainActivity and
 * finishes this screen.
 */
package com.example.Assistant.modules.Main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.Assistant.R;
import com.example.Assistant.modules.Main.MainActivity;

public class ADActivity extends Activity {

    private Handler handler;
    Runnable runnable ;
    @Override
        protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                startADActivity();
            }
        };
        // The delay is in milliseconds. The tap handler and onDestroy remove this runnable, so the
        // timer cannot open MainActivity a second time or after the screen is destroyed.
        handler.postDelayed(runnable,3000);
        TextView enter = (TextView) findViewById(R.id.tv_enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(runnable);
                startADActivity();
            }
        });
    }

    private void startADActivity() {
        Intent intent = new Intent(ADActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
