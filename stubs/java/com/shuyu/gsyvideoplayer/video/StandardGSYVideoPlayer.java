// Stand-in for GSYVideoPlayer (not served by any registry here): only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Map;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Holds the video url and its play state; no video is decoded or rendered. Shows a black frame
 * with the title, a back button, a fullscreen button and a play/pause button.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView startButton;
    private String url;
    private String playTag = "";
    private int playPosition = -1;
    private boolean showFullAnimation = true;
    private boolean looping;
    private int state = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(48 * dp, 12 * dp, 12 * dp, 0);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        backButton = button(android.R.drawable.ic_menu_close_clear_cancel, Gravity.TOP | Gravity.START, dp);
        fullscreenButton = button(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END, dp);
        startButton = button(android.R.drawable.ic_media_play, Gravity.CENTER, dp);
        startButton.setOnClickListener(v -> {
            if (state == CURRENT_STATE_PLAYING) onVideoPause();
            else startPlayLogic();
        });
    }

    private ImageView button(int icon, int gravity, int dp) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        view.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);
        addView(view, new LayoutParams(48 * dp, 48 * dp, gravity));
        return view;
    }


    /** Takes the url to play later (headers and cache are not used); returns true. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        this.url = url;
        titleView.setText(title);
        state = CURRENT_STATE_NORMAL;
        return true;
    }

    // No getUrl(): the real player has none, and one here would turn the bare `url` inside
    // CustomFullScreenPop's `player.run { }` into the player's own (still unset) url.

    public String getPlayTag() { return playTag; }

    public void setPlayTag(String playTag) { this.playTag = playTag; }

    public int getPlayPosition() { return playPosition; }

    public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public boolean isShowFullAnimation() { return showFullAnimation; }

    public void setShowFullAnimation(boolean showFullAnimation) { this.showFullAnimation = showFullAnimation; }

    public boolean isLooping() { return looping; }

    public void setLooping(boolean looping) { this.looping = looping; }

    public ImageView getFullscreenButton() { return fullscreenButton; }

    public ImageView getBackButton() { return backButton; }

    public int getCurrentState() { return state; }

    /** "Plays" the url set by setUpLazy. */
    public void startPlayLogic() {
        if (url == null) return;
        state = CURRENT_STATE_PLAYING;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        GSYVideoManager.setCurrent(this);
    }

    public void onVideoPause() {
        if (state != CURRENT_STATE_PLAYING) return;
        state = CURRENT_STATE_PAUSE;
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void release() {
        state = CURRENT_STATE_NORMAL;
        startButton.setImageResource(android.R.drawable.ic_media_play);
        if (GSYVideoManager.getCurrent() == this) GSYVideoManager.setCurrent(null);
    }
}
