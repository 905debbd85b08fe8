/*
 * Loads, deletes and clears recipe history rows through RecipeHistoryApi and publishes the
 * resulting list to the inherited LiveData. Each request is wrapped with a progress dialog or a
 * load-more indicator. On success it updates the inherited histories state and
 * mutableHistoryLiveData, and on failure it posts the error to errorEventSubject. Every
 * subscription is added to destroyDisposables. observeSelectedService narrows the shared
 * ServiceManager stream to the recipe service and records it in selectedService.
 */
package com.skt.aladdin.ui.services.history.recipe

import io.reactivex.rxkotlin.subscribeBy
import com.skt.aladdin.ui.history.HistoryViewModel
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.history.model.HistoryPage
import com.skt.aladdin.ui.services.history.recipe.model.RecipeHistory
import com.skt.aladdin.ui.services.history.recipe.network.RecipeHistoryApi
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable

/*
 * A ViewModel for History UI for Recipe service.
 */
class RecipeHistoryViewModel(private val api: RecipeHistoryApi) : HistoryViewModel() {

    /*
     * This function loads histories
     */
    override fun loadHistories(isFirstLoad: Boolean) {
        // A first load shows a blocking progress dialog, while later loads use the load-more
        // indicator instead.
        val request = api.selectHistories()
        (if (isFirstLoad) request.bindProgressDialog(this) else request.bindLoadMore(this))
            .doOnSuccess { historyList: List<RecipeHistory> ->
                val totalCount = historyList.size
                // The whole response becomes one page, with the list size passed as both count
                // arguments, so for 7 rows both are 7.
                currentPage = HistoryPage(historyList, true, true, 1, totalCount, 100, totalCount.toLong(), 1)
                histories = historyList.toMutableList()
                mutableHistoryLiveData.postValue(historyList)
            }.subscribeBy({ errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }

    /*
     * This function gets selected service to show
     */
    override fun observeSelectedService(): Observable<ServiceItem> {
        return ServiceManager.observable.doOnError {
            NuguLogger.logException(it)
        }.retry().filter { it.first == "SVC_RECIPE" }.flatMap { Observable.just(it.second) }.doOnNext {
            selectedService = it
        }
    }

    /*
     * Delete a history from histories and the latest data will be posted to LiveData
     */
    fun deleteHistory(id: String) {
        api.deleteHistory(id).bindProgressDialog(this).doOnSuccess {
            // Ids are compared as strings, so every row whose id prints as the given text is
            // dropped; observers get a snapshot copy rather than histories itself.
            histories.removeAll { row -> (row as RecipeHistory).id.toString() == id }
            mutableHistoryLiveData.postValue(histories.toList())
        }.subscribeBy({ errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }

    /*
     * Delete all histories and the latest data will be posted to LiveData
     */
    override fun reload() {
        // On success the server-side delete-all is mirrored locally by emptying histories and
        // posting an empty list.
        api.deleteAllHistories().bindProgressDialog(this).doOnSuccess {
            histories.clear()
            mutableHistoryLiveData.postValue(histories.toList())
        }.subscribeBy({ errorEventSubject.postEvent(it) }).addTo(destroyDisposables)
    }
}
