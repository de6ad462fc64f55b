/*
 * Draws a gray disc with thickness: a darker oval shifted down by a tenth of the height, then a
 * lighter oval on top.
 */
package com.example.Assistant.modules.Application.appModule.measuring.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 3D 饼图的底板：一个带厚度的灰色椭圆（数据由 rchart 的 PiePlotter 绘制）
 */
public class PieChart3D01View extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart3D01View(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        // For a height of 200, depth is 20: the lower oval spans y 20 to 200 and the upper one 0
        // to 180, leaving a 20 px rim.
        int depth = h / 10;
        paint.setColor(0xFF9E9E9E);
        canvas.drawOval(new RectF(0, depth, w, h), paint);
        paint.setColor(0xFFE0E0E0);
        canvas.drawOval(new RectF(0, 0, w, h - depth), paint);
    }
}
