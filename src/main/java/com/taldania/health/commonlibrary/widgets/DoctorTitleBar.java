/*
 * A title bar that reads its title, colours, text size, optional left and right labels and a
 * shadow flag from XML attributes. It then inflates a layout into itself and binds those values to
 * the child views. The three-argument constructor fills the fields, and initView must run after it
 * because it reads them. Afterwards, callers reach the child views through getters and setters. Of
 * the inflated views, only the left icon has a click handler, and it forwards to a listener that
 * is looked up at click time.
 */
package com.taldania.health.commonlibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldania.health.commonlibrary.AppResources;
import com.brivonex.doctor.sdk.utils.StringUtils;

/**
 * TitleBar.
 *
 */
public class DoctorTitleBar extends LinearLayout {
    /**
     * White; used when no background colour attribute is given.
     */
    private static final int	DEFAULT_BG_COLOR	= Color
													        .parseColor("#ffffff");

    private View				rootView;
	private RelativeLayout		titleLayout;
	private ImageView			rightTextPoint;
	private ImageView			rightIvPoint;
	private ImageView			leftIcon;
	private TextView			leftTextView;
	private ImageView			rightIcon;
	private TextView			rightTextView;
	private TextView			titleTextView;

	private Context				mContext;
	/**
	 * Overwritten by the constructor; getString returns null when the attribute is absent, so this
	 * can end up null.
	 */
	private String				title				= "";
	private int					bgColor				= -1;
	/**
	 * Holds pixels, not sp: getDimension and applyDimension both yield pixels, so setTextSize is
	 * later called with COMPLEX_UNIT_PX.
	 */
	private float				titleSize			= 18f;
	private int					titleColor;

	private String				leftText;
	private String				rightText;
	private boolean				hideShadow;

	public DoctorTitleBar(Context context) {
		// Both shorter constructors pass defStyle 0 to the three-argument one, so attribute
		// reading happens in one place.
		this(context, null, 0);
	}

