/*
 * Starts the app from its launch intent and follows each activity that starts another and
 * finishes. It stops at the first activity that stays open or starts nothing. It then runs the
 * main looper a further ten seconds, prints every shown non-blank text in view order, and draws
 * the window's decor view into a PNG file. The settle helper alternates main-looper idling with
 * sleeps so that background responses can arrive.
 */
package com.skt.aladdin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=AppStart).
 * The app starts as Android starts it, from the manifest's Application and launcher activity, with
 * the stand-in server; each screen that hands on and finishes is followed to the first one that
 * stays. Its visible texts are printed and its screenshot written to -Dstart.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        StandInServer.start()
        val app: Application = RuntimeEnvironment.getApplication()
        // Fails with this message when the manifest has no launcher activity.
        var intent: Intent = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) { "the manifest names no launcher activity" }
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Waits up to ten seconds for the next activity the app starts. nextStartedActivity
            // consumes each intent it returns.
            val next = settle { shadowOf(app).nextStartedActivity }
            // Stays on the current activity when it started nothing, or when it started something
            // but did not finish itself.
            if (next == null || !activity.isFinishing) break
            intent = next
        }
        // A finder that always returns null runs all 100 rounds, about ten seconds, letting
        // pending responses and layouts finish.
        settle { null }
        val root = activity.window.decorView
        println("First screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // Defaults to target/first-screen.png when the property is not set.
        val file = File(System.getProperty("start.png", "target/first-screen.png"))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /** Runs the main thread's queue while the app's background calls answer, up to 10 s. */
    private fun <T> settle(found: () -> T?): T? {
        // 100 rounds with 100 ms sleeps give the ten-second limit. The first non-null result
        // returns at once.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(100)
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view skips its whole subtree.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
