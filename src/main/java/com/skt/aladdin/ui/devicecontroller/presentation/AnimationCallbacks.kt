/*
 * Forwards an Animator's start and end events to two lambdas and ignores cancel and repeat.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import android.animation.Animator

class AnimationCallbacks(
    private val onEnd: (Animator) -> Unit,
    private val onStart: (Animator) -> Unit,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }

    override fun onAnimationStart(animation: Animator) {
        onStart(animation)
    }

    /**
     * Cancellation is ignored here, but Animator still calls onAnimationEnd afterwards, so onEnd
     * runs for cancelled animations too.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
