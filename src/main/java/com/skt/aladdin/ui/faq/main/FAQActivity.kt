/*
 * Shows a screen with a dropdown of FAQ categories above a paged list of FAQ entries, all loaded
 * through FAQViewModel. onCreate builds the views, subscribes to the view model's LiveData, and
 * then asks for categories, passing the optional "ctg" query value. Tapping a category calls
 * loadSelect; each page it delivers through selectLiveData either replaces the list or is appended
 * to it, and scrolling to the end requests the next page while hasNextPage allows. Tapping an
 * entry opens its detail screen and logs an event. Every click subscription is added to
 * destroyDisposables.
 */
package com.skt.aladdin.ui.faq.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.customercenter.inquiry.inquiryIntent
import com.skt.aladdin.ui.faq.main.adapter.FAQCategoryAdapter
import com.skt.aladdin.ui.faq.main.adapter.FAQSelectAdapter
import com.skt.aladdin.ui.faq.main.model.FAQCategoryInformation
import com.skt.aladdin.ui.faq.main.model.FAQSelect
import com.skt.aladdin.ui.faq.main.model.FAQSelectInformation
import com.skt.aladdin.ui.faq.search.faqSearchIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_faq.*
import kotlinx.android.synthetic.main.faq_toolbar_menu.view.*
import org.jetbrains.anko.include
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.ui.createFaqViewIntent

/**
 * FAQ Activity
 */
class FAQActivity : LostDeviceActivity(), ViewModelHolder<FAQViewModel> {
    /**
     * Created lazily on first access, so it is only built once onCreate starts touching views and
     * observers.
     */
    override val viewModel by lazy { getViewModel<FAQViewModel>() }
    override val lifecycleOwner: LifecycleOwner get() = this

    /**
     * Koin injects the adapter with this activity as its parameter.
     */
    private val faqAdapter: FAQSelectAdapter by inject { parametersOf(this) }

    private val categoryAdapter: FAQCategoryAdapter by inject { parametersOf(this) }

    private fun loadCategory(categoryTypeCode: String?) {
        viewModel.loadCategories(categoryTypeCode, true)
    }

    private fun selectCategory(selectCategory: FAQCategoryInformation) {
        viewModel.loadSelect(selectCategory)
    }

    private fun observeViewModel() {
        // finish is handed to the dialog factory as its callback; the same dialog is then shown or
        // hidden with each progressState value.
        val progressDialog = createProgressDialog(::finish)
        viewModel.progressState.observe(this, Observer { isRequest -> setDialogShowing(progressDialog, isRequest) })

        // The error arrives paired with a flag, and the flag picks the handler:
        // handleErrorAndFinish when true, processCommonError otherwise.
        viewModel.errorEvent.observe(this) { (error, shouldHandle) ->
            if (shouldHandle) handleErrorAndFinish(error) else processCommonError(error)
        }

        viewModel.categoryLiveData.observe(this, Observer { (list, current) ->
            applyCategories(list, current)
        })

        viewModel.selectLiveData.observe(this, Observer {faqData ->
            applyFaqSelect(faqData)
        })
    }

    private fun setupViews() {
        recyclerView.apply {
            adapter = this@FAQActivity.faqAdapter
            addItemDecoration(LineItemDecoration(this@FAQActivity))
        }

        categoryRecyclerView.adapter = this@FAQActivity.categoryAdapter

        // category list
        layerCategory.singleClick().subscribe {
            // Acts as a toggle: a visible list is hidden, and a GONE or INVISIBLE one is shown.
            setCategoryListVisible(layerCategoryList.visibility != View.VISIBLE)
            AnalyticsTracker.logEvent("order", ClickEventLabels.FAQ_DROPDOWN)
        }.addTo(destroyDisposables)


        // click event
        faqAdapter.holderChanges.subscribe { vh ->
            // open faqDetail
            (vh.holderData as? FAQSelectInformation)?.run {
                // An entry with no sequence number opens nothing, but the click is still logged
                // below; a null title is logged as the text "null".
                bulletinBoardSystemSequenceNumber?.let { bsn ->
                    startActivity(createFaqViewIntent(bsn))
                }

                // log
                AnalyticsTracker.logEvent("order", ClickEventLabels.LABEL_FAQ_LIST, arrayOf<Any>(bulletinBoardSystemTitle.toString()))
            }
        }.addTo(destroyDisposables)

        // open category
        categoryAdapter.holderChanges.subscribe { vh ->
            (vh.holderData as? FAQCategoryInformation)?.let { ctg ->
                selectCategory(ctg)
            }
        }.addTo(destroyDisposables)

        // The first lambda loads a page and the second tells the list whether more pages remain.
        recyclerView.setLoadMoreListener({ viewModel.loadNextPage() }, { viewModel.hasNextPage() })
    }

