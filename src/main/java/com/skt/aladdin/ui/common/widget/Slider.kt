/*
 * A seek bar that stores its values shifted down by minValue and draws the real value as text both
 * on the thumb and above it. Pressing fades the top text in and the thumb text out, and release or
 * cancel reverses this; each animation frame invalidates the view. While disabled, a touch down
 * calls deviceStateListener and no fade runs.
 */
package com.skt.aladdin.ui.common.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar
import com.skt.aladdin.ui.devicecontroller.presentation.ActionCallback
import com.skt.aladdin.util.fitCenter
import com.skt.nugumobilebase.ui2.dpToPx
import com.skt.nugumobilebase.ui2.pick

class Slider(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    /**
     * Set this before setMax and setProgress, since they subtract it when called and values
     * already stored are not shifted again.
     */
    var minValue: Int = 0
    private val topTextBounds = Rect()
    private val thumbTextBounds = Rect()

    private val topTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpToPx(14f)
            alpha = 0
        }
    }
    private val topTextAnimator by lazy {
        // Given one value, the animator reads its start alpha from the paint, and animateTextAlpha
        // replaces that value before each run.
        ObjectAnimator.ofInt(topTextPaint, "alpha", 0).apply {
            addUpdateListener { invalidate() }
        }
    }
    private val thumbTextPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = dpToPx(14f)
        }
    }
    private val thumbTextAnimator by lazy {
        ObjectAnimator.ofInt(thumbTextPaint, "alpha", 255).apply {
            addUpdateListener { invalidate() }
        }
    }

    var deviceStateListener: ActionCallback? = null

    override fun setMax(max: Int) {
        // With minValue 16, setMax(30) stores 14 and setProgress(20) stores 4, so getRealProgress
        // returns 20; results below 0 are stored as 0.
        super.setMax(Math.max(max - minValue, 0))
    }

    override fun setProgress(progress: Int) {
        super.setProgress(Math.max(progress - minValue, 0))
    }

    /**
     * 이 값을 이용해 물리값과 연결해 사용할 수 있다.
     * 실제 seekbar 값이 아닌 물리적 값을 보여준다.
     */
    fun getRealProgress(): Int {
        return progress + minValue
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()
        // Shifts the canvas by the padding less thumbOffset so the text shares the thumb's
        // coordinates.
        canvas.translate((paddingLeft - thumbOffset).toFloat(), paddingTop.toFloat())
        val progressText = getRealProgress().toString()
        drawTopText(canvas, progressText)
        drawThumbText(canvas, progressText)
        canvas.restore()
    }

    private val thumbBounds: Rect
        get() {
            val thumbBounds = thumb.bounds
            val d = Rect(thumbBounds)

            val w = d.width()
            val trackLeft = left + paddingLeft
            val trackRight = right - paddingRight
            // With progress 5, max 10, a 200 px track, thumbOffset 20 and width 40, left is 100 +
            // 20 - 20 = 100 and right is 140.
            val thumbPos = (
                    Math.round((progress * (trackRight - trackLeft)).toFloat() / max) + thumbOffset - (w / 2)
                    )

            d.left = thumbPos
            d.right = d.left + w

            return d
        }

    private fun drawThumbText(canvas: Canvas, progressText: String) {
        thumbTextPaint.getTextBounds(progressText, 0, progressText.length, thumbTextBounds)
        thumbBounds.fitCenter(thumbTextBounds)
        // The text is drawn with the bottom of its bounds as the baseline, after fitCenter has set
        // those bounds against thumbBounds.
        canvas.drawText(
            progressText,
            thumbTextBounds.left.toFloat(),
            thumbTextBounds.bottom.toFloat(),
            thumbTextPaint
        )
    }

    private fun drawTopText(canvas: Canvas, progressText: String) {
        topTextPaint.getTextBounds(progressText, 0, progressText.length, topTextBounds)
        thumbBounds.fitCenter(topTextBounds)
        // The baseline sits 6 dp above the thumb's top edge.
        canvas.drawText(
            progressText,
            topTextBounds.left.toFloat(),
            thumb.bounds.top - dpToPx(6f),
            topTextPaint
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)

        if (!isEnabled) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    deviceStateListener?.execute()
                }
            }
            return super.onTouchEvent(event)
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> animateTextAlpha(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animateTextAlpha(false)
        }
        return super.onTouchEvent(event)
    }

    private fun animateTextAlpha(animateShown: Boolean) {
        // Cancelling first lets each animator restart from the alpha the last run reached.
        topTextAnimator.cancel()
        topTextAnimator.setIntValues(animateShown.pick(255, 0))
        topTextAnimator.start()

        thumbTextAnimator.cancel()
        thumbTextAnimator.setIntValues(animateShown.pick(0, 255))
        thumbTextAnimator.start()
    }
}
