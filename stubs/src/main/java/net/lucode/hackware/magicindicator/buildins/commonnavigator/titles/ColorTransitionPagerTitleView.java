// Stand-in for MagicIndicator (net.lucode.hackware:magicindicator, not served): a text title shown in one colour when selected and another otherwise.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ColorTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        if (!isSelected()) {
            setTextColor(normalColor);
        }
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        if (isSelected()) {
            setTextColor(selectedColor);
        }
    }

    /**
     * The library leaves this empty and blends the colour gradually during scrolling, whereas this
     * stub switches colour at once on selection.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(mNormalColor);
    }
}
