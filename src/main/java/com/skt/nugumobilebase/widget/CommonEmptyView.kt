/*
 * Shows a fixed not-found message layout whose text can come from the notFoundInfo XML attribute
 * or be set later from a string resource.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.skt.nugumobilebase.LayoutIds
import com.skt.nugumobilebase.NugumobileStyleableIds
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.util.NuguLogger

class CommonEmptyView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        applyAttributes(attrs)
    }

    /**
     * The layout is inflated into this FrameLayout first, so findViewById below can reach its text
     * view.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        inflate(context, LayoutIds.commonEmptyView, this)

        attrs?.let { attributeSet ->
            val array = context.theme.obtainStyledAttributes(attributeSet, NugumobileStyleableIds.CommonEmptyView, 0, 0)

            try {
                // Only a present, non-null string replaces the layout's own text.
                if (array.hasValue(NugumobileStyleableIds.CommonEmptyView_notFoundInfo)) {
                    array.getString(NugumobileStyleableIds.CommonEmptyView_notFoundInfo)?.let {
                        findViewById<TextView>(ViewIds.tvNotFoundInfo).text = it
                    }
                }

            } catch (e: Exception) {
                // Any exception while reading is logged rather than thrown, and the array is still
                // recycled afterwards.
                NuguLogger.logException(e)
            }

            array.recycle()
        }
    }

    /**
     * Set empty view description message
     */
    fun setEmptyDescription(description: Int) {
        // Takes a string resource id, not literal text, which setText resolves.
        findViewById<TextView>(ViewIds.tvNotFoundInfo).setText(description)
    }

}
