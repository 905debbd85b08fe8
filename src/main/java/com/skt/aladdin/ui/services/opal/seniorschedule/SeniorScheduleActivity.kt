/*
 * Shows the senior schedule list in a sticky-header RecyclerView bound to SeniorScheduleViewModel.
 * onCreate binds the layout, builds the adapter over the view model and registers observers before
 * it starts loading. View model events drive navigation to the detail screen, a confirm popup
 * before deleting all schedules, error handling and toasts. An intent carrying the "add" request
 * action then opens the add screen. Each pause exits edit mode and passes -1 to selectItemId.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivitySeniorScheduleBinding
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.lifecycle.Observer

class SeniorScheduleActivity : BaseActivity() {
    private val viewModel: SeniorScheduleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivitySeniorScheduleBinding = DataBindingUtil.setContentView(this, R.layout.activity_senior_schedule)

        // The lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        val adapter = SeniorScheduleAdapter(this, viewModel)

        binding.recyclerView.apply {
            // StickyLayoutManager takes the adapter to learn which items are headers, and pinned
            // headers are drawn elevated.
            layoutManager = StickyLayoutManager(this@SeniorScheduleActivity, adapter)
                .apply { elevateHeaders(true) }
            // The divider decoration receives the three item types by their layout resource ids.
            addItemDecoration(
                DividerDecoration(
                    this@SeniorScheduleActivity,
                    viewTypes = intArrayOf(
                        SeniorScheduleAdapter.ItemType.HEADER.layoutRes,
                        SeniorScheduleAdapter.ItemType.LIST_HEADER.layoutRes,
                        SeniorScheduleAdapter.ItemType.LIST_ITEM.layoutRes
                    )
                )
            )
            setAdapter(adapter)
        }

        // Null lists are ignored, and each non-null list is handed to updateItems.
        observe(viewModel.scheduleItemList) { it?.let(adapter::updateItems) }
        viewModel.addAllowedEvent.observe(this) { startActivity(seniorScheduleDetailIntent()) }
        viewModel.scheduleDetailEvent.observe(this) { startActivity(seniorScheduleDetailIntent(it)) }
        // The event value is the device name put into the confirm text. Only the positive button
        // deletes all schedules, and the popup subscription is tied to destroyDisposables.
        viewModel.deviceNameEvent.observe(this) {
            showCommonPopup(
                content = getString(R.string.opal_confirm_delete_all, it),
                positiveButtonText = getString(R.string.common_confirm)
            ).subscribeBy { resultButtonType ->
                when (resultButtonType) {
                    InputDialog.DialogButton.POSITIVE -> {
                        viewModel.deleteAllSchedules()
                    }
                    else -> Unit
                }
            }.addTo(destroyDisposables)
        }
        // Non-null errors are passed to handleErrorAndFinish.
        observe(viewModel.getErrors()) { it?.let(::handleErrorAndFinish) }
        // Int events are used as string resource ids for a short toast.
        viewModel.getIntEvents().observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // Loading starts only after every observer is registered.
        viewModel.loadSchedules()
        handleIntentAction()
    }

    // Opens the add screen when the activity was started with the "add" request action.
    private fun handleIntentAction() {
        with(intent) {
            // consumeRequestAction reads the action from the intent. Only "add" is handled, and
            // other actions do nothing.
            consumeRequestAction(this) { action, _ ->
                when (action) {
                    "add" -> {
                        startActivity(seniorScheduleDetailIntent())
                    }
                }
            }
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The back arrow finishes the activity.
        appBar.setNavigationBack(::finish)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ticket, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The ticket action opens the ticket list for the OPAL provider code, and super runs for
        // every item.
        if (item.itemId == R.id.actionTicket) {
            AnalyticsTracker.logEvent("opal_service", ClickEventLabels.myqaEditPermanentDeleteButton)
            startActivity(ticketListIntent(TicketProvider.OPAL.code))
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on each pause, also when this screen opens the detail or ticket list screens.
     */
    override fun onPause() {
        super.onPause()
        viewModel.exitEditMode()
        viewModel.selectItemId(-1)
    }
}
