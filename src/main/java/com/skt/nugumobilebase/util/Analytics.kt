/*
 * Shows and hides the soft keyboard through the InputMethodManager taken from a view's context.
 * The Activity overload acts on whichever view currently has focus, and both hide overloads go
 * through hide. When post is set, the call runs after delayMs (250 ms by default) via
 * View.postDelayed; otherwise it runs at once. A null view, no focused view or a missing input
 * method service makes the call do nothing.
 */
package com.skt.nugumobilebase.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class Analytics {
    companion object KeyboardController {
        fun hideKeyboard(activity: Activity?, post: Boolean = false, delayMs: Long = 250L) {
            activity?.let {
                val view = it.currentFocus
                // With no focused view there is no window token to hide against, so nothing
                // happens.
                if (view != null) {
                    hide(view, post, delayMs)
                }
            }
        }

        fun hideKeyboard(view: View?, post: Boolean = false, delayMs: Long = 250L) {
            view?.let {
                hide(it, post, delayMs)
            }
        }

        private fun hide(view: View, post: Boolean, delayMs: Long) {
            val imm = view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.let {
                if (post) {
                    // The window token is read when the delayed task runs, not when it is posted.
                    view.postDelayed({
                        it.hideSoftInputFromWindow(view.windowToken, 0)
                    }, delayMs)
                } else {
                    it.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }

        fun showKeyboard(view: View?, post: Boolean = false, delayMs: Long = 250L) {
            view?.let {
                val imm = it.context?.
                    getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

                // Focus is requested right away, before any delay, so the view already holds focus
                // when showSoftInput runs.
                imm?.let { inputMethodManager ->
                    it.requestFocus()

                    if (post) {
                        it.postDelayed({
                            inputMethodManager.showSoftInput(it, 0)
                        }, delayMs)
                    } else {
                        inputMethodManager.showSoftInput(it, 0)
                    }
                }
            }
        }
    }
}
