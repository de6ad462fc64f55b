/*
 * Draws a circular progress gauge: a filled white disc, a grey full ring, a coloured arc whose
 * sweep is mProgress out of mTotalProgress, the progress number with a percent sign in the centre,
 * a fixed label below it and an optional usedFlow string further down. setProgress stores the
 * value and calls postInvalidate, so onDraw repaints from the fields. setmShowProgress starts a
 * background CircleThread that raises a local counter toward mShowProgress every 50 ms. It posts
 * each value to circleHandler, which calls setProgress on the thread whose Looper the handler is
 * bound to.
 */
package com.example.Assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.Assistant.DisplayUtil;
import com.example.Assistant.R;

public class RingView extends View {
	private Context mContext;

	private float mStrokeWidth;
	private Paint mCirclePaint;
	private Paint mRingPaint;
	private Paint mRingDefaultPaint;
	private Paint mLinePaint;
	private Paint mTextPaint;
	private Paint mUsePaint;


	/**
	 * This is a colour resource id, not a colour; initVariable resolves it once, so changing it
	 * after construction does not change mCirclePaint.
	 */
	private int mCircleColor = com.example.Assistant.R.color.white;
	private int mRingColor = R.color.rgb_98_129_252;


	/**
	 * Both radii are raw pixels and are not scaled by density, unlike the stroke width and text
	 * sizes, which go through DisplayUtil.
	 */
	private float mRadius = 100;
	private float mRingRadius = 120;
	/**
	 * Drives both the arc and the number: with mTotalProgress 100, a value of 25 gives a 90 degree
	 * arc and the text "25%".
	 */
	private int mProgress;
	private int mTotalProgress = 100;
	private int mXCenter;
	private int mYCenter;
	
	private float mTxtHeight;
	private float mTxtWidth;
	
	private int mShowProgress; //要显示的比例
	private String usedFlow;

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mStrokeWidth = DisplayUtil.dip2px(context, 10);
		initVariable();
	}

	private void initVariable() {
		
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(this.getResources().getColor(mCircleColor));
		mCirclePaint.setStyle(Paint.Style.FILL);
		
		mUsePaint = new Paint();
		mUsePaint.setAntiAlias(true);
		mUsePaint.setStyle(Paint.Style.FILL);
		mUsePaint.setColor(this.getResources().getColor(R.color.color_name_999999));
		mUsePaint.setTextSize(DisplayUtil.sp2px(mContext, 10));

		mRingDefaultPaint = new Paint();
		mRingDefaultPaint.setAntiAlias(true);
		mRingDefaultPaint.setColor(this.getResources().getColor(
				R.color.rgb_240_240_240));
		mRingDefaultPaint.setStyle(Paint.Style.STROKE);
		mRingDefaultPaint.setStrokeWidth(mStrokeWidth);

		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(this.getResources().getColor(mRingColor));
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(DisplayUtil.sp2px(mContext, 15));

		mLinePaint = new Paint();
		mLinePaint.setColor(Color.WHITE);
		
		// 获取文本高度
		Paint.FontMetrics fr = mTextPaint.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full line height; onDraw uses it to
		// offset the centre text and the label.
		mTxtHeight = (int)Math.ceil(fr.descent - fr.ascent);

	}

	/**
	 * Created while the view is being constructed, so the no-argument Handler binds to that
	 * thread's Looper; only messages with what == 1 update progress.
	 */
	private Handler circleHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what ==1) {
				int progress = (Integer) msg.obj;
				setProgress(progress);
			}
		};
	};
	
	protected void onDraw(Canvas canvas) {
		mXCenter = getWidth() / 2; // 获取圆心的x坐标
		mYCenter = getHeight() / 2; // 圆心的y坐标
		canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint); // 画圆（画园环）

		RectF oval = new RectF(); // RectF对象
		oval.left = mXCenter - mRingRadius; // 左边
		oval.top = mYCenter - mRingRadius; // 上边
		oval.right = mXCenter - mRingRadius + mRingRadius * 2; // 右边
		oval.bottom = mYCenter - mRingRadius + mRingRadius * 2; // 下边
		// A start angle of -90 is the top of the circle; the full grey ring is drawn first so the
		// progress arc paints over it.
		canvas.drawArc(oval, -90, 360, false, mRingDefaultPaint);
		canvas.drawArc(oval, -90, ((float) mProgress / mTotalProgress) * 360,
				false, mRingPaint); // 根据进度画圆弧

		String text = mProgress + "%";
		mTxtWidth = mTextPaint.measureText(text, 0, text.length()); // 测量进度数字的宽度
		canvas.drawText(text, mXCenter - mTxtWidth / 2, mYCenter +  mTxtHeight/9 , mTextPaint); // 写字
		
		Rect bound = new Rect();
		String useRate = "刷卡率";
		mUsePaint.getTextBounds(useRate, 0, 3, bound);
		canvas.drawText(useRate, mXCenter - (bound.width())/2, mYCenter + mTxtHeight, mUsePaint);
		if(!TextUtils.isEmpty(usedFlow)){
			mUsePaint.getTextBounds(usedFlow, 0, usedFlow.length(), bound);
			// The baseline scales with the view height: a height of 300 gives mYCenter 150 and a
			// baseline at 150 + 150 / 1.7, about 238.2.
			canvas.drawText(usedFlow, mXCenter - (bound.width())/2, (float)(mYCenter + mYCenter/1.7), mUsePaint);
		}
	}

	/**
	 * 设置进度，调用postInvalidate()能在非UI线程刷新界面
	 */
	public void setProgress(int progress) {
		this.mProgress = progress;
		postInvalidate();
	}
	
	public void setmShowProgress(int progress) {
		this.mShowProgress = progress;
		// Each call starts a new thread that counts up from 0; threads started earlier keep
		// running and also post values.
		new Thread(new CircleThread()).start();
	}
	public void setUsedFlow(String usedFlow){
		// Does not invalidate, so the text shows on the next draw.
		this.usedFlow = usedFlow;
	}
	
	private class CircleThread  implements Runnable{
		int step = 0;
		int progress = 0;

		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(50);
					// The step grows by one each tick, so progress follows 1, 3, 6, 10, 15. For a
					// target of 20 it sends 1, 3, 6, 10, 15, then 20 (clamped from 21), and breaks
					// on the next tick: six messages in about 300 ms. A target of 0 or less sends
					// nothing.
					step++;
					Message msg = new Message();
					msg.what = 1;
					if(progress<mShowProgress){
						progress+=step;
						if(progress>mShowProgress){
							progress = mShowProgress;
						}
						msg.obj = progress;
						circleHandler.sendMessage(msg);
					}else{
						progress = mShowProgress;
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
