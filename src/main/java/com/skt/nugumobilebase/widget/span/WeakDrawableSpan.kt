/*
 * Draws a drawable inline in text, centred vertically in the line and sized by the drawable's
 * bounds. realDrawable reads the drawable through a WeakReference and, if that reference is
 * cleared, fetches it again from getDrawable and caches it. getSize reports the width and sets the
 * font metrics that make the line tall enough, and draw uses the same bounds to place the
 * drawable.
 */
package com.skt.nugumobilebase.widget.span

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import java.lang.ref.WeakReference

class WeakDrawableSpan(private val drawable: Drawable) : DynamicDrawableSpan() {
    private var cachedDrawable = WeakReference(drawable)

    private val realDrawable: Drawable?
        get() {
            var d = cachedDrawable.get()
            if (d == null) {
                d = getDrawable()
                cachedDrawable = WeakReference(d)
            }
            return d
        }

    /**
     * Returns the drawable unchanged, so the caller must set its bounds; getSize and draw read
     * nothing else.
     */
    override fun getDrawable(): Drawable = drawable

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        val d = realDrawable
        d?.let {
            val rect = d.bounds
            if (fm != null) {
                // Bounds bottom 40 gives ascent and top of -40 with descent and bottom 0, so the
                // span needs 40 px above the baseline and none below.
                fm.ascent = -rect.bottom
                fm.descent = 0
                fm.top = fm.ascent
                fm.bottom = 0
            }
            // The width is bounds.right, so any left offset in the bounds is counted as width too.
            return rect.right
        }
        return 0
    }

    override fun draw(
        canvas: Canvas, text: CharSequence,
        start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val b = realDrawable
        b?.let {
            // save and restore keep the translation from moving anything drawn after this span.
            canvas.save()

            // Line top 0, line bottom 60 and drawable bottom 40 give a 10 px downward offset.
            val transY = top + (bottom - top - b.bounds.bottom) / 2
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }
}
