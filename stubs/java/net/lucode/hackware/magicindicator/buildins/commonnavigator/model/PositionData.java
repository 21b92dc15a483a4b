// Stand-in for MagicIndicator (not served by any registry here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Bounds of one title view and of its content, in the title strip's coordinates. */
public class PositionData {
    public int left, top, right, bottom;
    public int contentLeft, contentTop, contentRight, contentBottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }

    /** The bounds of data at percent 0 moving to next at percent 1, into out. */
    public static PositionData lerp(PositionData data, PositionData next, float percent, PositionData out) {
        out.left = mix(data.left, next.left, percent);
        out.top = mix(data.top, next.top, percent);
        out.right = mix(data.right, next.right, percent);
        out.bottom = mix(data.bottom, next.bottom, percent);
        out.contentLeft = mix(data.contentLeft, next.contentLeft, percent);
        out.contentTop = mix(data.contentTop, next.contentTop, percent);
        out.contentRight = mix(data.contentRight, next.contentRight, percent);
        out.contentBottom = mix(data.contentBottom, next.contentBottom, percent);
        return out;
    }

    private static int mix(int a, int b, float p) {
        return Math.round(a + (b - a) * p);
    }
}
