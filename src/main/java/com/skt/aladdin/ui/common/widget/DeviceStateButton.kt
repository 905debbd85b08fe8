/*
 * An image button that keeps its own checked state, adds state_checked to its drawable state, and
 * scales to 0.8 while pressed. A click toggles the state unless keepCheckState is false.
 * setChecked refreshes the drawable and sends an accessibility event only on a real change. While
 * disabled, a touch down calls deviceStateListener and no scale animation plays.
 */
package com.skt.aladdin.ui.common.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton
import com.skt.aladdin.R
import com.skt.aladdin.ui.devicecontroller.presentation.ActionCallback
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class DeviceStateButton(context: Context, attrs: AttributeSet?) : AppCompatImageButton(
    context, attrs
), Checkable {

    private val checkedState: IntArray = intArrayOf(android.R.attr.state_checked)

    private var currentAnimator: Animator? = null

    /**
     * Cancels the running set before starting the new one, so two scale animations never run at
     * once; each new one starts from the current scale, so it continues from where the last one
     * stopped.
     */
    private fun playAnimators(vararg animator: Animator) {
        if (!isEnabled) return
        AnimatorSet().apply {
            duration = 150L
            interpolator = FastOutSlowInInterpolator()
            playTogether(animator.toList())
            currentAnimator?.cancel()
            currentAnimator = this
            start()
        }
    }

    init {
        applyBackground()
    }

    fun applyBackground() {
        setBackgroundResource(R.drawable.bg_device_controller_status_button)
    }

    var deviceStateListener: ActionCallback? = null
    /**
     * Backing value for isChecked; it is changed only through setChecked.
     */
    private var checked = false

    var keepCheckState = true

    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * Extra space is reserved for the checked attribute before it is merged in, so a selector
     * background can react to it.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val states = if (checked) {
            View.mergeDrawableStates(
                super.onCreateDrawableState(extraSpace + checkedState.size),
                checkedState
            )
        } else {
            super.onCreateDrawableState(extraSpace)
        }


        return states
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!isEnabled) {
                    deviceStateListener?.execute()
                }

                val animatorX = ObjectAnimator.ofFloat(
                    this, "scaleX",
                    scaleX, .8f
                )
                val animatorY = ObjectAnimator.ofFloat(
                    this, "scaleY",
                    scaleY, .8f
                )
                playAnimators(animatorX, animatorY)
            }

            MotionEvent.ACTION_CANCEL -> {
                val animatorX = ObjectAnimator.ofFloat(
                    this, "scaleX",
                    scaleX, 1f
                )
                val animatorY = ObjectAnimator.ofFloat(
                    this, "scaleY",
                    scaleY, 1f
                )
                playAnimators(animatorX, animatorY)
            }

            // Release dips to 0.8 and back to 1, so even a quick tap shows a press.
            MotionEvent.ACTION_UP -> {
                val animatorX = ObjectAnimator.ofFloat(
                    this, "scaleX",
                    scaleX, .8f, 1f
                )
                val animatorY = ObjectAnimator.ofFloat(
                    this, "scaleY",
                    scaleY, .8f, 1f
                )
                playAnimators(animatorX, animatorY)
            }

            else -> {
            }
        }

        // The super result is returned, so pressing and click handling stay with the base class.
        return super.onTouchEvent(event)
    }

    /**
     * Toggling before super.performClick lets click listeners read the new state.
     */
    override fun performClick(): Boolean {
        /* Call the super method to keep accessibility features working */
        toggle()
        return super.performClick()
    }

    override fun toggle() {
        // With keepCheckState false, a click leaves the checked state as it is.
        if (!keepCheckState)
            return
        isChecked = !checked

    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()

            // Send an accessibility event to let it know the state has changed
            sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        }
    }
}
