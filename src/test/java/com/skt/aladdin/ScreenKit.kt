/*
 * Shared helpers for the screen tests. They start an activity through its full setup, poll a
 * condition while advancing the main looper's clock, collect texts, click a list row by its text,
 * and read started intents.
 */
package com.skt.aladdin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Screen tests' small kit: start a screen, wait on the main looper, read texts, click rows. */
object ScreenKit {
    fun <T : Activity> start(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper (its clock moves on, so clicks pass singleClick's 200 ms gate) until [condition] holds. */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        // Each round advances the looper 250 ms and sleeps 20 ms for background threads. The
        // deadline is 15 seconds of real time.
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(20)
        }
        // Fails the test when the condition still does not hold at the deadline.
        assertTrue(condition())
    }

    /**
     * Unlike AppStart's texts, hidden views are included and only empty texts are dropped.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the row of [list] that shows [text]. */
    fun click(list: ViewGroup, text: String) {
        // Throws NoSuchElementException when no row shows the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns and removes the oldest intent the activity started, or null.
     */
    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    val app get() = RuntimeEnvironment.getApplication()
}
