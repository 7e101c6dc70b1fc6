// Stand-in for BackgroundLibrary (com.noober.background, not served): AppCompatImageView that draws its bl_* background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import com.noober.background.BackgroundFactory;

public class BLImageView extends androidx.appcompat.widget.AppCompatImageView {
    public BLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BackgroundFactory.apply(this, attrs);
    }
}
