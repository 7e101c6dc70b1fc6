/*
 * Sizes a grid from a child view's measured size rather than from the parent's constraints. The
 * measuring override loops over positions from 0 up to the value of H(), calling measureChild each
 * time, which writes one view's size plus margins into the shared measuredSizes array. Along one
 * axis it adds one size per group of span positions, and for the other axis it takes the first
 * size. An axis whose mode is EXACTLY keeps the parent's size instead.
 */
package com.taldania.health.commonlibrary.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按子项尺寸测量自身大小的GridLayoutManager，以第一个子项的尺寸作为每个格子的尺寸
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    /**
     * Reused output buffer: index 0 is width and index 1 is height, both including margins. If a
     * measureChild call measures nothing, the previous values stay in place.
     */
    private int[] measuredSizes = new int[2];
    /**
     * Unlike the four-argument constructor, this one does not call c(false).
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        c(false);
    }

    private void measureChild(RecyclerView.n recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Positions at or beyond H() leave measuredDimension untouched.
        if (position < H()) {
            // Any exception inside is caught and discarded, so the caller then reads whatever the
            // array held before.
            try {
                // The argument is 0, not position, so every call requests with the same index.
                View view = recycler.c(0);

                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                    // C() + E() and D() + F() are passed as the padding that getChildMeasureSpec
                    // subtracts from the available size.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            C() + E(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            D() + F(), p.height);

                    view.measure(childWidthSpec, childHeightSpec);

                    // 测量尺寸加上外边距
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                    recycler.a(view);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void a(RecyclerView.n recycler, RecyclerView.r
            state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int count = H();
        // With no items, the default measurement sets the size before returning.
        if (count == 0) {
            super.a(recycler, state, widthSpec, heightSpec);
            return;
        }
        int span= b();
        int width = 0;
        int height = 0;

        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);

            // 方向为0（水平）时按列累加宽度，否则按行累加高度
            if (h() == 0) {
                // Example: with a span of 3 and 7 positions, i = 0, 3 and 6 pass this test, so
                // three sizes are summed, one per group of span positions.
                if (i % span == 0) {
                    width = width + measuredSizes[0];
                }
                // The cross-axis size is taken from the first position only.
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + measuredSizes[1];
                }
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        // Each axis uses the parent's size when its mode is EXACTLY and the computed total
        // otherwise, for AT_MOST and UNSPECIFIED alike.
        g(widthMode == View.MeasureSpec.EXACTLY ? widthSize : width,
                heightMode != View.MeasureSpec.EXACTLY ? height : heightSize);
    }
}
