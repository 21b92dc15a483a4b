// Stand-in for MagicIndicator (not served by any registry here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The bounds of every title, one per adapter index, in the title strip's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
