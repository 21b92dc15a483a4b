package com.briviza.ttwa

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test (surefire leaves it out): `mvn -q test -Prun [-Dapp.click=tv_confirm,...]` is the host's
 * part of starting the app. It starts the launcher activity of the manifest against the API
 * replacement server, clicks the views named in app.click (id names; a click that opens another
 * screen follows it), prints each screen as text and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp : ScreenTest() {
    @Test
    fun run() {
        val ctx = RuntimeEnvironment.getApplication()
        val launch = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        idle(1500)
        for (name in System.getProperty("app.click", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            print(activity)
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            val view = activity.window.decorView.findViewById<View>(id) ?: error("no view #$name on ${activity.javaClass.simpleName}")
            view.performClick()
            println("clicked #$name")
            idle(1500)
            shadowOf(activity).nextStartedActivity?.let { next ->
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
                idle(1500)
            }
        }
        print(activity)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screen.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    private fun print(activity: Activity) {
        println("=== ${activity.javaClass.simpleName} ===")
        dump(activity.window.decorView, 0)
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID && v.id ushr 24 == 0x7f) " #" + v.resources.getResourceEntryName(v.id) else ""
        val text = if (v is TextView && v.text.isNotBlank()) " \"${v.text}\"" else ""
        if (id.isNotEmpty() || text.isNotEmpty()) println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
