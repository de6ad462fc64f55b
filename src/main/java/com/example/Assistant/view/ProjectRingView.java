/*
 * Draws one progress ring with its percentage text centred inside and can animate that value up to
 * a target. setProgress sets the shown value directly and redraws. setmShowProgress starts a
 * background thread that raises the value in growing steps and passes each one through a Handler
 * to the thread that built the view, which calls setProgress. onDraw paints a full ring in
 * mRingColor, then an arc in progressColor for mProgress out of mTotalProgress, then the text.
 */
package com.example.Assistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;

public class ProjectRingView extends View {

    /**
     * 文字的宽
     */
    private float mTxtWidth;
    /**
     * 文字的高
     */
    private float mTxtHeight;
    /**
     * 描绘填充画笔
     */
    private Paint mRingDefaultPaint;
    private Paint mRingPaint;
    /**
     * 圆环的颜色
     */
    private int mRingColor = getResources().getColor(R.color.white);
    /**
     * 圆环进度的颜色
     */
    private int progressColor = getResources().getColor(R.color.rgb_240_240_240);
    /**
     * 圆环进度
     */
    private int mProgress;

    private Context mContext;
    /**
     * 描绘填充文字画笔
     */
    private Paint mTextPaint;
    /**
     * 垂直的虚线画笔
     */
    private Paint mLinePaint;
    /**
     * 设置文字颜色
     */
    private int textColor = getResources().getColor(R.color.white);
    /**
     * 圆环的宽度
     */
    private float mStrokeWidth;
    /**
     * 设置进度的总值
     */
    private int mTotalProgress = 100;


    /**
     * 展示的进度
     */
    private int mShowProgress;

    /**
     * Only stores the colour; onDraw copies it into mRingPaint, so it appears at the next redraw,
     * which this method does not request.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public ProjectRingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyleAttr is passed to obtainStyledAttributes but not to the super constructor.
     */
    public ProjectRingView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs);
        this.mContext = mContext;
        mStrokeWidth = DisplayUtil.dip2px(mContext, 6);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ProjectRingView, defStyleAttr, 0);
        // Text colour comes from index 0 of the ProjectRingView array; the default 0x00ffffff has
        // zero alpha, so without the attribute the text is invisible.
        textColor = typedArray.getColor(0, 0x00ffffff);
        typedArray.recycle();
        initVariable();
    }

    private void initVariable() {
        mRingDefaultPaint = new Paint();
        //默认抗锯齿
        mRingDefaultPaint.setAntiAlias(true);
        //设置 圆环的颜色
        mRingDefaultPaint.setColor(mRingColor);
        //设置空心
        mRingDefaultPaint.setStyle(Paint.Style.STROKE);
        //设置空心的外边大小
        mRingDefaultPaint.setStrokeWidth(mStrokeWidth);


        mRingPaint = new Paint();
        //默认抗锯齿
        mRingPaint.setAntiAlias(true);
        //设置 圆环的颜色
        mRingPaint.setColor(progressColor);
        //设置空心
        mRingPaint.setStyle(Paint.Style.STROKE);
        //设置空心的外边大小
        mRingPaint.setStrokeWidth(mStrokeWidth);


        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(DisplayUtil.sp2px(mContext, 15));
        //虚线画笔
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.WHITE);

        //您可以使用计算FontMetric文本的高度，宽度和基线信息。
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        //计算出绘制Text的高度
        mTxtHeight = (int) Math.ceil((fontMetrics.descent - fontMetrics.ascent));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRingPaint.setColor(progressColor);
        RectF mRectF = new RectF();
        // Insetting by half the stroke width keeps the whole stroke inside the view, since a
        // stroke is centred on the oval's edge.
        mRectF.left = mStrokeWidth / 2;
        mRectF.top = mStrokeWidth / 2;
        mRectF.right = getWidth() - mStrokeWidth / 2;
        mRectF.bottom = getHeight() - mStrokeWidth / 2;
        //画 环形背景
        canvas.drawArc(mRectF, -90, 360, false, mRingDefaultPaint);

        //画 圆环的进度
        canvas.drawArc(mRectF, -90, ((float) mProgress) / mTotalProgress * 360, false, mRingPaint);


        //关键是x,y轴位置
        String txt = mProgress + "%";
        mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
        // x centres the text horizontally; y sets the baseline half the text height below the
        // vertical middle.
        canvas.drawText(txt, mRectF.right / 2 - mTxtWidth / 2, mRectF.bottom / 2 + mTxtHeight / 2, mTextPaint);
    }


    /**
     * 提供对外设置进度的方法
     *
     * @param progerss
     */
    public void setProgress(final int progerss) {
        mProgress = progerss;
        postInvalidate();
    }

    public void setmShowProgress(int mShowProgress) {
        this.mShowProgress = mShowProgress;
        // Each call starts a new thread whose progress begins at 0, so the ring animates up from
        // zero.
        Thread thread = new Thread(new CircleThread());
        thread.start();
    }

    private class CircleThread implements Runnable {
        /**
         * step grows every 50 ms, so the values sent are 1, 3, 6, 10, 15 and so on. The last one
         * sent is capped at mShowProgress.
         */
        int step = 0;//步骤
        int progress = 0;//当前进度

        @Override
        public void run() {
            // Example with mShowProgress 12: the values sent are 1, 3, 6, 10, 12, and on the next
            // pass progress is no longer below the target, so run returns. With a target of 0 or
            // less nothing is sent.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(50);
                    step++;
                    Message msg = new Message();
                    msg.what = 1;
                    if (progress < mShowProgress) {
                        progress = Math.min(progress + step, mShowProgress);
                        msg.obj = progress;
                        circleHandler.sendMessage(msg);
                    } else {
                        progress = mShowProgress;
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, so
     * setProgress runs on that thread.
     */
    private Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // obj holds the boxed Integer put there by CircleThread and is unboxed here.
                int progress = (int) msg.obj;
                setProgress(progress);
            }
        }
    };

}
