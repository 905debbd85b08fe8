/*
 * Loads the user's Q&A questions, follows the SVC_MYQNA service item, and sends single updates,
 * single deletes and delete-all requests through MyQnaServiceClient. Each request binds the
 * progress dialog, writes its own LiveData on success and reports failure as an event, and every
 * subscription is collected in destroyDisposables. The completion LiveData carry only Unit, and
 * nothing here reloads the list after a change, so the screen decides what to do next, such as
 * calling loadQuestions again. A failed update also publishes the item's position, which lets the
 * screen tell which row failed.
 */
package com.skt.aladdin.ui.services.myqna

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.services.common.CrudAction
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestion
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionAndAnswer
import com.skt.aladdin.ui.services.myqna.model.MyQnaQuestionList
import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class MyQnaListViewModel(private val api: MyQnaServiceClient) : BaseViewModel() {

    /**
     * Each LiveData is created on first access.
     */
    private val serviceItemLiveData by lazy { MutableLiveData<ServiceItem>() }
    /**
     * Replaced whole on each successful loadQuestions; it is never merged with an earlier list.
     */
    private val questionListLiveData by lazy { MutableLiveData<MyQnaQuestionList>() }
    private val singleDeleteCompleteLiveData by lazy { MutableLiveData<Unit>() }
    private val deleteAllCompleteLiveData by lazy { MutableLiveData<Unit>() }
    private val updateCompleteLiveData by lazy { MutableLiveData<Unit>() }
    /**
     * Written only when an update fails; a failed delete leaves it unchanged.
     */
    private val positionLiveData by lazy { MutableLiveData<Int>() }
    /**
     * Only loadQuestions reports to this channel; every other request reports to errorEventSubject
     * from BaseViewModel.
     */
    private val errorChannel by lazy { EventSubject<Throwable>() }

    fun observeQuestionList(): LiveData<MyQnaQuestionList> = questionListLiveData

    fun observeDeleteAllComplete(): LiveData<Unit> = deleteAllCompleteLiveData

    fun observeSingleDeleteComplete(): LiveData<Unit> = singleDeleteCompleteLiveData

    fun observeError(): EventLiveData<Throwable> = errorChannel

    fun observeServiceItem(): LiveData<ServiceItem> = serviceItemLiveData

    fun observeUpdateComplete(): LiveData<Unit> = updateCompleteLiveData

    fun observePosition(): LiveData<Int> = positionLiveData

    fun loadQuestions() {
        // Errors here go to observeError(); the update and delete calls report to errorEvent
        // instead.
        api.getQuestions()
            .bindProgressDialog(this)
            .doOnSuccess { questionListLiveData.value = it }
            .subscribeBy(onError = errorChannel::setEvent)
            .addTo(destroyDisposables)
    }

    /**
     * Only pairs whose first element is "SVC_MYQNA" get through, and their second element is
     * posted. share() is applied inside each call, so calling this twice makes two upstream
     * subscriptions and posts each item twice.
     */
    fun loadMyQnaService() {
        // retry() resubscribes with no limit after every upstream error and logs each one first,
        // so this stream never ends on an upstream error and the LiveData keeps its last value.
        ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .retry()
            .share()
            .filter { it.first == "SVC_MYQNA" }
            .map { it.second }
            .doOnNext { serviceItemLiveData.value = it }
            .subscribeBy(onError = NuguLogger::warnException).addTo(destroyDisposables)
    }

    /**
     * On failure the position is set before the error event, so observers reacting to the error
     * already see which item failed.
     */
    fun updateQuestion(questionId: String, question: MyQnaQuestion, position: Int) {
        // An update sends the question's active flag and its text with the UPDATE action, so the
        // server receives the full editable state, not only the changed field.
        api.updateMyQnaForSingle(
            questionId,
            MyQnaQuestionAndAnswer(
                actionType = CrudAction.UPDATE.value,
                activeYesno = question.activeYesno,
                questionContent = question.questionContent,
                questionId = questionId
            )
        )
            .bindProgressDialog(this)
            .doOnSuccess { updateCompleteLiveData.value = Unit }
            .subscribeBy(
                onError = {
                    positionLiveData.value = position
                    errorEventSubject.setEvent(it)
                }
            )
            .addTo(destroyDisposables)
    }

    /**
     * A failed delete sets no position, unlike a failed update.
     */
    fun deleteQuestion(questionId: String) {
        // A delete sends only the action and the question id through the same endpoint as an
        // update.
        api.updateMyQnaForSingle(
            questionId,
            MyQnaQuestionAndAnswer(
                actionType = CrudAction.DELETE.value,
                questionId = questionId)
        )
            .bindProgressDialog(this)
            .doOnSuccess { singleDeleteCompleteLiveData.value = Unit }
            .subscribeBy(onError = errorEventSubject::setEvent)
            .addTo(destroyDisposables)
    }

    /**
     * The request takes no ids, and success is reported only through deleteAllCompleteLiveData;
     * the question list LiveData keeps its old value.
     */
    fun deleteAllQuestions() {
        api.deleteAll()
            .bindProgressDialog(this)
            .doOnSuccess { deleteAllCompleteLiveData.value = Unit }
            .subscribeBy(onError = errorEventSubject::setEvent)
            .addTo(destroyDisposables)
    }
}
