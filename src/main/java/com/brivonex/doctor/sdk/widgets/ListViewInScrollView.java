/*
 * A ListView that measures itself at the full height of all its rows, so that it can sit inside a
 * scrolling parent without scrolling on its own.
 */
package com.brivonex.doctor.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ClassName: ListViewInScrollView<br>
 * Function: 测量时展开全部高度的listview，用于嵌套在可滚动的布局中
 */
public class ListViewInScrollView extends ListView {

	public ListViewInScrollView(Context context) {
		super(context);
	}

	public ListViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// MAX_VALUE >> 2 is the largest size that fits in the spec's size bits, because the top
		// two bits hold the mode; AT_MOST lets the list take its rows' total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
