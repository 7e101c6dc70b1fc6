// Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): what a MagicIndicator hands the pager's moves to.
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks onPageScrollStateChanged, which MagicIndicator's interface also declares.
 */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