    private fun setCategoryListVisible(isOpen: Boolean) {
        layerCategoryList.visibility = when(isOpen) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // Colours the divider and swaps the arrow icon so both match the open or closed state.
        vLine.setBackgroundColor(isOpen.pick(ContextCompat.getColor(this, R.color.commonLineGrey), Color.parseColor("#cccccc")))
        val res = isOpen.pick(R.drawable.common_icon_select_up, R.drawable.common_icon_select_down)
        imgCategory.setImageResource(res)
    }

    /**
     * Mutates the given items in place, so the adapter receives the same objects.
     */
    private fun applyCategories(categoryList: List<FAQCategoryInformation>, selectCategory: FAQCategoryInformation) {
        // set current selected
        categoryList.find { r -> r.isCurrentSelected }?.isCurrentSelected = false
        // Only the first item flagged as selected is cleared, and only the first item whose type
        // code matches is set. If no code matches, for example a "ctg" value not in the list, no
        // item stays flagged, but the title still shows the name.
        categoryList.find { c -> c.bulletinBoardSystemCategoryTypeCode == selectCategory.bulletinBoardSystemCategoryTypeCode }
            ?.isCurrentSelected =
            true

        categoryAdapter.showCategories(categoryList)
        tvTitle.text = selectCategory.bulletinBoardSystemCategoryName

        // Closes the dropdown once a category has been applied.
        setCategoryListVisible(false)
    }

    private fun applyFaqSelect(faqData: FAQSelect) {
        // The view model decides whether this is the first page. A first page, for example after
        // picking a new category, replaces the rows and jumps back to the top; later pages are
        // appended below.
        when(viewModel.isFirstPage(faqData)) {
            true -> {
                faqAdapter.replaceSelectInfo(faqData)
                recyclerView.scrollToPosition(0)
            }
            else -> { faqAdapter.appendSelectInfo(faqData) }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_faq)

        setupViews()
        observeViewModel()
        // Observers are registered before this request. The value is null when the intent has no
        // data URI or the URI has no "ctg" parameter.
        loadCategory(intent.data?.getQueryParameter("ctg"))
    }

    /**
     * Assigning the same adapter again makes the RecyclerView drop and rebind its item views.
     */
    override fun onMultiScreenChanged(isMultiScreen: Boolean) {
        super.onMultiScreenChanged(isMultiScreen)

        // notify paging adapter
        recyclerView.adapter = faqAdapter
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // Back navigation simply closes this screen.
        appBar.setNavigationBack { finish() }

        // menu toolbar
        appBar.toolbar.include<View>(R.layout.faq_toolbar_menu) {
            // Each menu item opens its screen and logs the click.
            menuOneOnOne.singleClick().subscribe {
                startActivity(inquiryIntent())
                AnalyticsTracker.logEvent("order", ClickEventLabels.FAQ_INQUERY)
            }.addTo(destroyDisposables)

            menuSearch.singleClick().subscribe {
                startActivity(faqSearchIntent())
                AnalyticsTracker.logEvent("order", ClickEventLabels.FAQ_SEARCH)
            }.addTo(destroyDisposables)
        }
    }
}
