/*
 * Collapsible LinearLayout whose open state follows its own animations. animateToggle plays the
 * expand or shrink animation chosen from expanded. onAnimationStart makes the view visible before
 * it expands, and onAnimationEnd hides it after it shrinks and then flips expanded.
 */
package com.skt.aladdin.ui.services.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.pick

class ExpandableLayout(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    var expanded = false
        private set

    fun animateToggle() {
        val toggleAnim = AnimationUtils.loadAnimation(
            context, expanded.pick(
                R.anim.service_common_shrink, R.anim.service_common_expand
            )
        )
        // A null animation skips the toggle, so expanded and visibility stay as they are.
        if (toggleAnim != null) {
            toggleAnim.reset()
            clearAnimation()
            startAnimation(toggleAnim)
        }
    }

    override fun onAnimationEnd() {
        super.onAnimationEnd()

        if (expanded) {
            visibility = View.GONE
        }

        // This flips after every animation that ends on this view, not only the ones started by
        // animateToggle.
        expanded = !expanded
    }

    override fun onAnimationStart() {
        super.onAnimationStart()

        if (!expanded) {
            visibility = View.VISIBLE
        }
    }
}
