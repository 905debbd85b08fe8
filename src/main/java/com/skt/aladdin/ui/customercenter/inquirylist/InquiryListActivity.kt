/*
 * Shows the inquiry list in a paged RecyclerView driven by InquiryListViewModel. onCreate builds
 * the list, registers the progress and error observers, and then requests the first page.
 * Scrolling requests later pages while the view model reports that more remain. Tapping an Inquire
 * row opens its web detail page, and an empty adapter reveals the empty-state layer. Adapter
 * subscriptions are disposed through destroyDisposables.
 */
package com.skt.aladdin.ui.customercenter.inquirylist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.aladdin.ui.customercenter.inquirylist.adapter.InquiryAdapter
import com.skt.aladdin.ui.customercenter.inquirylist.model.Inquire
import com.skt.nugumobilebase.ui.ToolbarMenuType
import com.skt.nugumobilebase.ui2.createProgressDialog
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.decoration.LineItemDecoration
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.activity_inquiry_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.ui.createWebPageIntent

class InquiryListActivity : BaseActivity(), ViewModelHolder<InquiryListViewModel> {

    private val inquiryListViewModel by viewModel<InquiryListViewModel>()
    /**
     * The activity itself is passed as the injection parameter for the adapter.
     */
    private val inquiryAdapter by inject<InquiryAdapter> { parametersOf(this) }

    override val viewModel: InquiryListViewModel
        get() = inquiryListViewModel

    override val lifecycleOwner: LifecycleOwner
        get() = this

    override fun setupAppBar(appBar: CommonAppBarLayout) = appBar.run {
        super.setupAppBar(appBar)
        setNavigationBack { finish() }
    }

    /**
     * isFirstLoad true resets paging to the first page and uses the blocking progress dialog;
     * false fetches the next page.
     */
    private fun refresh(isFirstLoad: Boolean) {
        viewModel.fetchPage(isFirstLoad = isFirstLoad)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_inquiry_list)
        setupList()
        // Observers are registered before the first fetch, so its progress and any error from it
        // are handled.
        setupObserver()

        refresh(true)
    }

    private fun setupObserver() = viewModel.run {
        // finish is handed to the dialog, so the dialog's own dismissal path ends the activity.
        val progressDialog = createProgressDialog(this@InquiryListActivity::finish)
        progressState.observe(this@InquiryListActivity, Observer { setDialogShowing(progressDialog, it) })
        errors.observe(this@InquiryListActivity) {
            // The flag is the view model's isFirstLoad: a failed first load leaves nothing to
            // show, so the activity finishes, while a failed load-more gets common error handling
            // only.
            if (it.second) {
                handleErrorAndFinish(it.first)
            } else {
                processCommonError(it.first)
            }
        }
    }

    private fun setupList() {
        rvMain.adapter = inquiryAdapter
        rvMain.addItemDecoration(LineItemDecoration(this))

        // The empty-state layer is shown only when the adapter reports no items.
        inquiryAdapter.adapterChanges.subscribe {
            layerEmpty.visibility =
                if (it.isEmpty) View.VISIBLE else View.GONE
        }.addTo(destroyDisposables)

        // Only rows holding an Inquire open a page, with its inquireSequenceNumber as the id query
        // parameter.
        inquiryAdapter.holderChanges.subscribe {
            (it.holderData as? Inquire)
                ?.let { data ->
                    startActivity(
                        createWebPageIntent(
                            "/v2/board/inquire/view.html?id=${data.inquireSequenceNumber}",
                            ToolbarMenuType.BACK
                        )
                    )
                }
        }.addTo(destroyDisposables)

        // Load-more fires refresh(false) only while hasMorePages is true.
        rvMain.setLoadMoreListener({ refresh(false) }, { viewModel.hasMorePages() })

        layerEmpty.setEmptyDescription(R.string.inquiry_list_not_found)
    }
}
