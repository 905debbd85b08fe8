/*
 * Context extensions for the call screens' error handling and two confirmation popups.
 * processCallCommonError logs a failure, turns it into a localized message, and then does one of
 * three things: it sends an expired login to the login screen, it shows a toast, or it leaves the
 * message to the caller. The popup helpers build on showCommonPopup and put their side effects in
 * doOnSuccess, which runs only for a subscriber.
 */
package com.skt.nugumobilecall.extension

import android.content.Context
import android.widget.Toast
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.startLoginActivity
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.R

/**
 * 일반적인 공통 에러에 대한 예외처리 메시지
 */
fun Context.processCallCommonError(throwable: Throwable, showToast: Boolean): Pair<Boolean, String> {
    // Returns whether the error was surfaced, plus the message. Without an auth failure or
    // showToast, the flag is false and the caller must show the message itself.
    NuguLogger.logException(throwable)
    // Starts true and is cleared only in the else branch, so both the login redirect and the toast
    // report the error as handled.
    var error = true
    val errorCode = NetworkErrorUtil.parseError(throwable)
    // Both resource ids are passed so that getErrorMessage can choose between them for this error
    // code.
    val message = NetworkErrorUtil.getErrorMessage(throwable, errorCode, R.string.common_error_server, R.string.common_error_network)
    when {
        // This is checked before showToast, so an expired login opens the login screen and never
        // toasts.
        NetworkErrorUtil.isAuthFailure(throwable, errorCode) -> {
            // 로그인 만료
            startLoginActivity()
        }
        showToast -> {
            // 그 외 아무 에러
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
        else -> {
            error = false
        }
    }

    return Pair(error, message)
}

/**
 * Only a positive-button press passes the filter and opens this app's details settings screen; any
 * other button completes empty.
 */
fun Context.showPermissionPopup(content: Int) = showCommonPopup(
    content,
    positiveButtonText = R.string.go_to_settings
).filter { it == InputDialog.DialogButton.POSITIVE }.doOnSuccess {
    startActivity(IntentUtils.appDetailsSettingsIntent())
}

/**
 * Unlike showPermissionPopup, the result is not filtered, so a subscriber sees every button press,
 * including the negative one.
 */
fun Context.showRoamingChargeWarning() = showCommonPopup(
    R.string.roaming_call_popup_message,
    checkBoxInfo = InputDialog.CheckBoxInfo(getString(R.string.roaming_call_popup_checkbox))
).doOnSuccess {
    if (it == InputDialog.DialogButton.POSITIVE) {
        // Ticking the checkbox turns TTS off. The setting is written only when the positive button
        // is pressed.
        DeviceInfo2.setTtsOn(!it.checked)
    }
}
