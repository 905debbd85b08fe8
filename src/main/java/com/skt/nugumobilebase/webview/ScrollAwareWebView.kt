/*
 * Provides a WebView that can stop parent views from intercepting its touches and that keeps the
 * app bar shadow in step with the scroll position. Once enableDisallowIntercept has been called,
 * nothing resets the flag. From then on, reaching a scroll edge or a touch with two or more
 * fingers asks parents not to intercept. Each scroll change finds the hosting activity's app bar
 * and tells it whether the content can still scroll up.
 */
package com.skt.nugumobilebase.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.skt.nugumobilebase.ViewIds
import com.skt.nugumobilebase.widget.CommonAppBarLayout

class ScrollAwareWebView(context: Context) : WebView(context) {
    private var disallowIntercept = false

    fun enableDisallowIntercept() {
        disallowIntercept = true
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Asks parents not to intercept after the content hits a scroll edge.
        if (disallowIntercept) {
            requestDisallowInterceptTouchEvent(true)
        }
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        // Works only when the view's context is an AppCompatActivity; otherwise nothing is
        // updated.
        val context = context as? AppCompatActivity
        context?.findViewById<View>(ViewIds.APP_BAR_LAYOUT)?.let { view ->
            val commonAppBarLayout = view as? CommonAppBarLayout ?: return
            // canScrollVertically(-1) is false at the top (scrollY 0), so the app bar gets false
            // there and true once scrolled down.
            commonAppBarLayout.updateShadowVisibility(canScrollVertically(-1))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (disallowIntercept) {
            // findPointerIndex returns -1 when no pointer has id 0. In that case the intercept
            // request is left unchanged.
            val index = event?.findPointerIndex(0) ?: -1
            if (event == null || index == -1) return super.onTouchEvent(event)
            // Two or more pointers request no interception. A single pointer passes false, which
            // lets parents intercept again.
            requestDisallowInterceptTouchEvent(event.pointerCount >= 2)
        }
        return super.onTouchEvent(event)
    }
}
