/*
 * Full-screen popup that plays the video at url in a looping player, sending a Referer header.
 * Pressing its back button releases the player and closes the popup.
 */
package com.briviza.ttwa.views

import android.content.Context
import android.view.View
import com.lxj.xpopup.impl.FullScreenPopupView
import com.briviza.ttwa.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class CustomFullScreenPop(context: Context, private val url: String) :
    FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.pop_full_screen_layout
    override fun onCreate() {
        super.onCreate()
        val historyBannerPlayer = findViewById<StandardGSYVideoPlayer>(R.id.pop_video_player)
        val info: MutableMap<String, String> = hashMapOf()
        info["Referer"] = "media.example"
        historyBannerPlayer?.run {
            // The tag below takes url's last 8 characters, e.g. ".../abc12345.mp4" →
            // "Full_2345.mp4", so url must have at least 8 characters.
            setUpLazy(url, true, null, info, "")
            // 以url末尾8位作为播放标识
            setPlayTag("Full_" + url.substring(url.length - 8))
            playPosition = 0
            setAutoFullWithSize(true)
            setReleaseWhenLossAudio(true)
            isShowFullAnimation = false
            fullscreenButton.visibility = View.GONE
            isLooping = true
            backButton.setOnClickListener {
                // Release comes before dismiss so playback stops before the popup goes away.
                release()
                dismiss()
            }
            // Playback starts only after all the options above are set.
            startPlayLogic()
        }
    }
}
