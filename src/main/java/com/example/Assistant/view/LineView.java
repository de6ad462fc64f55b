/*
 * Splits a horizontal line into a finished left segment and a remaining right segment, with a
 * marker image placed near the boundary. setProgress resizes both segments and sets the marker's
 * left margin from a percentage and a screen width supplied by the caller.
 */
package com.example.Assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;

public class LineView extends RelativeLayout {
    private ImageView left;
    private ImageView right;
    private ImageView tag;
    private int progress;
    private Context context;

    public LineView(Context context) {
        super(context);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_line_view, this);
        left = (ImageView) view.findViewById(R.id.iv_item_line_view_left);
        right = (ImageView) view.findViewById(R.id.iv_item_line_view_right);
        tag = (ImageView) view.findViewById(R.id.iv_item_line_view_tag);
    }

    /**
     * 设置完成的百分数和屏幕宽度
     * progress 完成百分比
     * screenWidth 屏幕宽度
     */
    public void setProgress(int progress, int screenWidth) {
        this.progress = progress;
        // Each of the three images must carry RelativeLayout.LayoutParams, or these casts throw
        // ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)(left.getLayoutParams());
        // Example: with progress 40, screenWidth 1000 and dip2px(context, 5) returning 10, left is
        // 400-10=390, right is 600-10=590 and the tag margin is 400-30=370.
        lp.width = (int) (progress/100.0* screenWidth- DisplayUtil.dip2px(context, 5));
        left.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams)(right.getLayoutParams());
        lp.width = (int) ((100 - progress)/100.0*screenWidth-DisplayUtil.dip2px(context, 5));
        right.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams)(tag.getLayoutParams());
        // The margin subtracts three times the 5dp gap, so the marker starts before the left
        // segment ends.
        lp.leftMargin = (int) (progress/100.0*screenWidth-DisplayUtil.dip2px(context, 5)*3);
        tag.setLayoutParams(lp);
    }
}
