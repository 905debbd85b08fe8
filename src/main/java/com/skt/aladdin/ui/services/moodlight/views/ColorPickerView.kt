/*
 * Shows a palette image scaled to the view and lets the user pick a colour by touching it. A touch
 * inside the view reads the palette pixel under the finger, pushes it into a subject and redraws
 * an indicator centred on that point. Subscribers receive at most one colour per 100 ms, on the
 * main thread. Until onSizeChanged has run, bounds are empty and touches pick nothing.
 */
package com.skt.aladdin.ui.services.moodlight.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.skt.aladdin.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ColorPickerView(context: Context, attrs: AttributeSet): View(context, attrs) {
    private var selectedColor: Int = 0

    private var paletteBitmap: Bitmap? = null
    private val bounds = RectF()

    /**
     * -1 marks that nothing has been touched yet, which keeps the indicator hidden in onDraw.
     */
    private val touchPoint = arrayOf(-1.0f, -1.0f)
    private val colorSubject = PublishSubject.create<Int>()
    /**
     * throttleLast keeps only the latest colour in each 100 ms window; a drag emitting ten colours
     * within 100 ms delivers one.
     */
    val colorObservable: Observable<Int> = colorSubject
        .throttleLast(100, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())

    private val indicatorBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.domain_icon_color_select)
    /**
     * Half the indicator's size, subtracted in onDraw so the icon is centred on the touch point.
     */
    private val indicatorOffset = arrayOf(indicatorBitmap.width / 2, indicatorBitmap.height / 2)

    override fun onDraw(canvas: Canvas) {
        paletteBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }

        if (touchPoint[0] >= 0 && touchPoint[1] >= 0) {
            canvas.drawBitmap(
                indicatorBitmap,
                touchPoint[0] - indicatorOffset[0],
                touchPoint[1] - indicatorOffset[1],
                null
            )
        }

        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w > 0 && h > 0) {
            // Scaled to exactly the view size so that touch coordinates map one-to-one to palette
            // pixels.
            paletteBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.domain_10mood_color_palette)
                .let { Bitmap.createScaledBitmap(it, width, height, false) }

            bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The point is stored even when outside bounds; no colour is read and no redraw is
        // requested for it.
        touchPoint[0] = event?.x ?: 0f
        touchPoint[1] = event?.y ?: 0f

        if(bounds.contains(touchPoint[0], touchPoint[1])) {
            // contains excludes the right and bottom edges, so truncation stays in range: x 99.9
            // in a 100 px wide view gives pixel 99.
            selectedColor = paletteBitmap?.getPixel(touchPoint[0].toInt(), touchPoint[1].toInt()) ?: 0
            colorSubject.onNext(selectedColor)
            invalidate()
        }

        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true
    }
}
