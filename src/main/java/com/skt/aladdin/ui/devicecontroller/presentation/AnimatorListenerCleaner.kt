/*
 * Once an animator it is registered on is cancelled, strips the listeners from a whole group of
 * animators; start, end and repeat do nothing.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import android.animation.Animator

class AnimatorListenerCleaner(
    private val animators: Array<Animator>,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) {
        // Clears the listeners on every animator in the array, including this one wherever it is
        // attached.
        animators.forEach { it.removeAllListeners() }
    }

    override fun onAnimationRepeat(animation: Animator) = Unit
}
