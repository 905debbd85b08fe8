/*
 * Extends DrawerLayout in three ways: it leaves mostly vertical drags to its children, it swallows
 * IllegalArgumentException from the base touch handling, and from Android Q on it excludes a 15dp
 * strip at its left edge from system gestures. downX and downY carry the ACTION_DOWN position to
 * later ACTION_MOVE checks. A null event is never intercepted.
 */
package com.skt.aladdin.ui.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.skt.nugumobilebase.ui2.dpToPx
import kotlin.math.absoluteValue

class SwipeControlDrawerLayout @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet?,
		defStyleAttr: Int = 0) : DrawerLayout(context, attrs, defStyleAttr) {
	private var downX = 0f
	private var downY = 0f
	private val systemGestureRects = mutableListOf<Rect>(Rect())

	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		ev?.let {
			when (it.actionMasked) {
				MotionEvent.ACTION_DOWN -> {
					downX = it.x
					downY = it.y
				}
				MotionEvent.ACTION_MOVE -> {
					val diffX = it.x - downX
					val diffY = it.y - downY
					// A move from (100,100) to (103,120) is more vertical than horizontal, so it
					// is not intercepted and the child gets it. With no horizontal change at all,
					// the base class decides.
					if (diffX.absoluteValue < diffY.absoluteValue && diffX != 0f) return false
				}
			}
			// The superclass may throw IllegalArgumentException here
			try {
				return super.onInterceptTouchEvent(it)
			} catch (e: IllegalArgumentException) {
				e.printStackTrace()
				return false
			}
		}
		return false
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		super.onLayout(changed, l, t, r, b)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// Reuses the one Rect on every layout, spanning l to l + 15dp across and t to b down.
			systemGestureRects[0].apply {
				this.left = l
				this.top = t
				this.right = l + dpToPx(15f).toInt()
				this.bottom = b
			}
			ViewCompat.setSystemGestureExclusionRects(this, systemGestureRects)
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(ev: MotionEvent): Boolean {
		// The superclass may throw IllegalArgumentException here
		try {
			return super.onTouchEvent(ev)
		} catch (e: IllegalArgumentException) {
			e.printStackTrace()
			return false
		}
	}
}
