/*
 * Each call builds a new anti-aliased paint in a blue colour with zero alpha, so it draws fully
 * transparent, and an 18 dp text size.
 */
package com.skt.aladdin.ui.common.widget

import android.graphics.Color
import android.graphics.Paint
import com.skt.nugumobilebase.ui2.dpToPx

internal object TextPaintProvider : () -> Paint {
	override fun invoke(): Paint {
		return Paint(Paint.ANTI_ALIAS_FLAG).apply {
			color = Color.rgb(0, 0x9D, 0xFF)
			alpha = 0
			textSize = dpToPx(18f)
		}
	}
}
