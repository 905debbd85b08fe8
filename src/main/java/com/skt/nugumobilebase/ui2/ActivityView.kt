/*
 * Two helpers for the dialog's window. One checks each touch-down against the focused EditText and
 * any excluded views, and hands the EditText to Analytics.hideKeyboard when the touch lands
 * outside all of them. The other works only in multi-window mode and only for a layout that passes
 * isMultiScreenAbleLayout. It wraps the first child of the dialog's content frame through
 * addScrollViewForMultiScreen, either at once if the child is already laid out, or from a one-shot
 * listener after its next layout.
 */
package com.skt.nugumobilebase.ui2

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.ViewCompat
import com.skt.nugumobilebase.util.Analytics

/**
 * Passing no excluded views means any touch-down outside the focused EditText qualifies.
 */
fun AppCompatDialog.checkAndHideIME(event : MotionEvent) {
    checkAndHideIME(event, null)
}

/**
 * 터치한 위치가 포커스된 EditText 와 excludedViews 바깥인 경우 키보드를 숨긴다
 * @param event
 * @param excludedViews 터치해도 키보드를 숨기지 않을 view 목록
 */
fun AppCompatDialog.checkAndHideIME(event: MotionEvent, excludedViews: List<View>?) {
    // Only ACTION_DOWN is checked, so the test runs once per gesture and move or up events never
    // hide anything.
    if (event.action == MotionEvent.ACTION_DOWN) {
        val v: View? = currentFocus
        // A null focus or a focus that is not an EditText leaves the keyboard alone.
        if (v is EditText) {
            val outRect = Rect()
            var needToHideImm = true

            // A null or empty list skips the loop. A hit on any one excluded view is enough to
            // keep the keyboard.
            excludedViews?.takeIf {
                it.isNotEmpty()
            }?.let {
                for (excludedView in it) {
                    // outRect is reused, and each getGlobalVisibleRect call overwrites it before
                    // the contains test.
                    excludedView.getGlobalVisibleRect(outRect)
                    if (outRect.contains(event.x.toInt(), event.y.toInt())) {
                        needToHideImm = false
                        break
                    }
                }
            }

            if (needToHideImm) {
                // The keyboard also stays when the touch falls inside the focused EditText itself.
                v.getGlobalVisibleRect(outRect)
                needToHideImm = !outRect.contains(
                    event.x.toInt(), event.y.toInt()
                )
            }

            if (needToHideImm) {
                Analytics.hideKeyboard(v)
            }

        }
    }
}

/**
 * 멀티 윈도우 모드인 경우 content 의 root view 에 scroll view 를 적용한다.
 * checkHeight 가 true 인 경우 root view 높이가 화면 표시 영역 높이 이상일 때만 적용한다.
 */
fun AppCompatDialog.replaceRootViewIfMultiScreen(checkHeight: Boolean = false) {
    // The dialog's context must be a ContextWrapper whose base context is an Activity. Any other
    // context returns without changes.
    val rootView = (this.context as? ContextWrapper)?.baseContext as? Activity? ?: return
    if (!rootView.isMultiWindowMode()) {
        return
    }

    val contentViewRoot = findViewById<FrameLayout>(android.R.id.content) ?: return
    // Only the first child of android.R.id.content is considered, and it must be a ViewGroup.
    val targetViewRoot = contentViewRoot.getChildAt(0) as? ViewGroup ?: return
    if (!targetViewRoot.isMultiScreenAbleLayout()) {
        return
    }

    // 이미 레이아웃된 경우 바로 적용하고, 아니면 다음 레이아웃 후에 적용한다
    if (ViewCompat.isLaidOut(targetViewRoot) && !targetViewRoot.isLayoutRequested) {
        // With checkHeight, a visible frame of 800 and a view height of 1000 applies the wrap. A
        // view height of 600 skips it.
        if (!checkHeight || rootView.getWindowVisibleDisplayFrame().height() <= targetViewRoot.height) {
            // If layoutParams is null, the height change is skipped but the wrap still happens.
            targetViewRoot.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            context.addScrollViewForMultiScreen(contentViewRoot, targetViewRoot)
        }
    } else {
        targetViewRoot.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first, so the wrap runs once rather than on every
                // later layout change.
                view.removeOnLayoutChangeListener(this)
                if (!checkHeight || rootView.getWindowVisibleDisplayFrame().height() <= targetViewRoot.height) {
                    targetViewRoot.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    context.addScrollViewForMultiScreen(contentViewRoot, targetViewRoot)
                }
            }

        })
    }
}
