// Stand-in for GSYVideoPlayer (not served by any registry here): only the members this app calls.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Knows the player that plays now. */
public final class GSYVideoManager {
    private static StandardGSYVideoPlayer current;

    private GSYVideoManager() {
    }

    /** Pauses the player that plays now, if any. */
    public static void onPause() {
        if (current != null) current.onVideoPause();
    }

    /** Called by the player when it starts (player) or is released (null). */
    public static void setCurrent(StandardGSYVideoPlayer player) {
        current = player;
    }

    public static StandardGSYVideoPlayer getCurrent() {
        return current;
    }
}
