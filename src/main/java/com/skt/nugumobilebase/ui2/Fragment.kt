/*
 * Extension functions that let a fragment ask about its host activity's window: the status bar
 * height, the visible frame, whether it sits in the lower part of a split screen or in
 * multi-window mode. They also route errors to the activity's common error handling. Every window
 * query first passes isActivityAvailable, so a detached fragment gets null, false or a
 * density-based fallback instead of an exception. isBottomMultiWindow builds on
 * getWindowVisibleDisplayFrame and getStatusBarHeight.
 */
package com.skt.nugumobilebase.ui2

import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import androidx.fragment.app.Fragment
import com.skt.nugumobilebase.util.NuguLogger
import org.jetbrains.anko.dip

/**
 * 상단 정보 영역 높이
 */
fun Fragment.getStatusBarHeight(): Int {
    // When detached, the 24dp fallback uses the system display density, e.g. 24 × 2.75 = 66 px
    // after truncation.
    return if (isActivityAvailable()) {
        // Falls back to 24dp. requireActivity throws when no activity is attached.
        context?.getStatusBarHeight() ?: requireActivity().dip(24)
    } else {
        (24 * Resources.getSystem().displayMetrics.density).toInt()
    }
}

/**
 * 화면에 보이는 window 영역
 */
fun Fragment.getWindowVisibleDisplayFrame(): Rect? {
    // A null frame here makes isBottomMultiWindow return false.
    if (!isActivityAvailable()) {
        return null
    }

    return activity?.let {
        it.getWindowVisibleDisplayFrame()
    }
}

/**
 * fragment 가 연결된 엑티비티 유효성 체크
 */
fun Fragment.isActivityAvailable(): Boolean {
    // Also requires a non-null activity.
    return isAdded && activity != null
}

/**
 * 화면 하단 멀티뷰 유무 체크
 */
fun Fragment.isBottomMultiWindow(): Boolean {
    return getWindowVisibleDisplayFrame()?.top?.let {
        // True when top is negative or beyond the status bar height, for example 1100 against 72.
        // A null frame gives false.
        return (it < 0) || (it > getStatusBarHeight())
    } ?: false
}

/**
 * 화면 멀티 윈도우 실행 여부
 */
fun Fragment.isMultiWindowMode(): Boolean {
    if (!isActivityAvailable()) {
        return false
    }

    // isInMultiWindowMode exists only from API 24, so older versions report false.
    return if (Build.VERSION.SDK_INT < 24) {
        false
    } else {
        activity?.isInMultiWindowMode ?: false
    }
}

/**
 * activity 가 있으면 공통 에러 처리를 하고, 없으면 예외를 로그로 남긴다.
 */
fun Fragment.processCommonError(throwable: Throwable) {
    // Without an activity, the exception is only logged.
    activity?.processCommonError(throwable)
        ?: NuguLogger.logException(throwable)
}

/**
 * activity 가 있는 경우에만 isActive 와 함께 공통 에러 처리를 한다.
 */
fun Fragment.processCommonError(throwable: Throwable, isActive: Boolean) {
    // Unlike the one-argument overload, nothing is logged when there is no activity; the error is
    // dropped.
    activity?.let {
        it.processCommonError(throwable, isActive)
    }
}
