/*
 * Maps a Boolean to on/off or Y/N strings, to view visibility, or to one of two values; false
 * gives GONE, not INVISIBLE.
 */
package com.skt.nugumobilebase.ui2

import android.view.View

fun Boolean.toOnOff() = if (this) "on" else "off"

fun Boolean.toYesNo() = if (this) "Y" else "N"

fun Boolean.toVisibility() = if (this) View.VISIBLE else View.GONE

inline fun <T> Boolean.pick(trueValue: T, falseValue: T) = if (this) trueValue else falseValue
