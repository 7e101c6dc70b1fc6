// Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): the mark drawn under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * MagicIndicator's indicator gets position data through onPositionDataProvide instead of views.
 */
public interface IPagerIndicator {
    /** The title views, in page order; the indicator measures its mark against them. */
    void onTitleViewsProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
