/*
 * Shows the exercise reminders held by the view model in a RecyclerView and turns the view model's
 * one-off requests into screens, dialogs and toasts. onCreate binds the layout, sets up the
 * adapter and section decoration, starts the first load, subscribes to the view model's streams
 * and only then checks the launch URI for an "add" action. Add and edit screens are both started
 * with request code 1001, and an OK result from either reloads the list. Each delete-all
 * confirmation dialog's subscription is added to compositeDisposable.
 */
package com.skt.aladdin.ui.services.opal.exercisereminder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import com.skt.aladdin.R
import com.skt.aladdin.databinding.ActivityExerciseReminderBinding
import com.skt.aladdin.ui.common.activity.BaseActivity
import com.skt.aladdin.ui.support.model.ticket.TicketType
import com.skt.aladdin.ui.ticket.ticketlist.TicketListIntents
import com.skt.nugumobilebase.log.LogConstant
import com.skt.nugumobilebase.log.Logger
import com.skt.nugumobilebase.util.observeState
import com.skt.nugumobilebase.util.showDialog
import com.skt.nugumobilebase.util.showError
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.dialog.DialogButton
import com.skt.nugumobilebase.widget.recyclerview.decoration.section.SectionItemDecoration
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExerciseReminderActivity : BaseActivity() {
    private val viewModel: ExerciseReminderViewModel by viewModel()

    private lateinit var binding: ActivityExerciseReminderBinding
    /**
     * Created lazily on first use in onCreate, so the view model is already available to it.
     */
    private val adapter: ExerciseReminderAdapter by lazy {
        ExerciseReminderAdapter(this, viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExerciseReminderBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.recyclerView.adapter = adapter

        // The header and item view-type values are passed to the section decoration through its
        // deviderIntColor parameter.
        val deviderIntColor = intArrayOf(
            ExerciseReminderAdapter.ViewType.LIST_HEADER.value(),
            ExerciseReminderAdapter.ViewType.LIST_ITEM.value()
        )
        binding.recyclerView.addItemDecoration(SectionItemDecoration(this, deviderIntColor = deviderIntColor))

        setContentView(binding.root)

        // Intent handling runs last, so an add screen opened from a link sits over a list that is
        // already observed and can be reloaded.
        viewModel.loadReminders()
        observeViewModel()
        handleIntentAction()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Add and edit share code 1001; other codes and any result other than RESULT_OK leave the
        // list as it is.
        when (requestCode) {
            1001 -> if (Activity.RESULT_OK == resultCode) {
                viewModel.loadReminders()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ticket, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionTicket -> {
                Logger.logEvent("opal_service", LogConstant.ticketClick)
                startActivity(TicketListIntents.createIntent(this, TicketType.OPAL.value()))
            }
        }
        // The superclass result is returned even after the ticket item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun init(appBar: CommonAppBarLayout) {
        super.init(appBar)
        appBar.setNavigationBack { finish() }
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
        // Leaving the screen resets the selected position to -1 as well as pausing the view model.
        viewModel.setSelectedPosition(-1)
    }

    private fun handleIntentAction() {
        // Missing URI data or a missing requestAction parameter does nothing; "add" is the only
        // value acted on.
        intent.data?.getQueryParameter("requestAction")?.let { requestAction ->
            when (requestAction) {
                "add" -> {
                    val addIntent = newAddIntent(this)
                    startActivityForResult(addIntent, 1001)
                }
                else -> null
            }
        }
    }

    private fun observeViewModel() {
        // Every emission replaces the adapter's whole list and redraws all rows.
        observeState(viewModel.reminders()) {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }

        // Each request carries a device name for the message and a callback; the callback runs
        // only when the positive button is chosen.
        viewModel.deleteAllRequest().observe(this) { (deviceName, onConfirm) ->
            val message = getString(R.string.opal_confirm_delete_all, deviceName)
            val buttonLabel = getString(R.string.common_confirm)
            showDialog(message = message, positiveButtonText = buttonLabel)
                .subscribeBy(onSuccess = { button ->
                    if (button == DialogButton.POSITIVE) {
                        onConfirm()
                    }
                })
                .addTo(compositeDisposable)
        }

        viewModel.addRequest().observe(this) {
            Logger.logEvent("opal_service", LogConstant.reminderAddClick)
            val addIntent = newAddIntent(this)
            startActivityForResult(addIntent, 1001)
        }

        viewModel.editRequest().observe(this) {
            val editIntent = newEditIntent(this, it)
            startActivityForResult(editIntent, 1001)
        }

        viewModel.messageRes().observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // getErrors() returns something that is itself invoked to obtain the stream observed here.
        viewModel.getErrors()().observe(this) {
            showError(it)
        }
    }
}
