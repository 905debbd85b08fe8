/*
 * Wraps IndexFastScrollRecyclerView with the same delegate wiring: the scroll subscription starts
 * on window attach, and detach clears it and may release the adapter. The delegate also serves
 * scrollToTop and the shadow switch. The default defStyle here is 0.
 */
package com.skt.nugumobilebase.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.DebugFlags
import com.skt.nugumobilebase.widget.recyclerview.decoration.ViewTypeLabelDecoration
import com.skt.nugumobilebase.widget.recyclerview.indexfastscroll.IndexFastScrollRecyclerView

class BaseIndexFastScrollRecyclerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : IndexFastScrollRecyclerView(context, attrs, defStyle) {

    private val delegation by lazy { RecyclerViewDelegate(this) }

    init {
        addDebugDecoration()
    }

    private fun addDebugDecoration() {
        if (BuildEnvironment.buildType == BuildEnvironment.BuildType.DEBUG &&
            com.skt.nugumobilebase.helper.DeviceInfo2.isDebugMode()
        ) {
            addItemDecoration(ViewTypeLabelDecoration())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        delegation.attachScrollListener()
    }

    override fun onDetachedFromWindow() {
        delegation.detach()
        super.onDetachedFromWindow()
    }

    fun setShadowEnable(isEnable: Boolean) {
        delegation.shadowEnabled = isEnable
    }

    // isAnimation has no default here; true smooth-scrolls to position 0, first jumping to
    // position 2 when the first visible position is above 5, and false jumps instantly.
    fun scrollToTop(isAnimation: Boolean) {
        delegation.scrollToTop(isAnimation)
    }
}
