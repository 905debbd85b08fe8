/*
 * View model for a question screen: it checks a question's text, loads answers for a question id
 * and sends question updates through MyQnaServiceClient. Each request is bound to a progress
 * dialog and its subscription is added to destroyDisposables. Results land in private lazily
 * created stores, which observers read through the read-only LiveData getters. Errors from
 * loadAnswers reach errorEvents, while the other two calls report to errorEventSubject from
 * BaseViewModel.
 */
package com.skt.aladdin.ui.services.myqna

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.myqna.model.MyQnaAnswerList
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionAndAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class MyQnaViewModel(private val api: MyQnaServiceClient) : BaseViewModel() {

    // Live Data

    val answersLiveData: LiveData<MyQnaAnswerList>
        get() = answersStore

    val submitLiveData: LiveData<Unit>
        get() = submitStore

    val errorEvents: EventLiveData<Throwable>
        get() = errorStore

    val warningLiveData: LiveData<Int>
        get() = warningStore

    val updateDoneLiveData: LiveData<Unit>
        get() = updateDoneStore

    // Live Store

    private val warningStore by lazy { MutableLiveData<Int>() }

    private val answersStore by lazy { MutableLiveData<MyQnaAnswerList>() }

    private val submitStore by lazy { MutableLiveData<Unit>() }

    private val updateDoneStore by lazy { MutableLiveData<Unit>() }

    private val errorStore by lazy { EventSubject<Throwable>() }

    // String Extension

    private val String.refinedQuestion: String
        get() = replace("\n", " ").trim()

    // Function

    fun validateQuestion(question: String, questionList: MyQnaQuestionList, notifyDone: Boolean) {
        // Checks run in order and stop at the first match, so only text that passes both local
        // checks reaches the network.
        when {
            // Newlines become spaces and the ends are trimmed before measuring, so " a\n" refines
            // to "a", length 1, and gets the short warning.
            question.refinedQuestion.length < 2 -> {
                warningStore.value = R.string.my_qna_detail_short_warning
            }
            // The duplicate check also uses the refined text, so the same question with extra line
            // breaks still counts as a duplicate.
            questionList.hasQuestion(question.refinedQuestion) -> {
                warningStore.value = R.string.my_qna_detail_duplicate_question_warning
            }
            else -> {
                api.checkBanned(question.refinedQuestion)
                    .bindProgressDialog(this)
                    .doOnSuccess {
                        if (it.bannedYesno.isYes()) {
                            warningStore.value = R.string.my_qna_detail_banned_word_warning
                        } else {
                            // A passing result also sets a warning id, so observers get a new
                            // value even when nothing is wrong.
                            warningStore.value = R.string.my_qna_detail_no_warning
                            // Submission is signalled only when notifyDone is true, so a caller
                            // can validate without submitting.
                            if (notifyDone) submitStore.value = Unit
                        }
                    }
                    .subscribeBy(onError = errorEventSubject::setEvent)
                    .addTo(destroyDisposables)
            }
        }
    }

    fun loadAnswers(questionId: String) {
        api.getAnswers(questionId)
            .bindProgressDialog(this)
            .doOnSuccess {
                answersStore.value = it
            }
            .subscribeBy(onError = errorStore::setEvent)
            .addTo(destroyDisposables)
    }

    fun updateQuestion(questionId: String, myQnaQuestionAndAnswer: MyQnaQuestionAndAnswer) {
        api.updateMyQnaForSingle(questionId, myQnaQuestionAndAnswer)
            .bindProgressDialog(this)
            .doOnSuccess {
                // Only success emits here; a failed update leaves this store unchanged.
                updateDoneStore.value = Unit
            }
            .subscribeBy(onError = errorEventSubject::setEvent)
            .addTo(destroyDisposables)
    }
}
