/*
 * Builds a new 150 ms animator that fades the slider's top text paint alpha to 0, redrawing the
 * slider each frame.
 */
package com.skt.aladdin.ui.common.widget

import android.animation.ObjectAnimator

internal class TopTextFadeOutAnimator(private val slider: Slider) : () -> ObjectAnimator {

	override fun invoke(): ObjectAnimator {
		return ObjectAnimator.ofInt(Slider.topTextPaintOf(slider), "alpha", 0)
			.apply {
				addUpdateListener { slider.invalidate() }
			}
			.setDuration(150)
	}
}
