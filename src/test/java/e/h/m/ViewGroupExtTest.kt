/*
 * Runs three checks on single-letter helpers for ViewGroup and View, each built on a FrameLayout
 * holding n plain child views.
 */
package e.h.m

import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewGroupExtTest {
    private fun group(n: Int) = FrameLayout(RuntimeEnvironment.getApplication()).apply {
        repeat(n) { addView(View(context)) }
    }

    @Test
    fun indexOutOfRangeNamesIndexAndSize() {
        val g = group(2)
        assertSame(g.getChildAt(1), g.a(1))
        // runCatching keeps the exception, so its message can be compared instead of failing the
        // test.
        val e = runCatching { g.a(5) }.exceptionOrNull()
        assertEquals("Index: 5, Size: 2", e?.message)
    }

    @Test
    fun iteratorRemoveStepsBack() {
        val g = group(3)
        val it = g.c()
        // Removing each child right after next shifts the rest down by one. Only a cursor that
        // steps back reaches all three, and a count of 0 shows none was skipped.
        while (it.hasNext()) { it.next(); it.remove() }
        assertEquals(0, g.childCount)
        assertEquals(2, group(2).b().count())
    }

    @Test
    fun hiddenViewIsGone() {
        val v = View(RuntimeEnvironment.getApplication())
        v.a(false)
        assertEquals(View.GONE, v.visibility)
    }
}
