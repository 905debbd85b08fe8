/*
 * Shows a paged list of audiobook contents for the category passed in the intent, and opens a
 * detail screen when an item is tapped. onCreate reads the category, registers its id as a filter
 * on the view model, starts the first load, and then wires the list's load-more callbacks to the
 * same load call. Loaded pages and errors reach the screen through view-model observers bound at
 * the end of onCreate. Item taps come from the adapter's holder-change stream, which reports
 * errors, resubscribes, and lives until destroyDisposables is disposed.
 */
package com.skt.aladdin.ui.services.audiobook.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.common.activity.LostDeviceActivity
import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.AudienCategory
import com.skt.aladdin.ui.services.audiobook.data.AudienContent
import com.skt.aladdin.ui.services.common.widget.GreyLineDecoration
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AudioBookListActivity : LostDeviceActivity(),
                              ViewModelHolder<AudiobookViewModel>
{
    private val viewModelLazy = viewModel<AudiobookViewModel>()
    /**
     * Koin builds the adapter with this activity as its parameter, lazily, on the first read of
     * adapter.
     */
    private val adapterLazy = inject<AudioBookAdapter> { parametersOf(this) }
    private var category: AudienCategory? = null
    private val adapter get() = adapterLazy.value

    override val lifecycleOwner: LifecycleOwner get() = this
    override val viewModel: AudiobookViewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_common_layout_toolbar_list)

        // When the "category" extra is absent, no filter is added and the toolbar title stays
        // null.
        category = intent.getParcelableExtra("category")
        // The filter is added before the first loadContents call, so the first page is already
        // filtered by this category.
        category?.catId?.let { viewModel.addFilter(it) }

        getAudienContents()

        getListView().let {
            it.adapter = adapter
            // The first lambda fetches the next page; the second asks the view model whether
            // another page exists, so loading stops once it returns false.
            it.setLoadMoreListener(
                { getAudienContents() },
                { viewModel.isLoadMoreAvailable() }
            )
            it.addItemDecoration(GreyLineDecoration(it.context))
        }

        bindObservers()
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
        appBar.toolbar.title = category?.catNm
    }

    private fun getListView(): BaseRecyclerView = findViewById(ViewIds.listView)

    private fun getAudienContents() {
        viewModel.loadContents()
    }

    private fun bindObservers() {
        // Null emissions are ignored; any real error goes to handleErrorAndFinish.
        observe(viewModel.getErrors()) { it ?: return@observe; handleErrorAndFinish(it) }
        observe(viewModel.observeContents()) { response -> response ?: return@observe;
            // A null pdList leaves the adapter untouched; otherwise a list copy of pdList is
            // handed to showItemsOnly.
            response.pdList?.run { adapter.showItemsOnly(this.toList()) }
        }

        // Opens the detail screen when an audiobook item is tapped
        val holderDisposable = adapter.holderChanges
            .doOnError(FunctionErrorConsumer<Throwable> { processCommonError(it) })
            .retry()
            .subscribe(FunctionConsumer<ViewHolderData> { viewHolderData ->
                if (viewHolderData.holderViewType == AudioBookSection.AUDIOBOOK_ITEMS.ordinal) {
                    // Holders of type AUDIOBOOK_ITEMS are assumed to carry an AudienContent; taps
                    // on other view types are ignored by the check above.
                    val content = viewHolderData.holderData as AudienContent
                    val intent =
                        Intent(this@AudioBookListActivity, AudioBookDetailActivity::class.java)
                    intent.run {
                        putExtra("data", content)
                        putExtra("filter_code", viewModel.getCurrentFilterCode())
                        // The view model turns the tapped row position into a page count, so the
                        // detail screen receives paging context along with the filter code.
                        putExtra("page_number", viewModel.calcPageCount(viewHolderData.holderPosition))
                    }

                    startActivityForResult(intent, 1001)
                    // The event label uses the product name, or an empty string when prodNm is
                    // null.
                    AnalyticsTracker.logEvent(
                        "audio_service",
                        ClickEventLabels.refTag032,
                        arrayOf(content.prodNm.orEmpty()))
                }
            })
        // Tying the subscription to destroyDisposables ends tap handling when the activity is
        // destroyed.
        holderDisposable.addTo(destroyDisposables)
    }
}
