// Stand-in for recycler-view-divider (not served by any registry here): only the members this app calls.
package com.fondesa.recyclerviewdivider;

import android.content.Context;

/** Builds a DividerDecoration: colour, size in px, and which edges also get a divider. */
public class DividerBuilder {
    int color = 0x1F000000;
    int size;
    boolean asSpace;
    boolean showFirst;
    boolean showLast;
    boolean showSides;

    DividerBuilder(Context context) {
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
    }

    public DividerBuilder color(int color) {
        this.color = color;
        return this;
    }

    /** Thickness in pixels. */
    public DividerBuilder size(int size) {
        this.size = size;
        return this;
    }

    /** Leaves the space but draws nothing. */
    public DividerBuilder asSpace() {
        asSpace = true;
        return this;
    }

    public DividerBuilder showFirstDivider() {
        showFirst = true;
        return this;
    }

    public DividerBuilder showLastDivider() {
        showLast = true;
        return this;
    }

    /** Also a divider on the outer sides across the orientation (and between grid columns' edges). */
    public DividerBuilder showSideDividers() {
        showSides = true;
        return this;
    }

    public DividerDecoration build() {
        return new DividerDecoration(this);
    }
}
