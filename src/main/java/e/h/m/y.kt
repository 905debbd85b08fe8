/*
 * Toggles a view between visible and gone; a gone view takes no layout space.
 */
@file:JvmName("y")

package e.h.m

import android.view.View

fun View.a(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
