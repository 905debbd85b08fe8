/*
 * A plain RecyclerView that forwards scroll-to-top, load-more and shadow settings to a lazily
 * built RecyclerViewDelegate. The scroll subscription starts after the superclass attaches and is
 * cleared before it detaches, so a reattached view subscribes again.
 */
package com.skt.nugumobilebase.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.NugumobileAttrIds
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.DebugFlags
import com.skt.nugumobilebase.widget.recyclerview.decoration.ViewTypeLabelDecoration

class BaseRecyclerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = NugumobileAttrIds.attrId
) : RecyclerView(context, attrs, defStyle) {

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

    fun scrollToTop(isAnimation: Boolean = true) {
        delegation.scrollToTop(isAnimation)
    }

    // With the default loadFactor of 5 and 30 items, action runs on scroll once the last visible
    // position reaches 25 and predicate returns true. A later call replaces the earlier listener.
    fun setLoadMoreListener(
        action: () -> Unit,
        predicate: () -> Boolean,
        loadFactor: Int = 5
    ) {
        delegation.setLoadMoreListener(action, predicate, loadFactor)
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
}
