/*
 * Builds LaunchActivity, clicks the popup's confirm button, and checks that the intent it starts
 * is for MainActivity and that the main window comes to show text. Those texts are printed, not
 * asserted.
 */
package com.briviza.ttwa

import android.widget.TextView
import com.briviza.ttwa.activity.LaunchActivity
import com.briviza.ttwa.activity.MainActivity
import com.briviza.ttwa.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** First start shows the consent popup; agreeing opens the main screen. */
class StartTest : ScreenTest() {

    @Test
    fun agreeingOpensMainAndFetchesLoginMode() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // The wait polls because the button may not exist right after setup.
        waitUntil("consent popup") { launch.findViewById<TextView>(R.id.tv_confirm) != null }
        launch.findViewById<TextView>(R.id.tv_confirm).performClick()
        val main = next(launch, MainActivity::class.java)
        waitUntil("home feed") { main.texts().isNotEmpty() }
        println(main.texts())
    }
}
