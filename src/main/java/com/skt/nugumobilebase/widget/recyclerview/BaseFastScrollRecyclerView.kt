/*
 * A RecyclerView built on FastScrollRecyclerView that hands scroll work to a RecyclerViewDelegate
 * created on first use. Attaching to a window subscribes the delegate to scroll events, and
 * detaching clears them and may drop the adapter. setShadowEnable chooses whether scrolling
 * updates the app bar shadow.
 */
package com.skt.nugumobilebase.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import com.skt.nugumobilebase.NugumobileAttrIds
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.common.DebugFlags
import com.skt.nugumobilebase.widget.recyclerview.decoration.ViewTypeLabelDecoration
import com.skt.nugumobilebase.widget.recyclerview.fastscroll.FastScrollRecyclerView

class BaseFastScrollRecyclerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = NugumobileAttrIds.attrId
) : FastScrollRecyclerView(context, attrs, defStyle) {

    private val delegation by lazy { RecyclerViewDelegate(this) }

    init {
        addDebugDecoration()
    }

    private fun addDebugDecoration() {
        // The label decoration is added once, at construction, and only when the build type is
        // DEBUG and DeviceInfo2.isDebugMode() returns true.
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
}
