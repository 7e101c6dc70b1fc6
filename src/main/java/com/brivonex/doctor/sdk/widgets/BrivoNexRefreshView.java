/*
 * Extends the swipe refresh layout so that one RefreshListener receives both pull-down refresh and
 * scroll-to-bottom load-more requests. The view registers itself as its own refresh listener and
 * forwards onRefresh to that listener. setChildView attaches a footer to a ListView, or to the
 * inner LinearLayout of a BrivonexScrollView, and installs a scroll listener that watches for the
 * bottom. dispatchTouchEvent records the raw Y of the press and of the latest move. Load-more
 * fires only at the bottom, with canLoadMore true, loading false and an upward drag of at least
 * the touch slop. After each load-more the listener must call setLoading(false) before another can
 * fire.
 */
package com.brivonex.doctor.sdk.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.brivonex.doctor.sdk.AppResources;
import com.brivonex.doctor.sdk.utils.log.Logger2;

/**
 * ClassName: BrivoNexRefreshView<br> 
 * Function: 用于处理上拉和下拉的view
 */
public class BrivoNexRefreshView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener{

	private boolean loading = false;
	private View footerView;
	/**
	 * -1 marks that no touch has been seen yet; the first dispatched event replaces it.
	 */
	private float lastY = -1;
	private int downY;
	private int touchSlop;
	private boolean canLoadMore = true;
	private RefreshListener refreshListener;
	private ListView listView;
	private BrivonexScrollView brivonexScrollView;
	
	/**
	 * 检测是否可以加载
	 */
	private boolean canTriggerLoad(boolean canLoad){
		return canLoad && !loading && hasPulledEnough();
	}
	
	/**
	 * 判断上拉的距离是否达到touchSlop
	 */
	private boolean hasPulledEnough(){
		// With downY 500, lastY 480 and a slop of 16, the distance 20 passes; a downward drag
		// gives a negative value and fails.
		return downY - lastY >= touchSlop;
	}
	
	/**
	 * 触发上拉加载
	 */
	private void triggerLoadMore(){
		if(null != refreshListener){
			refreshListener.onLoadMoreRequested(this);
			// Marking loading true shows the footer and blocks further triggers until
			// setLoading(false) is called.
			setLoading(true);
		}
	}
	
	/**
	 * 设置是否处于加载中
	 * The listener calls this with false once its load-more has finished, which hides the footer
	 * and lets the next load-more fire.
	 */
	public void setLoading(boolean loading){
		this.loading = loading;
		if(this.loading){
			footerView.setVisibility(View.VISIBLE);
		}else{
			footerView.setVisibility(View.GONE);
			// Zeroing both positions makes the pull distance 0, so no new load fires until a fresh
			// press and move are recorded.
			downY = 0;
			lastY = 0;
		}
	}
	
	@Override
	public void onRefresh() {
		if(null != refreshListener){
			refreshListener.onRefreshRequested(this);
		}
	}
	
	/**
	 * This constructor delegates to the two-argument one, which sets the footer and slop and
	 * registers itself as refresh listener.
	 */
	public BrivoNexRefreshView(Context context) {
		this(context, null);
	}
	
	public BrivoNexRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		footerView = View.inflate(context, AppResources.layout.list_cell_footer, null);
		setOnRefreshListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// Seeds lastY from the first event, so the slop check never compares against -1.
		if (lastY == -1) {
			lastY = (int) ev.getRawY();
		}
		if(MotionEvent.ACTION_DOWN == action){
			downY = (int) ev.getRawY();
		}else if(MotionEvent.ACTION_MOVE == action){
			lastY= (int) ev.getRawY();
		}
		// Positions are only recorded here; the event is passed on unchanged.
		return super.dispatchTouchEvent(ev);
	}
	
	public RefreshListener getOnBrivoNexRefreshListener(){
		return refreshListener;
	}
	
	/**
	 * Only a ListView or a BrivonexScrollView gets the footer and scroll listener; any other view
	 * is ignored.
	 */
	public void setChildView(View view){
		if(view instanceof ListView){
			listView = (ListView)view;
			// The footer is added as not selectable and stays hidden until loading starts or
			// setModel shows it.
			listView.addFooterView(footerView, null, false);
			footerView.setVisibility(View.GONE);
			footerView.setEnabled(false);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
					// The last row, which here is the footer, is on screen when first + visible
					// equals total; for example 12 + 8 == 20.
					if (first + visible == total && total > 0) {
						Logger2.log("BrivoNexRefreshView", "最后一行");
						if (canTriggerLoad(canLoadMore)) {
							triggerLoadMore();
						}
					}
				}
			});
		}else if(view instanceof BrivonexScrollView){
			brivonexScrollView = (BrivonexScrollView)view;
			// The scroll view's first child must be a LinearLayout, or this cast throws.
			LinearLayout linearLayout = (LinearLayout) brivonexScrollView.getChildAt(0);
			// footer放在内容的最后
			int index = linearLayout.getChildCount();
			linearLayout.addView(footerView, index);
			brivonexScrollView.setScrollViewListener(new BrivonexScrollView.ScrollViewListener() {
				@Override
				public void onScrolled(BrivonexScrollView scrollView, int l, int t, int oldl, int oldt) {
					Logger2.log("BrivoNexRefreshView", "onScrollChanged");
					View contentView = scrollView.getChildAt(scrollView.getChildCount() - 1);
					// Content bottom 2000, view height 800 and scrollY 1200 give 0; only an exact
					// 0 counts as the bottom.
					int dis = contentView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
					if (dis == 0) {
						Logger2.log("BrivoNexRefreshView", "scrollview 底部");
						if (canTriggerLoad(canLoadMore)) {
							triggerLoadMore();
						}
					}
				}
			});
		}
	}

	/**
	 * Types 0 and 3 disable load-more and hide the footer, types 1 and 2 enable it and show the
	 * footer, and any other value changes nothing.
	 */
	public void setModel(int type){
		switch (type) {
		case 0:
		case 3:
			canLoadMore = false;
			footerView.setVisibility(View.GONE);
			break;
		case 1:
		case 2:
			canLoadMore = true;
			footerView.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	public void setOnBrivoNexRefreshListener(RefreshListener listener){
		this.refreshListener = listener;
	}
	
	public static interface RefreshListener{
		public void onRefreshRequested(BrivoNexRefreshView refreshView);
		public void onLoadMoreRequested(BrivoNexRefreshView refreshView);
	}
}
