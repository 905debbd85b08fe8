/*
 * Shared Robolectric helpers for the settings screen tests. until polls a condition while
 * advancing the main looper. tap, nextStartedScreen, rowOf and row build on it to click views,
 * read the next started activity and reach RecyclerView rows that may not be laid out yet.
 */
package com.skt.aladdin.ui.setting

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (past singleClick's 200 ms gate) until [condition] holds, for at most 5 s. */
fun until(condition: () -> Boolean) {
    // The deadline is wall-clock time, 15000 ms after the call, not looper time.
    val end = System.currentTimeMillis() + 15000
    while (!condition() && System.currentTimeMillis() < end) {
        // Each round moves the main looper's clock on by 250 ms and runs whatever became due. The
        // short real sleep gives work on other threads time to progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(20)
    }
    // The condition is checked once more so that a timeout fails the test instead of returning
    // quietly.
    assertTrue(condition())
}

/** A click that passes singleClick's gate: the looper's clock moves past the last one first. */
fun View.tap() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
    performClick()
}

/** The class of the next screen this one starts, once the click that starts it has been handled. */
fun Activity.nextStartedScreen(): String? {
    // peek leaves the intent in place and the next call removes it, so each call consumes exactly
    // one started activity.
    until { shadowOf(this).peekNextStartedActivity() != null }
    return shadowOf(this).nextStartedActivity.component?.className
}

/** The first row of [kind], once the list has laid it out. */
fun RecyclerView.rowOf(kind: ItemKinds): View {
    // Waits until some adapter item has the view type of kind, then takes the first position that
    // matches.
    until { adapter!!.let { a -> (0 until a.itemCount).any { a.getItemViewType(it) == kind.viewType } } }
    return row(adapter!!.let { a -> (0 until a.itemCount).first { a.getItemViewType(it) == kind.viewType } })
}

/** The row view at adapter [position], once the list has laid it out. */
fun RecyclerView.row(position: Int): View {
    // Scrolling first makes the list bind a holder for a position that may be off screen.
    scrollToPosition(position)
    until { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}
