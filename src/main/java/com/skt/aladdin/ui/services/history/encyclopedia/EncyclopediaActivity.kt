/*
 * Shows the user's wiki search history on top of HistoryBaseActivity, backed by
 * EncyclopediaViewModel and an injected EncyclopediaAdapter. loadInitialData first fetches the
 * SVC_WIKI service under a progress dialog and publishes it through ServiceManager. Only after
 * that does it start history observation in the view model. On failure it passes the error to
 * showRetryPopup with finish as the callback. initView routes adapter clicks by view id to
 * deletion, opening a Wikipedia link or analytics logging. Every subscription is added to
 * destroyDisposables.
 */
package com.skt.aladdin.ui.services.history.encyclopedia

import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.history.HistoryBaseActivity
import com.skt.aladdin.ui.history.HistoryViewModel
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.history.encyclopedia.adapter.EncyclopediaAdapter
import com.skt.aladdin.ui.services.history.encyclopedia.model.EncyclopediaHistory
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EncyclopediaActivity : HistoryBaseActivity() {

    override val viewModel by viewModel<EncyclopediaViewModel>()
    /**
     * parametersOf(this) hands this activity to Koin as the adapter's construction parameter.
     */
    private val delegateAdapter by inject<EncyclopediaAdapter> { parametersOf(this) }

    override val historyAdapter get() = delegateAdapter

    override val lifecycleOwner: LifecycleOwner get() = this

    override fun loadInitialData() {
        ServiceManager.fetchService("SVC_WIKI")
            .bindProgressDialog(this.createProgressDialog()) { finish() }
            .subscribe({
                // The service is published under SVC_WIKI, the key
                // EncyclopediaViewModel.observeSelectedService filters on, before observeHistories
                // is called.
                ServiceManager.publish(it, "SVC_WIKI")

                viewModel.observeHistories()
            }, {
                showRetryPopup(it, { finish() })
            })
            .addTo(destroyDisposables)
    }

    override fun initView() {
        super.initView()

        // Each emission carries the clicked view id plus the holder's position and data, and ids
        // not matched below are ignored.
        delegateAdapter.holderChanges.subscribe { viewHolderData ->
            viewHolderData.let {
                when (it.holderViewId) {
                    R.id.swipeDeleteLayout -> {
                        // The swiped row is closed before its item is read and deleted.
                        delegateAdapter.closeItem(it.holderPosition)

                        // The item is looked up from the adapter by position. If its
                        // userWikiSearchHistoryId is null, no delete request is made, but the
                        // click is still logged.
                        val data = delegateAdapter.getItemAt(it.holderPosition) as EncyclopediaHistory
                        data.userWikiSearchHistoryId?.let { id ->
                            viewModel.deleteHistoryItem(id)
                        }
                        AnalyticsTracker.logEvent("history_service", ClickEventLabels.me_provider_history_wiki_item_delete)
                    }
                    R.id.contentSource -> {
                        delegateAdapter.closeItem(it.holderPosition)

                        // This branch uses the data carried in the emission instead of an adapter
                        // lookup.
                        val data = it.holderData as EncyclopediaHistory
                        // The link opens only when the source name equals the localized
                        // encyclopedia_wikipedia string and the URL is non-empty. Other sources
                        // and missing links only log the click.
                        if (data.wikipediaSourceName == getString(R.string.encyclopedia_wikipedia) && data.wikipediaLinkUrl.isNullOrEmpty().not()) {
                            openUrl(data.wikipediaLinkUrl!!)
                        }
                        AnalyticsTracker.logEvent("history_service", ClickEventLabels.me_provider_history_wiki_item_link)
                    }
                    // Edit, delete-all and edit-done clicks are only logged in this handler.
                    R.id.historyEditTextView -> {
                        AnalyticsTracker.logEvent("history_service", ClickEventLabels.me_provider_history_wiki_item_edit)
                    }
                    R.id.historyDeleteAllTextView -> {
                        AnalyticsTracker.logEvent("history_service", ClickEventLabels.me_provider_history_wiki_item_all_delete)
                    }
                    R.id.historyEditCompleteTextView -> {
                        AnalyticsTracker.logEvent("history_service", ClickEventLabels.me_provider_history_wiki_item_edit_done)
                    }
                }
            }
        }.addTo(destroyDisposables)
    }
}
