/*
 * Supplies a fresh anti-aliased Paint in opaque blue with 16dp text on each call of its one shared
 * instance.
 */
package com.skt.aladdin.ui.common.widget

import android.graphics.Color
import android.graphics.Paint
import com.skt.nugumobilebase.ui2.dpToPx

internal class AccentPaintFactory private constructor() : () -> Paint {

	companion object {
		val instance = AccentPaintFactory()
	}

	override fun invoke(): Paint {
		return Paint(Paint.ANTI_ALIAS_FLAG).apply {
			color = Color.rgb(0x0, 0x9d, 0xff)
			textSize = dpToPx(16f)
		}
	}
}
