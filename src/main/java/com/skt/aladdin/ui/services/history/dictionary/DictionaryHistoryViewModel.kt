/*
 * Supplies translation history pages and deletions to the shared history screen. It follows
 * ServiceManager for the "SVC_TRANSLATION" item and keeps an accumulated histories list. Every
 * change posts a copy of that list to the LiveData.
 */
package com.skt.aladdin.ui.services.history.dictionary

import com.skt.aladdin.ui.history.HistoryViewModel
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.history.dictionary.model.DictionaryHistory
import com.skt.aladdin.ui.services.history.dictionary.network.DictionaryHistoryApi
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class DictionaryHistoryViewModel(private val api: DictionaryHistoryApi) : HistoryViewModel() {

    override fun observeSelectedService(): Observable<ServiceItem> {
        // Errors are logged and the stream is resubscribed. Only pairs keyed "SVC_TRANSLATION"
        // pass, and their second value is stored as selectedService.
        return ServiceManager.observable.doOnError(NuguLogger::logException)
            .retry().filter { it.first == "SVC_TRANSLATION" }.flatMap { Observable.just(it.second) }
            .doOnNext { selectedService = it }
    }

    override fun loadHistories(isFirstLoad: Boolean) {
        // A first load restarts at page 1 and drops earlier entries, so a reload doesn't duplicate
        // rows.
        if (isFirstLoad) {
            pageIndex = 1
            histories.clear()
        }

        // 20 entries per page
        api.selectHistories(pageIndex, 20).run {
            (if (isFirstLoad) bindProgressDialog(this@DictionaryHistoryViewModel) else bindLoadMore(
                this@DictionaryHistoryViewModel))
        }.doOnSuccess { page ->
            currentPage = page
            pageIndex += 1
            histories.addAll(page.content)
            // A copy is posted, so observers never hold the mutable list that later pages append
            // to.
            mutableHistoryLiveData.postValue(histories.toList())
        }.subscribeBy(onError = {
            errorEventSubject.postEvent(it)
        }).addTo(destroyDisposables)
    }

    fun deleteHistoryItem(id: String) {
        api.deleteHistory(id).bindProgressDialog(this).doOnSuccess {
            // The local list changes only after the server confirms the delete. On error nothing
            // is removed and the error event is posted.
            histories.removeAll { res -> (res as DictionaryHistory).historySequenceNumber.toString() == id }
            mutableHistoryLiveData.postValue(histories.toList())
        }.subscribeBy(onError = {
            errorEventSubject.postEvent(it)
        }).addTo(destroyDisposables)
    }

    override fun reload() {
        // This calls deleteAll and, on success, empties the local list.
        api.deleteAll().bindProgressDialog(this).doOnSuccess {
            histories.clear()
            mutableHistoryLiveData.postValue(histories.toList())
        }.subscribeBy(onError = { errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }
}
