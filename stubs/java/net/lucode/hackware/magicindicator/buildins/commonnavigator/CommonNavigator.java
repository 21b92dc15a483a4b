// Stand-in for MagicIndicator (not served by any registry here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A tab strip: one title view per adapter item in a horizontal row (equal weights in adjust
 * mode, otherwise their own widths inside a horizontal scroll view), the adapter's indicator
 * drawn under the titles. Page callbacks reach the titles as select/deselect/enter/leave.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private Boolean builtAdjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<PositionData> positions = new ArrayList<>();
    private int currentIndex;
    private int scrollPosition;
    private float scrollOffset;
    private boolean pendingScroll = true;

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /** Kotlin's {@code adjustMode} property reads this getter. */
    public boolean getAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // This stub rebuilds the strip at once when the mode changes after it was built, while the
        // library only stores the flag and applies it at its next rebuild.
        if (builtAdjustMode != null && builtAdjustMode != adjustMode) init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /** Rebuilds the titles and the indicator; the selected index is kept. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // This stub rebuilds even when the same adapter is passed again, while the library returns
        // early for the same adapter.
        this.adapter = adapter;
        init();
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }

    @Override
    public void onAttachToContainer() {
        if (builtAdjustMode == null) init();
    }

    @Override
    public void onDetachFromContainer() {
    }

    private void init() {
        if (builtAdjustMode == null || builtAdjustMode != adjustMode) {
            removeAllViews();
            FrameLayout content = new FrameLayout(getContext());
            indicatorContainer = new FrameLayout(getContext());
            titleContainer = new LinearLayout(getContext());
            titleContainer.setOrientation(LinearLayout.HORIZONTAL);
            content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adjustMode) {
                scrollView = null;
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                scrollView = new HorizontalScrollView(getContext());
                scrollView.setHorizontalScrollBarEnabled(false);
                scrollView.setFillViewport(true);
                scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            builtAdjustMode = adjustMode;
        }
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titles.clear();
        positions.clear();
        indicator = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= count) currentIndex = Math.max(0, count - 1);
        scrollPosition = currentIndex;
        scrollOffset = 0f;
        dispatchSelection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        for (IPagerTitleView title : titles) {
            PositionData data = new PositionData();
            if (title instanceof View) {
                View v = (View) title;
                data.left = v.getLeft();
                data.top = v.getTop();
                data.right = v.getRight();
                data.bottom = v.getBottom();
                if (title instanceof IMeasurablePagerTitleView) {
                    IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) title;
                    data.contentLeft = m.getContentLeft();
                    data.contentTop = m.getContentTop();
                    data.contentRight = m.getContentRight();
                    data.contentBottom = m.getContentBottom();
                } else {
                    data.contentLeft = data.left;
                    data.contentTop = data.top;
                    data.contentRight = data.right;
                    data.contentBottom = data.bottom;
                }
            }
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(scrollPosition, scrollOffset, 0);
        }
        if (changed || pendingScroll) scrollToCurrent(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.size();
        if (count == 0 || position < 0 || position >= count) return;
        scrollPosition = position;
        scrollOffset = positionOffset;
        if (positionOffset == 0f || position + 1 >= count) {
            for (int i = 0; i < count; i++) {
                IPagerTitleView t = titles.get(i);
                if (t == null) continue;
                if (i == position) t.onEnter(i, count, 1f, false);
                else t.onLeave(i, count, 1f, false);
            }
        } else {
            IPagerTitleView from = titles.get(position);
            IPagerTitleView to = titles.get(position + 1);
            if (from != null) from.onLeave(position, count, positionOffset, true);
            if (to != null) to.onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) return;
        currentIndex = position;
        scrollPosition = position;
        scrollOffset = 0f;
        dispatchSelection();
        if (indicator != null) {
            indicator.onPageSelected(position);
            indicator.onPageScrolled(position, 0f, 0);
        }
        scrollToCurrent(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    private void dispatchSelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView t = titles.get(i);
            if (t == null) continue;
            if (i == currentIndex) {
                t.onSelected(i, count);
                t.onEnter(i, count, 1f, false);
            } else {
                t.onDeselected(i, count);
                t.onLeave(i, count, 1f, false);
            }
        }
    }

    /** Brings the selected title to the middle of the scroll view when the strip scrolls. */
    private void scrollToCurrent(boolean smooth) {
        if (scrollView == null) return;
        if (currentIndex >= positions.size() || scrollView.getWidth() == 0) {
            pendingScroll = true;
            return;
        }
        pendingScroll = false;
        int x = Math.max(0, positions.get(currentIndex).horizontalCenter() - scrollView.getWidth() / 2);
        if (smooth) scrollView.smoothScrollTo(x, 0);
        else scrollView.scrollTo(x, 0);
    }
}
