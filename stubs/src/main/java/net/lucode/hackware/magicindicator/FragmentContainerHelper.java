// Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): moves the indicators to a selected page, animating the line between the two titles.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.Arrays;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators;
    private Interpolator mInterpolator;
    /**
     * The duration starts at 0, so without setDuration the move jumps straight to the end. The
     * interpolator starts null, which runs linearly. MagicIndicator's own helper starts at 150 ms
     * with an accelerate-decelerate curve.
     */
    private int mDuration;
    private int mLastSelectedIndex = -1;
    private ValueAnimator mAnimator;

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        mMagicIndicators = Arrays.asList(magicIndicators);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void handlePageSelected(int selectedIndex) {
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        // Unlike MagicIndicator, this helper sends the indicators no onPageScrollStateChanged
        // calls (settling, then idle).
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageSelected(selectedIndex);
        }
        if (from < 0) {
            scrollTo(selectedIndex);
            return;
        }
        scrollTo(from);
        ValueAnimator animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setInterpolator(mInterpolator);
        animator.setDuration(mDuration);
        animator.addUpdateListener(animation -> scrollTo((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrollTo(selectedIndex);
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void scrollTo(float position) {
        int index = (int) Math.floor(position);
        float offset = position - index;
        for (MagicIndicator indicator : mMagicIndicators) {
            indicator.onPageScrolled(index, offset, 0);
        }
    }
}
