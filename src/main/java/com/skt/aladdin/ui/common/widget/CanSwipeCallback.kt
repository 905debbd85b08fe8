/*
 * Declares one query reporting whether a swipe is currently allowed.
 */
package com.skt.aladdin.ui.common.widget

interface CanSwipeCallback {
	fun canSwipe(): Boolean
}
