/*
 * Builds a FrameLayout header from four child views that TitleBarInitializer creates for the
 * chosen barStyle. The left and right TextViews are pinned to the start and end, the title
 * TextView is placed by titleGravity, and a divider is pinned to the bottom. The constructor reads
 * every styled attribute once, applies padding, text, icons and backgrounds, then hides side views
 * that have neither text nor icon. onMeasure measures twice when needed, so the title's start and
 * end margins both equal the wider visible side view. Clicks on the three text views are routed
 * through onClick to the last OnTitleBarListener set.
 */
package com.brivonex.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar with a left view (a back arrow by default), a title and a right view, and a divider
 * line at the bottom. Its look comes from the barStyle attribute and the other TitleBar attributes;
 * clicks on the three views go to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /**
     * Chosen once from barStyle (LIGHT when unset) and consulted only during construction for the
     * child views, default paddings, back icon and background.
     */
    private final TitleBarInitializer mInitializer;
    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    /**
     * Side length in pixels for every icon set through setIcon; 0, when the attribute is absent,
     * means each drawable keeps its intrinsic size.
     */
    private final int mDrawableSize;
    /**
     * May stay null, in which case onClick drops every click.
     */
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr lets a theme attribute supply defaults, and defStyleRes 0 adds no fallback
        // style. The array is recycled before the constructor ends, so values needed after that
        // point, such as titleGravity and lineSize, are copied out first.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        mInitializer = new TitleBarInitializer(array.getInt(R.styleable.TitleBar_barStyle, TitleBarInitializer.LIGHT));
        mLeftView = mInitializer.getLeftView(context);
        mTitleView = mInitializer.getTitleView(context);
        mRightView = mInitializer.getRightView(context);
        mLineView = mInitializer.getLineView(context);

        // Padding from the layout overrides the initializer's defaults. The same horizontal and
        // vertical padding goes on all three text views, so each side view's touch area reaches
        // beyond its text or icon.
        int horizontal = array.getDimensionPixelSize(R.styleable.TitleBar_android_paddingHorizontal,
                mInitializer.getHorizontalPadding(context));
        int vertical = array.getDimensionPixelSize(R.styleable.TitleBar_android_paddingVertical,
                mInitializer.getVerticalPadding(context));
        mDrawableSize = array.getDimensionPixelSize(R.styleable.TitleBar_drawableSize, 0);
        // The default icon gap is 4dp converted to pixels, for example 8px at a density of 2.0.
        int drawablePadding = array.getDimensionPixelSize(R.styleable.TitleBar_android_drawablePadding,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        for (TextView view : new TextView[]{mLeftView, mTitleView, mRightView}) {
            view.setPadding(horizontal, vertical, horizontal, vertical);
            view.setCompoundDrawablePadding(drawablePadding);
        }
        // This runs after the loop so the title alone can use a different gap before its trailing
        // icon; it falls back to the shared gap.
        mTitleView.setCompoundDrawablePadding(array.getDimensionPixelSize(
                R.styleable.TitleBar_titleRightIconPadding, drawablePadding));

        // 左边
        setText(mLeftView, array, R.styleable.TitleBar_leftTitle, R.styleable.TitleBar_leftColor, R.styleable.TitleBar_leftSize);
        // An explicit leftIcon wins. Otherwise the back icon is shown unless backButton is false,
        // so a bar with no left attributes still shows the back arrow.
        if (array.hasValue(R.styleable.TitleBar_leftIcon)) {
            setIcon(mLeftView, array.getDrawable(R.styleable.TitleBar_leftIcon), true);
        } else if (array.getBoolean(R.styleable.TitleBar_backButton, true)) {
            setIcon(mLeftView, mInitializer.getBackIcon(context), true);
            // The default back icon has no text, so it gets a content description for
            // accessibility services.
            mLeftView.setContentDescription("返回");
        }
        if (array.hasValue(R.styleable.TitleBar_leftBackground)) {
            mLeftView.setBackground(array.getDrawable(R.styleable.TitleBar_leftBackground));
        }

        // 标题
        setText(mTitleView, array, R.styleable.TitleBar_title, R.styleable.TitleBar_titleColor, R.styleable.TitleBar_titleSize);
        if (array.hasValue(R.styleable.TitleBar_titleStyle)) {
            mTitleView.setTypeface(Typeface.defaultFromStyle(array.getInt(R.styleable.TitleBar_titleStyle, Typeface.NORMAL)));
        }
        if (array.hasValue(R.styleable.TitleBar_titleRightIcon)) {
            setTitleRightIcon(array.getDrawable(R.styleable.TitleBar_titleRightIcon));
        }
        // Read now because the array is recycled before the title is added; Gravity.CENTER when
        // unset.
        int titleGravity = array.getInt(R.styleable.TitleBar_titleGravity, Gravity.CENTER);

        // 右边
        setText(mRightView, array, R.styleable.TitleBar_rightTitle, R.styleable.TitleBar_rightColor, R.styleable.TitleBar_rightSize);
        // The right icon goes after its text (start is false), while the left icon goes before it.
        if (array.hasValue(R.styleable.TitleBar_rightIcon)) {
            setIcon(mRightView, array.getDrawable(R.styleable.TitleBar_rightIcon), false);
        }
        if (array.hasValue(R.styleable.TitleBar_rightBackground)) {
            mRightView.setBackground(array.getDrawable(R.styleable.TitleBar_rightBackground));
        }

        // 分割线
        if (array.hasValue(R.styleable.TitleBar_lineVisible)) {
            mLineView.setVisibility(array.getBoolean(R.styleable.TitleBar_lineVisible, true) ? VISIBLE : GONE);
        }
        if (array.hasValue(R.styleable.TitleBar_lineColor)) {
            mLineView.setBackground(array.getDrawable(R.styleable.TitleBar_lineColor));
        }
        // Divider height in pixels, 1 when unset.
        int lineSize = array.getDimensionPixelSize(R.styleable.TitleBar_lineSize, 1);
        // No TypedArray reads may follow this.
        array.recycle();

        // A background given in XML or by the style is kept; the initializer's background only
        // fills in when none was given.
        if (getBackground() == null) {
            setBackground(mInitializer.getBackgroundDrawable(context));
        }
        // Side views with no text and no compound drawable become GONE, which also makes
        // measuredWidth count them as 0 in onMeasure.
        mLeftView.setVisibility(hasContent(mLeftView) ? VISIBLE : GONE);
        mRightView.setVisibility(hasContent(mRightView) ? VISIBLE : GONE);

        // The title is added first, so the side views added after it draw above it and get touches
        // first where they overlap.
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, titleGravity));
        addView(mLeftView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        addView(mLineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineSize, Gravity.BOTTOM));

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    /**
     * Keeps the title clear of the left and right views: it gets the wider one's width as margin on
     * both sides, so a centered title stays centered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures every child with whatever margins the title had from the
        // previous layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a left view 120px wide and a GONE right view give side 120, so the title gets
        // 120px margins on both ends and stays centered over the full width.
        int side = Math.max(measuredWidth(mLeftView), measuredWidth(mRightView));
        LayoutParams params = (LayoutParams) mTitleView.getLayoutParams();
        // Re-measuring only when the margins change skips the second pass once they settle.
        // Without it, the title would keep the width computed with the old margins.
        if (params.getMarginStart() != side || params.getMarginEnd() != side) {
            params.setMarginStart(side);
            params.setMarginEnd(side);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Matches by identity against the three child views; any other view passed in is ignored.
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Shows the drawable after the title text; null removes it.
     */
    public void setTitleRightIcon(Drawable drawable) {
        setIcon(mTitleView, drawable, false);
    }

    public void setRightIcon(int id) {
        // Context.getDrawable throws Resources.NotFoundException for an unknown id. Visibility is
        // recomputed because the constructor may have hidden an empty right view, and an icon
        // makes it VISIBLE again.
        setIcon(mRightView, getContext().getDrawable(id), false);
        mRightView.setVisibility(hasContent(mRightView) ? VISIBLE : GONE);
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /**
     * Each of text, color and size is applied only when present, so the initializer's values
     * remain the defaults.
     */
    private static void setText(TextView view, TypedArray array, int text, int color, int size) {
        if (array.hasValue(text)) {
            view.setText(array.getText(text));
        }
        if (array.hasValue(color)) {
            view.setTextColor(array.getColorStateList(color));
        }
        if (array.hasValue(size)) {
            // Applied as raw pixels because getDimensionPixelSize has already converted sp or dp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimensionPixelSize(size, 0));
        }
    }

    /**
     * Puts the drawable before (start) or after (end) the view's text, drawableSize square when that
     * attribute is set.
     */
    private void setIcon(TextView view, Drawable drawable, boolean start) {
        if (drawable != null) {
            drawable = drawable.mutate();
            // setCompoundDrawablesRelative, unlike its WithIntrinsicBounds variant, draws with the
            // bounds already on the drawable, so they must be set here.
            if (mDrawableSize > 0) {
                drawable.setBounds(0, 0, mDrawableSize, mDrawableSize);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        // Replaces all four relative drawables, so setting an icon on one side clears the other
        // side, and a null drawable removes the icon.
        view.setCompoundDrawablesRelative(start ? drawable : null, null, start ? null : drawable, null);
    }

    private static boolean hasContent(TextView view) {
        if (view.getText().length() > 0) {
            return true;
        }
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A GONE view is not re-measured and can keep a stale measured width, so it counts as 0.
     */
    private static int measuredWidth(View view) {
        return view.getVisibility() == GONE ? 0 : view.getMeasuredWidth();
    }
}
