/*
 * Lets the user search a contact list and invite one of a contact's phone numbers through a list
 * dialog that the view model asks for. onCreate binds the layout, connects the list and the
 * debounced search box to InviteListViewModel, attaches the observers and only then starts loading
 * contacts. From there the view model drives the screen: errors become a popup or a toast, invite
 * requests open the number dialog and pass the picked number back through a callback, and each
 * invited-ID update replaces the activity's result.
 */
package com.skt.nugumobilecall.ui.contact.invite

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.jakewharton.rxbinding2.widget.RxTextView
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonErrorWithNetworkError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.showSingleChoiceListDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.ActivityContactInviteBinding
import com.skt.nugumobilecall.ui.contact.invite.adapter.InviteListAdapter
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactInviteActivity : BaseActivity() {
    private val viewModel: InviteListViewModel by viewModel()

    /**
     * The scroll listener shows topLine as a divider only once the list has moved away from its
     * top.
     */
    private fun setupRecyclerView(recyclerView: BaseIndexFastScrollRecyclerView, topLine: View) {
        val adapter = InviteListAdapter(this, viewModel)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(TopLineScrollListener(topLine))
    }

    /**
     * Index into the current dialog's numbers. It is reset to 0 when a dialog opens and changes
     * only when a row is picked, and confirming uses whatever it holds.
     */
    private var selectedPosition = 0
    private fun bindViewModel() {
        // Only errors whose triple has a false first element are shown; the second element is the
        // message, and the third element's result code chooses a popup for the daily invitation
        // limit or a toast for anything else.
        observe(viewModel.errorObservable) { error ->
            processCommonErrorWithNetworkError(error, false).takeIf { !it.first }?.let { errorInfo ->
                if (errorInfo.third?.resultCodeType == NetworkError.ResultCode.CALL_INVITATION_COUNT_IN_DAY) {
                    showCommonPopup(errorInfo.second, null).subscribeBy(onError = NuguLogger::reportError).addTo(destroyDisposables)
                } else {
                    Toast.makeText(this, errorInfo.second, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Each emission pairs a contact with a callback that receives the number to invite.
        observe(viewModel.inviteObservable) { item ->
            val (inviteListItem, selected) = item
            val mdns = inviteListItem.mdns
            selectedPosition = 0
            showSingleChoiceListDialog(
                mdns.map { invite ->
                    "${invite.type}\n${invite.mdn}"
                },
                inviteListItem.name,
                getString(R.string.invite_nugu_call_title)
            ).doOnNext {
                // -1 confirms the choice; any other value is the chosen index
                if (it != -1) {
                    selectedPosition = it
                } else {
                    AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.inviteNuguCall())
                    // For example, with three numbers, tapping row 2 and then confirming sends
                    // mdns[2].mdn, while confirming without a tap sends mdns[0].
                    selected(mdns[selectedPosition].mdn)
                }
            }.subscribeBy(onError = NuguLogger::reportError).addTo(destroyDisposables)
        }
        // Each update replaces the result, so the caller gets the latest invited IDs under result
        // code 2 when the activity finishes.
        observe(viewModel.invitedIdsObservable) { invitedIds ->
            setResult(2, Intent().putExtra("invited_contact_ids", invitedIds.toTypedArray()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (DataBindingUtil.setContentView(
            this,
            R.layout.activity_contact_invite
        ) as ActivityContactInviteBinding).apply {
            // Lets the binding follow LiveData values along with this activity's lifecycle.
            lifecycleOwner = this@ContactInviteActivity
            setViewModel(viewModel)

            setupRecyclerView(contactList, divider)

            // skip the initial text and search once typing settles
            RxTextView.textChanges(searchInput)
                .skip(1)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // debounce emits off the main thread, which is why observeOn comes first;
                    // filterItems takes no text, so the emitted string only triggers it, and
                    // distinctUntilChanged skips it when the text settles back on the last
                    // searched value.
                    viewModel.filterItems()
                }
                .subscribeBy(onError = NuguLogger::reportError).addTo(destroyDisposables)

            bindViewModel()

            // Loading starts after bindViewModel so that its errors and results reach observers
            // that are already attached.
            viewModel.loadContacts()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionClose -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.shadowEnabled = false
    }
}
