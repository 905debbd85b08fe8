package com.skt.nugumobilecall.ui.home

import com.skt.nugumobilecall.DrawableIds

/**
 * Index-based selector with a fixed periodic pattern.
 * Maintains its own cursor and yields next element in round-robin order.
 */
internal object RoundRobinPicker {
    private var index: Int = 0
    private val pattern = arrayOf(
        DrawableIds.PRIMARY,
        DrawableIds.SECONDARY
    )

    fun next(): Int {
        val current = advanceIndex()
        return pattern[current]
    }

    private fun advanceIndex(): Int {
        // The cursor advances before it is read, so the first next() returns pattern[1]
        // (SECONDARY), then PRIMARY, alternating, e.g. 0→1, 1→0.
        index = (index + 1) % pattern.size
        return index
    }
}
