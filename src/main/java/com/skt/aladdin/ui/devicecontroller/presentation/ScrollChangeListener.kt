/*
 * Adapts a five-argument lambda to NestedScrollView's scroll listener, passing the view and the
 * new and old offsets in the same order.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import androidx.core.widget.NestedScrollView

class ScrollChangeListener(
    private val scrollHandler: (NestedScrollView, Int, Int, Int, Int) -> Unit,
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) =
        scrollHandler(v, scrollX, scrollY, oldScrollX, oldScrollY)
}
