/*
 * Binds the "nickname" layout attribute to a NicknameEditView, wrapping non-null text in
 * NicknameInfo; null leaves the view untouched.
 */
package com.skt.nugumobilecall.ui.setting

import androidx.databinding.BindingAdapter
import com.skt.nugumobilecall.widget.NicknameEditView
import com.skt.nugumobilecall.widget.NicknameViewModel

@BindingAdapter("nickname")
fun NicknameEditView.bindNickname(nickname: String?) {
    if (nickname != null) {
        nicknameInfo = NicknameViewModel.NicknameInfo(nickname)
    }
}
