/*
 * Runs FAQ searches and keyword loads through the repository and publishes their results as
 * LiveData for the screen to observe. searchFaq pairs each result list with the word that produced
 * it, so the screen can highlight that word. loadSearchKeywords shows the progress dialog while
 * the "FAQ" keyword request runs. Failures are split: search errors go to errorEvents, and keyword
 * errors go to the base class's errorEventSubject. Both subscriptions are added to
 * destroyDisposables.
 */
package com.skt.aladdin.ui.faq.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.faq.search.model.FAQSearch
import com.skt.aladdin.ui.faq.search.model.FAQSearchKeyword
import com.skt.aladdin.ui.faq.search.network.FAQSearchRepository
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.UnsupportedEncodingException

class FAQSearchViewModel(
    private val api: FAQSearchRepository
) : BaseViewModel() {
    /**
     * First is the search word and second is the list returned for it; the list type allows null.
     */
    private val mutableSearchResult = MutableLiveData<Pair<String, List<FAQSearch>?>>()

    val searchResult = mutableSearchResult as LiveData<Pair<String, List<FAQSearch>?>>

    private val mutableKeywordList = MutableLiveData<List<FAQSearchKeyword>>()

    val keywordList = mutableKeywordList as LiveData<List<FAQSearchKeyword>>

    private val errorSubject = EventSubject<Throwable>()

    val errorEvents = errorSubject as EventLiveData<Throwable>

    @Throws(UnsupportedEncodingException::class)
    fun searchFaq(searchWord: String) {
        api.searchInformation(searchWord)
            .doOnSuccess { mutableSearchResult.value = searchWord to it }
            .subscribeBy(
                onError = { errorSubject.postEvent(it) }
            ).addTo(destroyDisposables)
    }

    fun loadSearchKeywords() {
        api.searchKeyword("FAQ")
            .bindProgressDialog(this)
            .doOnSuccess { mutableKeywordList.value = it }
            .subscribeBy(
                // Keyword load errors go to the base view model's shared error events.
                onError = { errorEventSubject.postEvent(it) }
            ).addTo(destroyDisposables)
    }
}
