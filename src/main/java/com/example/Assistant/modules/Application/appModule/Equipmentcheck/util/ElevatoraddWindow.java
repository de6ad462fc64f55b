/*
 * Shows a full-width, content-height window built from the elevator_dialog layout, with a back
 * image and two check images. Each of the three images uses this activity as its click listener. A
 * click on any of them, or any touch that no child view consumes, finishes the activity and plays
 * the push_buttom_out exit animation.
 */
package com.example.Assistant.modules.Application.appModule.Equipmentcheck.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.Assistant.R;

public class ElevatoraddWindow extends Activity implements View.OnClickListener{
    LinearLayout layout;
    ImageView back,add_check,history_check;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.elevator_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout=(LinearLayout) findViewById(R.id.elevator_layout);
        back=(ImageView) findViewById(R.id.elevator_dialog_back);
        add_check=(ImageView) findViewById(R.id.elevator_dialog_addcheck);
        history_check=(ImageView) findViewById(R.id.elevator_dialog_historycheck);
        back.setOnClickListener(this);
        add_check.setOnClickListener(this);
        history_check.setOnClickListener(this);
        // An alpha of 178 out of 255 leaves the layout background about 70% opaque.
        layout.getBackground().setAlpha(178);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach this method only when no view in the window handled them.
        this.finish();
        overridePendingTransition(0, R.anim.push_buttom_out);
        return true;
    }

    @Override
    public void onClick(View v) {
        overridePendingTransition(0, R.anim.push_buttom_out);
        switch (v.getId()) {
            case R.id.elevator_dialog_back:
                finish();
                overridePendingTransition(0, R.anim.push_buttom_out);
                break;
        }
        // Reached after every click, so the add and history images also simply close the window.
        this.finish();
    }
}