	public DoctorTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DoctorTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// defStyle is used as the default style attribute, and 0 as the default style resource.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				AppResources.Styleable.DoctorTitleBar, defStyle, 0);
		title = typedArray
		        .getString(AppResources.Styleable.DoctorTitleBar_title);
		bgColor = typedArray
		        .getColor(AppResources.Styleable.DoctorTitleBar_bg_color,
		                DEFAULT_BG_COLOR);
		titleColor = typedArray
		        .getColor(
		                AppResources.Styleable.DoctorTitleBar_title_color,
		                Color.parseColor("#2D2D2D"));
		titleSize = typedArray
		        .getDimension(
		                AppResources.Styleable.DoctorTitleBar_title_size,
		                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
		                        context.getResources().getDisplayMetrics()));

		leftText = typedArray
		        .getString(AppResources.Styleable.DoctorTitleBar_left_text);
		rightText = typedArray
		        .getString(AppResources.Styleable.DoctorTitleBar_right_text);
		hideShadow = typedArray
		        .getBoolean(
		                AppResources.Styleable.DoctorTitleBar_hide_shadow,
		                false);

		// Must come after every read; the TypedArray cannot be used once recycled.
		typedArray.recycle();

		initView(context);
	}

	/**
	 * 初始化界面
	 */
	private void initView(Context context) {
		mContext = context;
		// Passing this as root attaches the layout as a child of the bar and returns the bar
		// itself, so the lookups below search its subtree.
		rootView = View.inflate(mContext,
		        AppResources.layout.common_top_layout, this);

		titleTextView = (TextView) rootView
		        .findViewById(AppResources.id.common_tilte_text);
		leftIcon = (ImageView) rootView.findViewById(AppResources.id.common_iv_left);
		leftTextView = (TextView) rootView.findViewById(AppResources.id.common_tv_left);
		rightIcon = (ImageView) rootView.findViewById(AppResources.id.common_iv_right);
		rightTextView = (TextView) rootView.findViewById(AppResources.id.common_tv_right);
		titleLayout = (RelativeLayout) rootView.findViewById(AppResources.id.common_top_layout);
		rightTextPoint = (ImageView) rootView
		        .findViewById(AppResources.id.imageViewTvRightPoint);
		rightIvPoint = (ImageView) rootView.findViewById(AppResources.id.imageViewIvRightPoint);

		// The listener field is read when the click happens, so it can be set before or after
		// construction; with no listener, the click does nothing.
		leftIcon.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				if (titleClickListener != null) {
					titleClickListener.onTitleClick();
				}
			}
		});

		titleTextView.setText(title);
		// Labels are shown only when non-empty; otherwise their visibility is left as the layout
		// defines it.
		if (StringUtils.isNotEmpty(leftText)) {
			leftTextView.setText(leftText);
			leftTextView.setVisibility(View.VISIBLE);
		}
		if (StringUtils.isNotEmpty(rightText)) {
			rightTextView.setText(rightText);
			rightTextView.setVisibility(View.VISIBLE);
		}
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
		titleTextView.setTextColor(titleColor);
		titleLayout.setBackgroundColor(bgColor);

		// Elevation and an outline are set only on API 21 or later and only when hide_shadow is
		// false. The outline covers the view's full current bounds, so the shadow follows its
		// size.
		if (!hideShadow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setElevation(dpToPx(mContext, 1));
			setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRect(0, 0, view.getWidth(), view.getHeight());
				}
			});
		}
	}

	/**
	 * dp 转像素
	 */
	public int dpToPx(Context context, int dp) {
		// Example: at density 2.0, 1 dp gives 2 px; the result is truncated, so 1 dp at density
		// 0.75 gives 0.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * getCommonLayout and getTopLayout return the same RelativeLayout.
	 */
	public RelativeLayout getCommonLayout() {
		return titleLayout;
	}

	public ImageView getCommonLeftIv() {
		return leftIcon;
	}

	public TextView getCommonLeftTv() {
		return leftTextView;
	}

	public ImageView getCommonRightIv() {
		return rightIcon;
	}

	public ImageView getCommonRightIvPoint() {
		return rightIvPoint;
	}

	public TextView getCommonRightTv() {
		return rightTextView;
	}

	public ImageView getCommonRightTvPoint() {
		return rightTextPoint;
	}

	public TextView getCommon_tilte_text() {
		return titleTextView;
	}

	public OnTitleClickListener getOnTitleClickListener() {
		return titleClickListener;
	}

	public RelativeLayout getTopLayout() {
		return titleLayout;
	}

	public void setCommonLeftIv(int resId) {
		leftIcon.setImageResource(resId);
	}

	public void setCommonLeftText(String text) {
		leftTextView.setText(text);
	}

	public void setCommonRightIv(int resId) {
		rightIcon.setImageResource(resId);
	}

	/**
	 * Replaces only the stored reference; the inflated point view stays in the bar, and later
	 * getCommonRightIvPoint calls return the passed view.
	 */
	public void setCommonRightIvPoint(ImageView rightIvPoint) {
		this.rightIvPoint = rightIvPoint;
	}

	public void setCommonRightText(String text) {
		rightTextView.setText(text);
	}

	public void setCommonRightTvPoint(ImageView rightTextPoint) {
		this.rightTextPoint = rightTextPoint;
	}

	public void setCommonTilteText(String text) {
		titleTextView.setText(text);
	}

	public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
		this.titleClickListener = titleClickListener;
	}

	/**
	 * Same effect as setCommonTilteText; the title field read at construction is not updated.
	 */
	public void setTitle(String title) {
		titleTextView.setText(title);
	}

	/**
	 * Null until setOnTitleClickListener is called.
	 */
	private OnTitleClickListener titleClickListener;

	public interface OnTitleClickListener {
		public void onTitleClick();
	}
}
