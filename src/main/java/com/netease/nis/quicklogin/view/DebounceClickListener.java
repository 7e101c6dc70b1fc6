package com.netease.nis.quicklogin.view;

import android.view.View;

import com.netease.nis.basesdk.Logger;

public class DebounceClickListener implements View.OnClickListener {
    private final View.OnClickListener delegate;
    /**
     * Repeats are dropped by default.
     */
    private boolean dropClicks = true;
    /**
     * Last accepted click time for views whose id cannot serve as a tag key.
     */
    private long untaggedClickTime = 0;

    public DebounceClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = isTagKey(view.getId()) ? 0 : untaggedClickTime;
        // The last accepted click time is kept as a tag on the view, keyed by its own id, so every
        // listener on that view shares it. Ids that are not resource ids keep it in this listener.
        if(view.getTag(view.getId())!=null){
            lastClickTime = (long)view.getTag(view.getId());
        }
        // Example: a last click at 1000 and a new one at 2400 give 1400, a repeat; a click at 2600
        // passes.
        long diff = currentClickTime - lastClickTime;
        // Clicks within 1500 ms of the last accepted click count as repeats
        if (lastClickTime == 0 || diff > 1500) {
            if (delegate != null) {
                delegate.onClick(view);
            }
            if (isTagKey(view.getId())) {
                view.setTag(view.getId(), currentClickTime);
            } else {
                untaggedClickTime = currentClickTime;
            }
        } else if (dropClicks) {
            // Repeated click within the interval, drop it
            Logger.d("本次点击丢弃");
        } else {
            // With dropping off, repeats still reach the delegate but do not restart the interval.
            if (delegate != null) {
                delegate.onClick(view);
            }
        }
    }

    public void setDropClicks(boolean dropClicks) {
        this.dropClicks = dropClicks;
    }

    private static boolean isTagKey(int id) {
        return (id >>> 24) >= 2;
    }
}
