/*
 * Inflates a layout of loading, empty, error and network-error panels into this LinearLayout and
 * exposes them, so callers can show or style each state. Construction inflates the layout and
 * looks up every required view, throwing IllegalArgumentException if an id is missing. Clicks on
 * the empty panel, the error panel and the network refresh button, and on the error button once
 * setErrorButton has been called, all go through notifyLoadData to the single LoadDataListener.
 * The setters change images, texts, padding and backgrounds; none of them shows or hides a whole
 * panel.
 */
package com.brivonex.doctor.sdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.brivonex.doctor.sdk.AppResources;

public class LoadStatusView extends LinearLayout {
	public View dataStatusView;
	public View emptyView;
	public View errorView;
	public View loadingView;
	public View netErrorView;
	public TextView emptyDefaultTextView;
	public TextView emptyTextView;
	public TextView emptyReloadButton;
	public ImageView loadingImage;
	public TextView refreshButton;
	private ImageView emptyImage;
	private ImageView errorImage;
	private TextView errorButton;
	private TextView errorText;
	private boolean loadingImageSet;
	public LoadDataListener onLoadData;
	private Context context;

	/**
	 * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
	 * caller's assignment; a missing id is reported in hex.
	 */
	public <T extends View> T findViewOrThrow(int id) {
		View view = findViewById(id);
		if (view == null)
			throw new IllegalArgumentException("view 0x"
					+ Integer.toHexString(id) + " doesn't exist");
		return (T) view;
	}

	public LoadDataListener getOnLoadData() {
		return onLoadData;
	}

	public LoadStatusView(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public LoadStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	private void initLayout() {
		// Inflating with this as the root attaches the layout's views as children, which lets the
		// later findViewById calls find them.
		inflate(context, AppResources.layout.layout_loadstatus, this);
		initViews();
	}

	protected void initViews() {
		dataStatusView = findViewOrThrow(AppResources.id.ll_load_data_status);
		loadingView = findViewOrThrow(AppResources.id.ll_loading_data);
		errorView = findViewOrThrow(AppResources.id.ll_load_data_error);
		emptyView = findViewOrThrow(AppResources.id.ll_empty_data);
		emptyDefaultTextView = findViewOrThrow(AppResources.id.tv_empty_data_default);
		emptyTextView = findViewOrThrow(AppResources.id.tv_empty_data);
		netErrorView = findViewOrThrow(AppResources.id.ll_error_net);
		errorImage = findViewOrThrow(AppResources.id.load_data_error_image);
		errorButton = findViewOrThrow(AppResources.id.failure_btn_reload);
		errorText = findViewOrThrow(AppResources.id.load_data_error_text);
		loadingImage = findViewOrThrow(AppResources.id.mIvLoading);
		// The refresh button is looked up inside netErrorView only, without going through
		// findViewOrThrow.
		refreshButton = (TextView)netErrorView.findViewById(AppResources.id.btn_refresh);
		emptyImage = findViewOrThrow(AppResources.id.iv_empty_icon);
		emptyReloadButton = findViewOrThrow(AppResources.id.empty_reload_btn);
		// One listener instance is shared by every reload trigger.
		OnClickListener reloadDataLisener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				notifyLoadData();
			}
		};

		emptyView.setOnClickListener(reloadDataLisener);
		errorView.setOnClickListener(reloadDataLisener);
		refreshButton.setOnClickListener(reloadDataLisener);
	}

	/**
	 * Does nothing when no listener has been set.
	 */
	protected void notifyLoadData() {
		if (onLoadData != null) {
			onLoadData.onLoadData();
		}
	}

	public void setEmptyBackground(int drawableId) {
		emptyView.setBackgroundResource(drawableId);
	}

	/**
	 * 设置空白状态的图片
	 */
	public void setEmptyImage(int resourceid) {
		if (emptyImage != null) {
			emptyImage.setImageResource(resourceid);
		} else {
			throw new IllegalArgumentException(
					"You must to call initLoadView() before setNullImage()!");
		}
	}

	/**
	 * 去掉空白状态的内边距，并隐藏默认提示文字
	 */
	public void setEmptyImageNoPading() {
		emptyView.setPadding(0, 0, 0, 0);
		// Also hides the default hint text, whereas the four-argument overload only changes the
		// padding.
		emptyDefaultTextView.setVisibility(View.GONE);
	}

	public void setEmptyImageNoPading(int left, int top, int right, int bottom) {
		emptyView.setPadding(left, top, right, bottom);
	}

	public void setErrorButton(String text) {
		if (errorButton != null){
			errorButton.setText(text);
			errorButton.setVisibility(View.VISIBLE);
			
			// Each call installs a new listener that replaces the previous one.
			errorButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					notifyLoadData();
				}
			});
			
			
			
		}else{
			throw new IllegalArgumentException("You must to call initLoadView() before setErrorButton()!");
		}
	}
	
	public void setErrorImage(int resourceid) {
		if (errorImage != null)
			errorImage.setImageResource(resourceid);
		else
			throw new IllegalArgumentException(
					"You must to call initLoadView() before setErrorImage()!");
	}

	public void setErrorText(String text) {
		if (errorText != null)
			errorText.setText(text);
		else
			throw new IllegalArgumentException(
					"You must to call initLoadView() before setErrorText()!");
	}

	public void setLoadingImage(int resourceid) {
		loadingImageSet = true;
		if (loadingImage != null) {
			loadingImage.setImageResource(resourceid);
			// The loading image is made visible whenever an image is set.
			loadingImage.setVisibility(View.VISIBLE);
		} else {
			throw new IllegalArgumentException(
					"You must to call initLoadView() before setLoadingImage()!");
		}
	}

	/**
	 * onLoadData is also a public field, so it can be assigned directly as well.
	 */
	public void setOnLoadData(LoadDataListener listener) {
		this.onLoadData = listener;
	}

	/**
	 * 当加载失败时或者空白页时触发的事件
	 * 
	 */
	public static interface LoadDataListener {
		public void onLoadData();
	}
}
