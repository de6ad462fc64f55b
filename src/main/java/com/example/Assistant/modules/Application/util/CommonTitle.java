/*
 * A reusable title bar that inflates widget_common_title into itself, finds its child views once,
 * then wires click handlers that report each tap as an integer id to one OnTitleClickListener. The
 * public setters change the left and right icons, the center text, its color and size, and
 * visibility. For icons and the int center text, a resource id of 0 hides the view; for color and
 * size, 0 picks a default resource. Taps made before a listener is set are dropped, because every
 * handler checks for null first.
 */
package com.example.Assistant.modules.Application.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.Assistant.R;

public class CommonTitle extends RelativeLayout {

	/**
	 * These ids are what the listener receives and what findView accepts; they are the consecutive
	 * values 0 to 4.
	 */
	public final static int ID_LEFT = 0;
	public final static int ID_RIGHT = ID_LEFT + 1;
	public final static int ID_CENTER = ID_LEFT + 2;
	public final static int ID_RIGHT_TEXT = ID_LEFT + 3;
	public final static int ID_CENTER_LAYOUT = ID_LEFT + 4;

	private View mBottom;
	private ImageView mTitleLeft;
	private ImageView mTitleRight;
	private TextView mTitleCenter;
	private TextView leftTextView;
    RelativeLayout title_background;
	private TextView rightTextView;
	private OnTitleClickListener mListener;
	private LinearLayout centerLayout;
	private RelativeLayout leftAll;
	private ImageView centerImage;
	/**
	 * The order matters: inflating with this as root attaches the layout's children, so initView
	 * can find them, and setListeners dereferences the fields that initView fills.
	 */
	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.widget_common_title, this);

		initView();
		setListeners();
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the text keeps its space and the layout does not
	 * shift.
	 */
	public void setLeftTextViewVis(boolean vis) {
		if (vis) {
			leftTextView.setVisibility(View.VISIBLE);
		} else {
			leftTextView.setVisibility(View.INVISIBLE);
		}
	}

	private void initView() {
		leftTextView = (TextView) findViewById(R.id.title_left_text);
		rightTextView = (TextView) findViewById(R.id.title_right_text);
		mBottom = findViewById(R.id.bottom_line);
		mTitleLeft = (ImageView) findViewById(R.id.title_left);
		mTitleRight = (ImageView) findViewById(R.id.title_right);
		leftAll = (RelativeLayout) findViewById(R.id.title_left_all);
		mTitleCenter = (TextView) findViewById(R.id.title_center);
		// This first size is in pixels, but any later setTitleCenterView call replaces it; the
		// initView overloads pass size 0, which switches to text_size_mid.
		mTitleCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.text_size_large));

		centerLayout = (LinearLayout) findViewById(R.id.title_center_layout);
		centerImage = (ImageView) findViewById(R.id.title_center_image);
	}
	/**
	 * Despite the name, this shows the center image and sets its background, not its image source.
	 */
	public  void setDrawableRight(int id) {
		if (centerImage != null) {
			centerImage.setVisibility(View.VISIBLE);
			centerImage.setBackgroundResource(id);
		}
	}
	/**
	 * The background view is looked up again on every call and stored in the field.
	 */
	public  void setbackgroundcolor(int color) {
		// 设置背景颜色通用方法
		title_background=(RelativeLayout)findViewById(R.id.title_background);
		title_background.setBackgroundColor(color);

	}
	private void setListeners() {
		// The listener sits on the whole left container, not only mTitleLeft, so a tap anywhere in
		// the left area reports ID_LEFT.
		leftAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCommonTitleClick(ID_LEFT);
				}
			}
		});

		mTitleRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCommonTitleClick(ID_RIGHT);
				}
			}
		});

		rightTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCommonTitleClick(ID_RIGHT_TEXT);
				}
			}
		});

		centerLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onCommonTitleClick(ID_CENTER_LAYOUT);
				}
			}
		});
	}
    /**
     * While not clickable, the center layout stops delivering taps, so ID_CENTER_LAYOUT is not
     * reported.
     */
    public void setCenterLayoutOnclickNo(){
		centerLayout.setClickable(false);
	}
	public void setCenterLayoutOnclickyes(){
		centerLayout.setClickable(true);
	}
	/**
	 * Passes title_color_background as the center text color and 0 as the size; for example, a
	 * call with (0, 0, someString) hides both icons and draws the string at text_size_mid.
	 */
	public void initView(int resLeft, int resRight, int resCenter) {
		setTitleLeftView(resLeft);
		setTitleRightView(resRight);
		setTitleCenterView(resCenter, R.color.title_color_background, 0);
	}

	public void initView(int resLeft, int resRight, String centerText) {
		setTitleLeftView(resLeft);
		setTitleRightView(resRight);
		setTitleCenterView(centerText, R.color.title_color_background, 0);
	}

	public void initView(int resLeft, String rightText, String centerText) {
		setTitleLeftView(resLeft);
		setRightTextViewShow(rightText);
		setTitleCenterView(centerText, R.color.title_color_background, 0);
	}

	public TextView getTextViewCenter() {
		return mTitleCenter;
	}

	public void setRightTextViewShow(String text) {
		rightTextView.setText(text);
		rightTextView.setVisibility(View.VISIBLE);
	}

	public String getCenterTextView() {
		return mTitleCenter.getText().toString();
	}
	/**
	 * findView maps only ID_LEFT, ID_RIGHT and ID_CENTER, so for any other id the call does
	 * nothing.
	 */
	public void setTitleEnabled(boolean enable, int id) {
		View view = findView(id);
		if (view != null) {
			view.setEnabled(enable);
		}
	}

	/**
	 * Returns null for an unmatched id; callers must check for null.
	 */
	private View findView(int id) {
		View view = null;
		switch (id) {
			case ID_LEFT:
				view = mTitleLeft;
				break;
			case ID_RIGHT:
				view = mTitleRight;
				break;
			case ID_CENTER:
				view = mTitleCenter;
				break;

			default:
				break;
		}
		return view;
	}

	public void setTitleLeftView(int resId) {
		setTitleLeft(resId);

	}

	public void setTitleRightView(int resId) {
		setTitleRight(resId);
	}

	public void setTitleCenterView(int resId, int color, int size) {
		setTitleCenter(resId);
		setTextColorCenter(color);
		setTextSizeCenter(size);
	}

	public void setTitleCenterView(String text, int color, int size) {
		setTitleCenter(text);
		setTextColorCenter(color);
		setTextSizeCenter(size);
	}

	public void setTitleCenter(String text, int color, int size) {
		setTitleCenter(text);
		setTextColorCenter(color);
		setTextSizeCenter(size);
	}

	/**
	 * A nonzero resId shows the icon and sets its image; 0 makes it INVISIBLE and leaves the old
	 * image in place.
	 */
	private void setTitleLeft(int resId) {
		if (resId != 0) {
			if (mTitleLeft != null && mTitleLeft.getVisibility() != View.VISIBLE) {
				mTitleLeft.setVisibility(View.VISIBLE);
			}
			mTitleLeft.setImageResource(resId);
		} else {
			if (mTitleLeft != null) {
				mTitleLeft.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setTitleRight(int resId) {
		if (resId != 0) {
			if (mTitleRight != null && mTitleRight.getVisibility() != View.VISIBLE) {
				mTitleRight.setVisibility(View.VISIBLE);
			}
			mTitleRight.setImageResource(resId);
		} else {
			if (mTitleRight != null) {
				mTitleRight.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void setTitleCenter(int resId) {
		if (resId != 0) {
			if (mTitleCenter != null && mTitleCenter.getVisibility() != View.VISIBLE) {
				mTitleCenter.setVisibility(View.VISIBLE);
			}
			mTitleCenter.setText(resId);
		} else {
			if (mTitleCenter != null) {
				mTitleCenter.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Unlike the int version, this always makes the center text visible, even for an empty or null
	 * string.
	 */
	public void setTitleCenter(String text) {
		if (mTitleCenter != null && mTitleCenter.getVisibility() != View.VISIBLE) {
			mTitleCenter.setVisibility(View.VISIBLE);
		}
		mTitleCenter.setText(text);
	}

	/**
	 * color is a color resource id, not an ARGB value; 0 falls back to title_color_center.
	 */
	public void setTextColorCenter(int color) {
		if (mTitleCenter != null) {
			mTitleCenter
					.setTextColor(color != 0 ? getResources().getColor(color)
							: getResources().getColor(
							R.color.title_color_center));
		}
	}

	/**
	 * size is a dimension resource id read as pixels; 0 falls back to text_size_mid.
	 */
	public void setTextSizeCenter(int size) {
		if (mTitleCenter != null) {
			mTitleCenter
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, size != 0 ? getResources().getDimensionPixelSize(
							size)
							: getResources().getDimensionPixelSize(
							R.dimen.text_size_mid));
		}
	}

	/**
	 * visible takes the View visibility constants VISIBLE, INVISIBLE or GONE.
	 */
	public void setVisibleLeft(int visible) {
		if (mTitleLeft != null) {
			mTitleLeft.setVisibility(visible);
		}
	}

	public void setVisibleRight(int visible) {
		if (mTitleRight != null) {
			mTitleRight.setVisibility(visible);
		}
	}

	public void setVisibleCenter(int visible) {
		if (mTitleCenter != null) {
			mTitleCenter.setVisibility(visible);
		}
	}

	public void setVisibleBottom(int visible) {
		if (mBottom != null) {
			mBottom.setVisibility(visible);
		}
	}

	/**
	 * Only one listener is kept; each call replaces the last, and null stops all reports.
	 */
	public void setOnTitleClickListener(OnTitleClickListener listener) {
		mListener = listener;
	}

	/**
	 * Clicks report ID_LEFT, ID_RIGHT, ID_RIGHT_TEXT or ID_CENTER_LAYOUT; none of the click
	 * handlers reports ID_CENTER.
	 */
	public interface OnTitleClickListener {
		void onCommonTitleClick(int id);
	}
}
