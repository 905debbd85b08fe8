/*
 * Shows one T114 entry with its call logs. onCreate inflates the data-bound layout, attaches a
 * CallLogAdapter sharing the view model, and subscribes to view model events. It then reads the
 * entry id from the intent extras or saved state and asks the view model to load. The id is saved
 * under the same key that t114DetailIntent writes, so a recreated activity can reload. Dial clicks
 * open a call popup, dining code clicks open their URL with ACTION_VIEW, and errors go to the
 * common error handler.
 */
package com.skt.nugumobilecall.ui.home.contacts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.ColorIds
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.binding.ActivityT114DetailBinding
import com.skt.nugumobilecall.calllog.NormalCallPopup
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class T114DetailActivity : BaseActivity() {
    private val viewModel: T114ViewModel by viewModel()

    private var entryId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityT114DetailBinding = DataBindingUtil.setContentView(
            this,
            LayoutIds.activity_t114_detail
        )
        binding.setDetail(viewModel)
        // Setting the lifecycle owner lets LiveData-backed binding expressions update the views.
        binding.lifecycleOwner = this

        // Setup Main List.
        binding.recyclerView.let {
            val callLogAdapter =
                CallLogAdapter(this, viewModel)
            it.adapter = callLogAdapter
            // Zero duration for the item animator.
            it.itemAnimator?.changeDuration = 0
            // Dividers apply only to section and entry rows, so the header gets none.
            val dividerDecoration = DividerDecoration(
                this, ColorIds.divider, 10f,
                viewTypes = intArrayOf(CallLogAdapter.CallLogViewType.CALL_LOG_SECTION.typeId(), CallLogAdapter.CallLogViewType.CALL_LOG_ENTRY.typeId())
            )
            it.addItemDecoration(dividerDecoration)
        }

        // Observers are registered before readEntryId starts the load.
        bindViewModelEvents()

        // Saved state is consulted only when the intent has no extras at all; an intent carrying
        // other extras but no id skips it.
        readEntryId(intent.extras ?: savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This stores null when no id was ever read.
        outState.putString("t114_entry_id", entryId)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)

        appBar.setNavigationBack(::finish)
    }

    private fun readEntryId(extras: Bundle?) {
        entryId = extras?.getString("t114_entry_id")

        // With no id the method returns without loading, so the list stays empty.
        viewModel.loadHitAndCallLogs(entryId ?: return)
    }

    private fun bindViewModelEvents() {
        observe(viewModel.getErrors()) {
            processCommonError(it)
        }

        observe(viewModel.dialClicks) { phoneNumber ->
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.dialClick())
            // The popup's result is subscribed only for errors, and the subscription is disposed
            // with destroyDisposables.
            NormalCallPopup(this@T114DetailActivity)
                .callNumber(phoneNumber)
                .subscribeBy(onError = this@T114DetailActivity::processCommonError)
                .addTo(destroyDisposables)
        }

        observe(viewModel.diningCodeClicks) { url ->
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.diningCodeClick())
            // If no activity handles the URL, startActivity throws; the exception is logged and
            // the click otherwise does nothing.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: Exception) {
                NuguLogger.logException(e)
            }
        }
    }
}
