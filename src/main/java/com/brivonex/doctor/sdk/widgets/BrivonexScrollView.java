/*
 * A ScrollView that passes each scroll position change, with its new and old offsets, to one
 * optional ScrollViewListener after the base class has handled it.
 */
package com.brivonex.doctor.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 实现onScrollListener
 */

public class BrivonexScrollView extends ScrollView {

	private ScrollViewListener scrollViewListener;

	public interface ScrollViewListener {
		void onScrolled(BrivonexScrollView scrollView, int l, int t, int oldl,
				int oldt);
	}
	public BrivonexScrollView(Context context) {
		super(context);
	}

	public BrivonexScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BrivonexScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewListener getScrollViewListener() {
		return scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Only one listener is held; setting another replaces it, and setting null turns the
		// callback off.
		if (scrollViewListener != null) {
			scrollViewListener.onScrolled(this, l, t, oldl, oldt);
		}
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}


}
