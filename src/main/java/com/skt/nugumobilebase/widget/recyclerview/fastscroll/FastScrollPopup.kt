/*
 * Draws the section-label bubble for a FastScrollRecyclerView: a rounded background with centred
 * text, faded in and out by an ObjectAnimator acting on alpha. calculateRect positions popupRect
 * either centred in the view (orientation 1) or beside the scroll thumb, and returns the union of
 * the previous and new bounds. draw then paints at popupRect. Most setters change paint state and
 * invalidate popupRect. Nothing is drawn while alpha is 0 or the text is empty.
 */
package com.skt.nugumobilebase.widget.recyclerview.fastscroll

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import androidx.annotation.Keep
import com.skt.nugumobilebase.ui2.invalidateCompat
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp
import kotlin.math.roundToInt

internal class FastScrollPopup(context: Context, private val recyclerView: FastScrollRecyclerView) {
    private var size = 0
    private var halfSize = 0
    private var animator: ObjectAnimator? = null
    var alpha = 1f
        @Keep
        get
        @Keep
        set(value) {
            field = value
            recyclerView.invalidateCompat(popupRect)
        }
    private var visible = false
    private var orientation: Int = 0

    private val path: Path = Path()
    private val pathBounds: RectF = RectF()
    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgColor: Int = 0xff000000.toInt()
        set(value) {
            field = value
            bgPaint.color = value
            recyclerView.invalidateCompat(popupRect)
        }

    private val unionRect: Rect = Rect()
    private val tmpRect: Rect = Rect()
    private val popupRect: Rect = Rect()

    private var text: String = ""
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds: Rect = Rect()

    init {
        // The text alpha is overwritten from alpha on every draw, so this starting value only
        // holds until then.
        textPaint.alpha = 0
        setTextSize(context.sp(44))
        setSize(context.dip(88))
    }

    // Orientation 1 rounds every corner; otherwise the bottom-right corner stays square.
    private fun buildCornerRadii(): FloatArray {
        return if (orientation == 1) {
            floatArrayOf(halfSize.toFloat(), halfSize.toFloat(), halfSize.toFloat(), halfSize.toFloat(),
                halfSize.toFloat(), halfSize.toFloat(), halfSize.toFloat(), halfSize.toFloat())
        } else {
            floatArrayOf(halfSize.toFloat(), halfSize.toFloat(), halfSize.toFloat(), halfSize.toFloat(),
                0f, 0f, halfSize.toFloat(), halfSize.toFloat())
        }
    }

    /**
     * Starts an animation only when visibility actually changes, and cancels any running one first
     * so two animators never drive alpha at once; fading in takes 200 ms and fading out 150 ms.
     */
    fun animateVisibility(visible: Boolean) {
        if (this.visible != visible) {
            this.visible = visible
            animator?.cancel()
            animator = ObjectAnimator.ofFloat(this, "alpha", if (visible) 1f else 0f).apply {
                duration = (if (visible) 200 else 150).toLong()
                start()
            }
        }
    }

    fun draw(canvas: Canvas) {
        if (hasContent()) {
            // Translates to popupRect's top-left so that the path and text are laid out from
            // (0,0); restoreToCount undoes this.
            val saveCount = canvas.save()
            canvas.translate(popupRect.left.toFloat(), popupRect.top.toFloat())
            tmpRect.set(popupRect)
            tmpRect.offsetTo(0, 0)
            path.reset()

            pathBounds.set(tmpRect)
            path.addRoundRect(pathBounds,
                    buildCornerRadii(),
                    Path.Direction.CW)

            // The background scales its colour's own alpha by the fade, e.g. 255 at alpha 0.5
            // gives 127, while the text uses 255 times the fade.
            bgPaint.alpha = (Color.alpha(bgColor) * alpha).toInt()
            textPaint.alpha = (255 * alpha).toInt()

            canvas.drawPath(path, bgPaint)
            // x centres the measured text width; the baseline y is the height minus half the spare
            // vertical space, e.g. height 88 and text height 32 give 88 - 28 = 60.
            canvas.drawText(text,
                    ((popupRect.width() - textBounds.width()) / 2).toFloat(),
                    (popupRect.height() - ((popupRect.height() - textBounds.height()) / 2)).toFloat(),
                    textPaint)
            canvas.restoreToCount(saveCount)
        }
    }
    fun hasContent() = alpha > 0f && !TextUtils.isEmpty(text)

    fun setSize(size: Int) {
        this.size = size
        // halfSize is used as the corner radius, which rounds the ends fully.
        halfSize = size / 2
        recyclerView.invalidateCompat(popupRect)
    }

    fun setOrientation(position: Int) {
        this.orientation = position
    }
    /**
     * Measures only when the text changes; the right edge is reset to the measured advance width,
     * so centring uses the full text width.
     */
    fun setText(sectionName: String) {
        if (sectionName != text) {
            text = sectionName
            textPaint.getTextBounds(sectionName, 0, sectionName.length, textBounds)
            textBounds.right = (textBounds.left + textPaint.measureText(sectionName)).toInt()
        }
    }

    fun setTextColor(color: Int) {
        textPaint.color = color
        recyclerView.invalidateCompat(popupRect)
    }

    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
        recyclerView.invalidateCompat(popupRect)
    }

    fun setTypeface(typeface: Typeface) {
        textPaint.typeface = typeface
        recyclerView.invalidateCompat(popupRect)
    }

    fun calculateRect(recyclerView: FastScrollRecyclerView, thumbOffsetY: Int): Rect {
        unionRect.set(popupRect)
        if (hasContent()) {
            val sbw = recyclerView.getScrollBarWidth()
            // Horizontal padding, e.g. size 88 and text height 32: 56/10.0 = 5.6 rounds to 6,
            // times 5 gives 30, so the width is max(88, textWidth + 60).
            val paddingH = (((size - textBounds.height()) / 10.0).roundToInt() * 5)
            val popupWidth = Math.max(size, textBounds.width() + paddingH * 2)
            if (orientation == 1) {
                popupRect.left = (recyclerView.width - popupWidth) / 2
                popupRect.right = popupRect.left + popupWidth
                popupRect.top = (recyclerView.height - size) / 2
            } else {
                // The right edge sits two scroll bar widths in from the view's right side.
                popupRect.right = recyclerView.width - recyclerView.getScrollBarWidth() * 2
                popupRect.left = popupRect.right - popupWidth
                // Places the popup's bottom at the thumb's vertical centre, then clamps top
                // between sbw and height - sbw - size so it stays inside the view.
                popupRect.top = thumbOffsetY - size + recyclerView.getScrollBarThumbHeight() / 2
                popupRect.top = Math.max(sbw, Math.min(popupRect.top, recyclerView.height - sbw - size))
            }
            popupRect.bottom = popupRect.top + size
        } else {
            popupRect.setEmpty()
        }
        // An empty popupRect leaves unionRect as the previous bounds, because Rect.union ignores
        // empty rects.
        unionRect.union(popupRect)
        return unionRect
    }

    fun setBackgroundColor(color: Int) {
        bgColor = color
    }
}
