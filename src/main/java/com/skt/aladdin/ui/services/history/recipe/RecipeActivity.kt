/*
 * Runs the recipe history screen. It first asks ServiceManager to switch to the recipe service and
 * publishes the result, and only then starts loading histories. A failure shows a retry popup that
 * finishes the activity. Adapter click events are then routed to delete, link-opening or
 * analytics-only branches, and both subscriptions are disposed through destroyDisposables.
 */
package com.skt.aladdin.ui.services.history.recipe

import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.history.HistoryBaseActivity
import com.skt.aladdin.ui.services.common.ServiceManager
import com.skt.aladdin.ui.services.history.recipe.adapter.RecipeHistoryAdapter
import com.skt.aladdin.ui.services.history.recipe.model.RecipeHistory
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.bindProgressDialog
import com.skt.nugumobilebase.ui2.createProgressDialog
import io.reactivex.rxkotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RecipeActivity : HistoryBaseActivity() {
    override val viewModel: RecipeHistoryViewModel by viewModel()
    /**
     * The activity itself is passed as the injection parameter when the adapter is created.
     */
    override val historyAdapter: RecipeHistoryAdapter by inject { parametersOf(this) }

    override fun loadInitialData() {
        ServiceManager.fetchService("SVC_RECIPE")
            .bindProgressDialog(createProgressDialog(), ::finish)
            .subscribe({
                ServiceManager.publish(it, "SVC_RECIPE")
                viewModel.observeHistories()//서비스 전환 요청 이후 이력 요청, 오류 발생시 요청하지 않는다.
            }, { showRetryPopup(it) { finish() } }).addTo(destroyDisposables)
    }

    override fun initView() {
        super.initView()

        // Each event carries the clicked view id, the adapter position and the bound data, and the
        // view id selects the branch.
        historyAdapter.holderChanges.subscribe { event ->
            when (event.holderViewId) {
                R.id.swipeDeleteLayout -> {
                    // The swiped row is closed before its item is read and deleted.
                    val index = event.holderPosition
                    historyAdapter.closeItem(index)

                    val history = historyAdapter.getItemAt(index) as RecipeHistory
                    // The id is parsed to Long and back to text, so "0042" is sent as "42". A null
                    // id skips the delete, while an id that is not a number throws during parsing.
                    history.id?.toLong()?.let { viewModel.deleteHistory(it.toString()) }

                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.recipeDeleteOneClick)
                }
                R.id.contentSource -> {    //레시피 검색 이력 클릭
                    // The link is opened only when it is present and not empty; otherwise the row
                    // is just closed and the click logged.
                    val index = event.holderPosition
                    historyAdapter.closeItem(index)
                    (event.holderData as? RecipeHistory)?.recipe?.linkUrl?.takeIf { it.isNotEmpty() }?.let { openUrl(it) }

                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.recipeHistoryClick)
                }
                // These three branches only log analytics here.
                R.id.historyEditTextView -> {    //편집 진입
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.recipeEditClick)
                }
                R.id.historyDeleteAllTextView -> {    //삭제 버튼 클릭
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.recipeDeleteAllClick)
                }
                R.id.historyEditCompleteTextView -> {
                    AnalyticsTracker.logEvent("history_service", ClickEventLabels.recipeEditCompleteClick)
                }
            }
        }.addTo(destroyDisposables)
    }


    /**
     * The activity serves as its own lifecycle owner.
     */
    override val lifecycleOwner: LifecycleOwner get() = this
}
