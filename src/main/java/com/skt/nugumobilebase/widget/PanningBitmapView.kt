/*
 * Forces CENTER_CROP in init, which runs after the superclass constructor has read the layout
 * attributes, so any scaleType set in XML is overridden.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view for a background picture wider than the screen: the picture fills the height and
 * is shown from its centre.
 */
class PanningBitmapView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.CENTER_CROP
    }
}
