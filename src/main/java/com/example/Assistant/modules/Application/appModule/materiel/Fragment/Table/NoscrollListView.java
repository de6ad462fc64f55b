/*
 * Measures a ListView at the full height of all its rows, so it never scrolls on its own.
 */
package com.example.Assistant.modules.Application.appModule.materiel.Fragment.Table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

//这个本身是竖直滚动,所以要设置他不要滚动
public class NoscrollListView extends ListView{

	public NoscrollListView(Context context) {
		super(context);
		
	}

	public NoscrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public NoscrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//一段很大的值让他全部显示,不做滑动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		// Height becomes AT_MOST a huge size, shifted right by 2 because MeasureSpec keeps the
		// mode in its top two bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
