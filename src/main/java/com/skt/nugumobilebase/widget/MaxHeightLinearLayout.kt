/*
 * A LinearLayout whose measured height can be capped by a maxHeight attribute, which is read once
 * at construction.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.skt.nugumobilebase.NugumobileStyleableIds
import com.skt.nugumobilebase.ui2.pick

class MaxHeightLinearLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var maxHeight = 0

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?) {
        val ta = context?.obtainStyledAttributes(
                attrs,
                NugumobileStyleableIds.maxHeightLinearLayout
        )

        ta?.let {
            // Stays 0, meaning no cap, when the attribute is absent or the context is null.
            maxHeight = it.getLayoutDimension(
                    NugumobileStyleableIds.maxHeightLinearLayoutMaxHeight,
                    0
            )
            it.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // pick chooses between an AT_MOST spec of maxHeight and the parent's spec, by whether
        // maxHeight is positive. The AT_MOST spec replaces the parent's own mode and size
        // entirely.
        super.onMeasure(
                widthMeasureSpec,
                (maxHeight > 0).pick(View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST), heightMeasureSpec)
        )
    }
}
