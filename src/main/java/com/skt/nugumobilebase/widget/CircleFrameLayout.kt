/*
 * Draws its background as a filled circle, using platform elevation for the shadow on Lollipop and
 * newer and a painted shadow on older versions. On older versions the constructor pads the view by
 * shadowRadius, onMeasure grows it by twice that, and the inner ShadowOvalShape paints a gradient
 * ring in that margin before the circle itself. shadowRadius is shared by the constructor,
 * onMeasure and the shape. Color changes go through the background ShapeDrawable's paint instead
 * of replacing the background.
 */
package com.skt.nugumobilebase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class CircleFrameLayout : FrameLayout {
    private var shadowRadius: Int = 0

    /**
     * The inflation constructor ignores attrs, so the fill always starts white.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, Color.WHITE)

    private constructor(context: Context, color: Int) : super(context) {
        val density = getContext().resources.displayMetrics.density
        // Offsets and radius are dp values truncated to pixels; at density 2 the y offset is 3 px
        // and shadowRadius is 7 px.
        val shadowYOffset = (density * 1.75f).toInt()
        val shadowXOffset = (density * 0).toInt()
        shadowRadius = (density * 3.5f).toInt()

        // Older devices get a drawn shadow instead of elevation
        val circle = if (isLollipopOrNewer) {
            val circle = ShapeDrawable(OvalShape())
            ViewCompat.setElevation(this, 4 * density)
            circle
        } else {
            val oval = ShadowOvalShape(this.shadowRadius)
            val circle = ShapeDrawable(oval)
            // A software layer is needed for the paint's shadow layer to be rendered.
            setLayerType(View.LAYER_TYPE_SOFTWARE, circle.paint)
            circle.paint.setShadowLayer(
                this.shadowRadius.toFloat(),
                shadowXOffset.toFloat(),
                shadowYOffset.toFloat(),
                KEY_SHADOW_COLOR
            )
            val padding = shadowRadius
            setPadding(padding, padding, padding, padding)
            circle
        }

        circle.paint.color = color
        ViewCompat.setBackground(this, circle)
    }

    private val isLollipopOrNewer:Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (!isLollipopOrNewer) {
            val measuredWidth = this.measuredWidth
            val measuredHeight = this.measuredHeight
            // Grows both dimensions by the shadow margin on each side; with radius 7 a 100 px
            // measurement becomes 114.
            setMeasuredDimension(measuredWidth + shadowRadius * 2, measuredHeight + shadowRadius * 2)
        }
    }

    /**
     * Recolors the existing circle's paint without calling super, so the circular background
     * stays; nothing happens if the background is not a ShapeDrawable.
     */
    override fun setBackgroundColor(color: Int) {
        (background as? ShapeDrawable)?.paint?.color = color
    }

    fun setBackgroundColorRes(@ColorRes colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    // Oval that paints a radial shadow behind the filled circle
    private inner class ShadowOvalShape constructor(shadowRadius: Int) : OvalShape() {

        private var gradient: RadialGradient? = null

        private val shadowPaint = Paint()

        init {
            // Writes the outer view's shadowRadius, which the gradient and draw both read.
            this@CircleFrameLayout.shadowRadius = shadowRadius
            updateGradient(rect().width().toInt())
        }

        private fun updateGradient(availableSpace: Int) {
            gradient = RadialGradient(
                (availableSpace / 2).toFloat(), (availableSpace / 2).toFloat(), shadowRadius.toFloat(), intArrayOf(
                    SHADOW_START,
                    SHADOW_END
                ), null, Shader.TileMode.CLAMP
            )
            shadowPaint.shader = gradient
        }

        override fun draw(canvas: Canvas, paint: Paint) {
            val viewWidth = this@CircleFrameLayout.width
            val viewHeight = this@CircleFrameLayout.height
            // The outer circle spans the full width with the gradient, and the fill is shrunk by
            // shadowRadius; at width 114 and radius 7 the radii are 57 and 50.
            canvas.drawCircle((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat(), (viewWidth / 2).toFloat(), shadowPaint)
            canvas.drawCircle((viewWidth / 2).toFloat(), (viewHeight / 2).toFloat(), (viewWidth / 2 - shadowRadius).toFloat(), paint)
        }

        /**
         * Rebuilds the gradient centered on the new width.
         */
        override fun onResize(width: Float, height: Float) {
            super.onResize(width, height)
            updateGradient(width.toInt())
        }
    }

    companion object {
        private val KEY_SHADOW_COLOR = 0x1E000000

        private val SHADOW_START = 0x3D000000
        private val SHADOW_END = 0x00000000
    }
}
