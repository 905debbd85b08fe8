/*
 * Places a normal phone call, asking the user first through a common popup unless voice wake is
 * on. callNumber decides whether to ask. showNormalCallPopup shows the dialog with a checkbox and
 * hands the pressed button to PopupPositiveHandler, which saves the checkbox state. The dial
 * intent starts only when the outcome is true.
 */
package com.skt.nugumobilecall.calllog

import android.content.Context
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.widget.InputDialog.CheckBoxInfo
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import com.skt.nugumobilecall.R
import io.reactivex.Single

/**
 * 일반 전화 발신 전 안내 팝업
 * 설정값이 켜져 있으면 팝업 없이 바로 발신한다.
 */
class NormalCallPopup(private val context: Context) {
    private fun showNormalCallPopup(): Single<DialogButton> {
        val checkBoxInfo = CheckBoxInfo(context.getString(R.string.normal_call_popup_checkbox))

        return context.showCommonPopup(
            R.string.normal_call_popup_message,
            checkBoxInfo = checkBoxInfo
        ).doOnSuccess(PopupPositiveHandler)
    }

    fun callNumber(number: String): Single<Boolean> {
        return Single.just(DeviceInfo2.isVoiceWakeOn())
            .flatMap {
                // With voice wake on, the popup is skipped and the call goes straight through;
                // otherwise only the positive button counts as consent.
                if (it) {
                    Single.just(true)
                } else {
                    showNormalCallPopup().map(PositiveResultMapper)
                }
            }
            .doOnSuccess { result ->
                if (result) {
                    context.startActivity(IntentUtils.dialIntent(number))
                }
            }
    }
}
