/*
 * A ScrollView that takes over a touch stream only when the base class would intercept it and the
 * gesture detector sees a drag that is more vertical than horizontal, leaving horizontal drags to
 * the inner view.
 */
package com.brivonex.doctor.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ClassName: WebViewInScrollView<br> 
 * Function: 只在纵向滑动时拦截触摸事件，横向滑动交给内部的view处理
 */
public class WebViewInScrollView extends ScrollView {
	
	private GestureDetector gestureDetector;

	public WebViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		gestureDetector  = new GestureDetector(context, new ScrollGestureListener());
		// Fading edges are switched off only in this constructor.
		setFadingEdgeLength(0);
	}

	public WebViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector  = new GestureDetector(context, new ScrollGestureListener());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the detector sees an event only when the base class already
		// wants to intercept; onScroll's result then decides.
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}
	
	
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener{
		 @Override
		    public boolean onScroll(MotionEvent e1, MotionEvent e2,
		            float distanceX, float distanceY) {
		        // distanceX 3 and distanceY 10 return true, 10 and 3 return false, and equal
		        // values return false.
		        return Math.abs(distanceY) > Math.abs(distanceX);
		    }
	}
	
	
}
