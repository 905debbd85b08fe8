/*
 * Checks answer text before it is saved. Text shorter than two characters after trimming fails
 * locally, and longer text goes to the server's banned-word check. Results leave through two
 * LiveData streams: a warning string resource id, and the trimmed text itself when the text is
 * clean and the caller asked for it.
 */
package com.skt.aladdin.ui.services.myqna

import io.reactivex.rxkotlin.subscribeBy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.myqna.model.MyQnaBannedWords
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.addTo

class MyQnaAddAnswerViewModel(
    private val api: MyQnaServiceClient
) : BaseViewModel() {
    private val stringMessage: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val intMessage: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    fun warningResId(): LiveData<Int> = intMessage

    fun answer(): LiveData<String> = stringMessage

    fun checkBannedWords(answer: String, showValidOnToast: Boolean) {
        // Newlines become spaces before trimming, so "a\nb" is checked and returned as "a b", and
        // "\n" alone trims to empty and fails the length check.
        val trimmed = answer.replace("\n", " ").trim()
        if (trimmed.length < 2) {
            intMessage.setValue(R.string.my_qna_detail_short_warning)
            return
        }
        api.checkBanned(trimmed)
            .bindProgressDialog(this)
            .doOnSuccess { words ->
                if (!words.bannedYesno.isYes()) {
                    intMessage.setValue(R.string.my_qna_detail_no_warning)
                    // Without the flag, a clean result only sets the no-warning message.
                    if (showValidOnToast) {
                        stringMessage.setValue(trimmed)
                    }
                } else {
                    // Any banned reason other than SLANG, null included, gets the unsupported-word
                    // warning.
                    if (words.bannedReason == MyQnaBannedWords.BannedReason.SLANG) {
                        intMessage.setValue(R.string.my_qna_detail_banned_word_warning)
                    } else {
                        intMessage.setValue(R.string.my_qna_detail_unsupported_word_warning)
                    }
                }
            }
            .subscribeBy(onError = errorEventSubject::setEvent)
            .addTo(destroyDisposables)
    }
}
