/*
 * Loads, pages and deletes wiki search history through EncyclopediaHistoryApi. The inherited
 * histories list holds the accumulated state, and a copy is posted to mutableHistoryLiveData after
 * each change. observeSelectedService picks the SVC_WIKI entry from ServiceManager's stream and
 * stores it as selectedService. API errors are posted to errorEventSubject, and subscriptions are
 * tied to destroyDisposables.
 */
package com.skt.aladdin.ui.services.history.encyclopedia

import com.skt.aladdin.ui.history.HistoryViewModel
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.history.encyclopedia.model.EncyclopediaHistory
import com.skt.aladdin.ui.services.history.encyclopedia.network.EncyclopediaHistoryApi
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class EncyclopediaViewModel(
    private val api: EncyclopediaHistoryApi
) : HistoryViewModel() {

    override fun observeSelectedService(): Observable<ServiceItem> {
        // Errors are logged and retry resubscribes, so the stream keeps running. Each pair's first
        // element is the service key and its second is the ServiceItem passed on.
        return ServiceManager.observable
            .doOnError(NuguLogger::logException)
            .retry()
            .filter { it.first == "SVC_WIKI" }
            .flatMap { Observable.just(it.second) }
            .doOnNext {
                selectedService = it
            }
    }

    override fun loadHistories(isFirstLoad: Boolean) {
        // A first load restarts paging at page 1, while later calls continue from the current
        // pageIndex.
        if (isFirstLoad) {
            pageIndex = 1
        }

        (if (isFirstLoad) {
            // A first load shows a progress dialog and later loads use the load-more indicator,
            // with 20 items per page.
            api.selectWikiHistories(pageIndex, 20).bindProgressDialog(this)
        } else {
            api.selectWikiHistories(pageIndex, 20).bindLoadMore(this)
        })
            .doOnSuccess { historyPage ->
                currentPage = historyPage
                // For example, a first load fetches page 1 and leaves pageIndex at 2 for the next
                // load-more call.
                pageIndex++

                histories.addAll(historyPage.content)
                // toList posts a snapshot copy, so observers never hold the mutable list.
                mutableHistoryLiveData.postValue(histories.toList())
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)

    }


    override fun reload() {
        // The no-argument deleteWikiHistory is called, and the local list is emptied only after it
        // succeeds.
        api.deleteWikiHistory()
            .bindProgressDialog(this)
            .doOnSuccess {
                histories.clear()
                mutableHistoryLiveData.postValue(histories.toList())
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }

    fun deleteHistoryItem(id: String) {
        api.deleteWikiHistory(id)
            .bindProgressDialog(this)
            .doOnSuccess {
                // Only after the server confirms are all local entries with the matching id
                // removed. The cast expects histories to hold EncyclopediaHistory items.
                histories.removeAll { (it as EncyclopediaHistory).userWikiSearchHistoryId == id }
                mutableHistoryLiveData.postValue(histories.toList())
            }
            .subscribeBy(onError = {
                errorEventSubject.postEvent(it)
            })
            .addTo(destroyDisposables)
    }
}
