/*
 * Image view whose width follows the loaded drawable's aspect ratio at the view's current height.
 * loadImage requests the image through setImageData, and setImageDrawable resizes the width once a
 * drawable arrives.
 */
package com.skt.aladdin.ui.services.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.skt.nugumobilebase.ui2.setImageData

class WrapImageView(context: Context, attrs: AttributeSet): AppCompatImageView(context, attrs) {

    /**
     * Width is set to height × intrinsic width ÷ intrinsic height. For example, a 200×100 drawable
     * in a 48px-high view gets width 96. Drawables with no positive intrinsic height leave the
     * width unchanged.
     */
    private fun resizeWidthByRatio(drawable: Drawable?) {
        if((drawable?.intrinsicHeight ?: 0) > 0) {
            val ratio: Float = (drawable?.intrinsicWidth ?: 0).toFloat() / (drawable?.intrinsicHeight ?: 0)
            layoutParams?.also {
                it.width = (height * ratio).toInt()
            }
        }
    }

    /**
     * Without an override, the requested size is ten times the view height wide by the view height
     * tall.
     */
    fun loadImage(url: String, overrideSize: Pair<Int, Int>? = null) {
        setImageData(url, sizeOverride = overrideSize ?: Pair(height * 10, height))
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        drawable ?: return

        resizeWidthByRatio(drawable)
    }

}
