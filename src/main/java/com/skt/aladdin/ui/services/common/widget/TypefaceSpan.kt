/*
 * MetricAffectingSpan that applies one typeface, possibly null, to the text paint. It applies it
 * both when measuring and when drawing, so the two stay in agreement.
 */
package com.skt.aladdin.ui.services.common.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

@Suppress("JoinDeclarationAndAssignment")
/**
 * A [MetricAffectingSpan] implementation that sets the [Typeface] of some text.
 */
class TypefaceSpan(private var typeface: Typeface?) : MetricAffectingSpan() {

    companion object TypefaceSpanHelper {
        private fun apply(paint: Paint, typeface: Typeface?) {
            paint.setTypeface(typeface)
        }
    }

    /**
     * Drawing and measuring share the helper, so the layout's measured width matches the glyphs
     * that are drawn.
     */
    override fun updateDrawState(ds: TextPaint) {
        TypefaceSpanHelper.apply(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        TypefaceSpanHelper.apply(paint, typeface)
    }
}
