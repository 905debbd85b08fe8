/*
 * Shows the list of dose reminders and sends the user to the detail screen to add or edit one.
 * onCreate builds a data-bound layout and a sticky-header RecyclerView that is filled from
 * doseItemsLive. It also attaches observers that turn view-model events into navigation, a
 * delete-all confirmation popup, toasts or an error exit. After the observers are in place, it
 * asks the view model to load the reminders and handles an optional "add" request from the launch
 * intent. The adapter and the activity share one view model, so list actions and screen events
 * meet there.
 */
package com.skt.aladdin.ui.services.opal.dosereminder

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityDoseReminderBinding
import com.skt.aladdin.ui.ticket.status.TicketProvider
import com.skt.aladdin.ui.ticket.ticketlist.ticketListIntent
import com.skt.aladdin.util.consumeRequestAction
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.lifecycle.Observer

class DoseReminderActivity : BaseActivity() {
    /**
     * The view model is resolved through Koin on first access, so it is created only after the
     * activity exists.
     */
    private val viewModel: DoseReminderViewModel by lazy {
        getViewModel<DoseReminderViewModel>()
    }

    private fun handleIntentActions() {
        // Only the "add" action is handled, by opening an empty detail screen; any other action is
        // ignored.
        consumeRequestAction(intent) { action, _ ->
            when (action) {
                "add" -> {
                    startActivity(
                        this@DoseReminderActivity
                        .doseReminderDetailIntent()
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views.
        val binding = DataBindingUtil
            .setContentView<ActivityDoseReminderBinding>(this, R.layout.activity_dose_reminder)

        // binding config
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // The adapter gets the same view model, so taps in the list reach the events observed
        // below.
        val adapter = DoseReminderListAdapter(this, viewModel)

        binding.recyclerView.apply {

            // The sticky layout manager reads headers from the adapter, and elevateHeaders(true)
            // gives the pinned header elevation.
            layoutManager = StickyLayoutManager(this@DoseReminderActivity,adapter).apply {
                elevateHeaders(true)
            }

            // Dividers are limited to the header, list-header and list-item types, which are
            // identified by their layout resources.
            addItemDecoration(
                DividerDecoration(
                    this@DoseReminderActivity,
                    viewTypes = intArrayOf(
                            DoseReminderListAdapter.ItemType.HEADER.layoutRes,
                            DoseReminderListAdapter.ItemType.LIST_HEADER.layoutRes,
                            DoseReminderListAdapter.ItemType.LIST_ITEM.layoutRes
                    )

                )
            )

            this.adapter = adapter

        }

        viewModel.doseItemsLive.observe(this, Observer {
            adapter.setItems(it)
        })

        // With no dose argument, the detail screen opens in its "new" state.
        viewModel.deleteAllEvent.observe(this) {
            startActivity(

                    this@DoseReminderActivity
                    .doseReminderDetailIntent()
            )
        }

        // The emitted value is passed on to the detail intent, so the detail screen opens with
        // that item.
        viewModel.deleteDoseEvent.observe(this) {
            startActivity(

                    this@DoseReminderActivity
                    .doseReminderDetailIntent(it)
            )

        }

        // The popup text is formatted with the emitted value. Only a POSITIVE button result calls
        // deleteAll, and the subscription is disposed with destroyDisposables.
        viewModel.editDeviceNameEvent.observe(this) {
            showCommonPopup(getString(R.string.opal_confirm_delete_all, it),
                    positiveButtonText = getString(R.string.common_confirm))
                    .subscribeBy {  buttonResult ->
                        if(buttonResult == InputDialog.DialogButton.POSITIVE) {
                            viewModel.deleteAll()
                        }
                    }
                    .addTo(destroyDisposables)
        }

        // Any error reported by the view model ends this screen through handleErrorAndFinish.
        viewModel.getErrors().observe(this) {
            handleErrorAndFinish(it)
        }

        // The event carries a string resource id that is shown as a short toast.
        viewModel.getIntEvents().observe(this) {
            Toast.makeText(this@DoseReminderActivity, it, Toast.LENGTH_SHORT).show()
        }

        // Loading starts after every observer is attached, and the intent action is handled after
        // that.
        viewModel.loadDoseReminders()

        handleIntentActions()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ticket, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The ticket action logs an analytics click and opens the ticket list for the OPAL
        // provider code.
        if (item.itemId == R.id.actionTicket) {
            AnalyticsTracker.logEvent(
                "opal_service", ClickEventLabels.refTag180
            )

            startActivity(
                this@DoseReminderActivity.ticketListIntent(TicketProvider.OPAL.code)
            )
        }
        // Every item, including the ticket action, still falls through to the superclass result.
        return super.onOptionsItemSelected(item)
    }


    override fun onPause() {
        super.onPause()
        // On each pause, edit mode is switched off and the selected item id is reset to -1.
        viewModel.disableEditMode()
        viewModel.setSelectedItemId(-1)
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        // The app bar back arrow simply finishes the activity.
        appBar.setNavigationBack {
            finish()
        }
    }
}
