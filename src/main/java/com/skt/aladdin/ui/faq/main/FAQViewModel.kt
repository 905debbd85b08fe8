/*
 * Fetches FAQ categories and paged FAQ entries from FAQNetworkClient and exposes them as LiveData
 * for the UI. loadCategories fetches the categories and then the first page for the chosen or
 * first category. loadSelect fetches any page of one category, and loadNextPage reads the current
 * LiveData values to request the next page. On success both LiveData values are set together.
 * Errors go to errorEvent with a flag saying whether the failed call was a first load. Every
 * subscription is added to destroyDisposables.
 */
package com.skt.aladdin.ui.faq.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.skt.aladdin.ui.faq.main.model.FAQCategoryInformation
import com.skt.aladdin.ui.faq.main.model.FAQSelect
import com.skt.aladdin.ui.faq.main.network.FAQNetworkClient
import com.skt.nugumobilebase.ui2.bindLoadMore
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class FAQViewModel(
    private val api: FAQNetworkClient
) : BaseViewModel() {

    /**
     * Holds the full category list together with the selected category; the list part is read back
     * through currentCategories.
     */
    private val categoryData = MutableLiveData<Pair<List<FAQCategoryInformation>, FAQCategoryInformation>>()
    val categoryLiveData: LiveData<Pair<List<FAQCategoryInformation>, FAQCategoryInformation>> = categoryData

    private val selectData = MutableLiveData<FAQSelect>()
    val selectLiveData: LiveData<FAQSelect> = selectData

    private val errorData = EventSubject<Pair<Throwable, Boolean>>()
    val errorEvent: EventLiveData<Pair<Throwable, Boolean>> = errorData

    /**
     * Empty until a category load succeeds, so loadNextPage does nothing before then.
     */
    private val currentCategories: List<FAQCategoryInformation>
        get() = categoryData.value?.first ?: listOf()

    private val currentSelect: FAQSelect?
        get() = selectData.value

    private fun getFAQSelectInformation(typeCode: String, page: Int): Single<FAQSelect> = api.fetchSelectInformation(typeCode, page)

    fun loadCategories(typeCode: String?, isFirstLoad: Boolean) {
        // A null typeCode uses the first fetched category's type code; with an empty list, first()
        // throws inside flatMap and the error reaches onError.
        api.fetchFAQCategories()
            .flatMap { getFAQSelectInformation(typeCode ?: it.first().bulletinBoardSystemCategoryTypeCode, 1).map(FAQSelectPairMapper(it)) }
                .bindProgressDialog(this)
                .doOnSuccess { (categories, faqSelect) ->
                    val currentCategory = categories.firstOrNull { it.bulletinBoardSystemCategoryTypeCode == typeCode } ?: categories.first()
                    // currentCategory falls back to the first category when typeCode is null or
                    // matches none, e.g. an unknown code selects categories[0].
                    categoryData.setValue(categories to currentCategory)
                    selectData.setValue(faqSelect)
                }
                .subscribeBy(onError = {
                    errorData.postEvent(it to isFirstLoad)
                }).addTo(destroyDisposables)
    }

    fun loadSelect(selectCategory: FAQCategoryInformation, page: Int = 1) {
        val single = getFAQSelectInformation(selectCategory.bulletinBoardSystemCategoryTypeCode, page)
        // The first page shows the progress dialog, later pages the load-more indicator
        val boundSingle = if (page == 1) {
            single.bindProgressDialog(this)
        } else {
            single.bindLoadMore(this)
        }
        boundSingle
            .doOnSuccess {
                // Keeps the existing category list and only swaps in the newly selected category.
                categoryData.setValue(currentCategories to selectCategory)
                selectData.setValue(it)
            }
            .subscribeBy(onError = {
                errorData.postEvent(it to false)
            }).addTo(destroyDisposables)
    }

    fun loadNextPage() {
        // Uses the category flagged isCurrentSelected and asks for the page after the current
        // number, e.g. number 2 loads page 3; if either is missing, nothing is requested.
        currentCategories.firstOrNull { it.isCurrentSelected }?.let { category -> currentSelect?.number?.let { loadSelect(category, it.toInt() + 1) } }
    }

    /**
     * True only when a page is loaded, its number differs from totalPages and loadingState is not
     * true; false when nothing is loaded yet.
     */
    fun hasNextPage() = currentSelect?.run { totalPages != number && loadingState.value != true } == true

    /**
     * A null number gives false, as does any page other than 1.
     */
    fun isFirstPage(faqData: FAQSelect) = faqData.number?.toInt() == 1
}
