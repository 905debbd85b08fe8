/*
 * Hosts the home contact list. It inflates the screen binding, installs a ContactSectionAdapter on
 * the fast-scroll list, and turns view-model events into analytics logs, activity launches and a
 * sync popup. Each launch uses a request code from 0 to 3, and onActivityResult maps the results
 * back to a contact reload or to marking contacts as invited. The activity-scoped CallHomeEvents
 * links this screen to the home screen: its showPopup event reloads contacts, and a confirmed sync
 * popup emits a dismiss on it.
 */
package com.skt.nugumobilecall.ui.home.contactlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.DrawableIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.binding.FragmentContactsBinding
import com.skt.nugumobilecall.ui.contact.invite.contactInviteActivity
import com.skt.nugumobilecall.ui.contact.search.contactsSearchIntent
import com.skt.nugumobilecall.ui.device.deviceDetailIntent
import com.skt.nugumobilecall.ui.friend.detail.friendDetailIntent
import com.skt.nugumobilecall.ui.home.CallHomeEvents
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HomeFragment : BaseFragment() {
    /**
     * This is set in onCreateView and cleared in onDestroyView, and the !! uses rely on the view
     * existing.
     */
    private var binding: FragmentContactsBinding? = null

    private val contactsViewModel: ContactListViewModel by viewModel()
    /**
     * It is obtained with sharedViewModel, so it is shared with the host activity and with other
     * fragments that use it.
     */
    private val homeViewModel: CallHomeEvents by sharedViewModel()

    private fun setupRecyclerView(recyclerView: BaseIndexFastScrollRecyclerView, topLine: View) {
        recyclerView.apply {
            adapter = ContactSectionAdapter(viewLifecycleOwner, contactsViewModel)
            addOnScrollListener(RecyclerScrollListener(topLine))
            // Without a context, only the divider decoration is skipped, because the adapter and
            // scroll listener are already installed.
            val context = this@HomeFragment.context ?: return@apply
            // Dividers are requested only for device and friend entry rows, not for headers,
            // sections or the empty row.
            val decorTypes = intArrayOf(
                ContactSectionAdapter.ViewType.DEVICE_ENTRY.typeId()
                , ContactSectionAdapter.ViewType.FRIEND_ENTRY.typeId()
            )
            addItemDecoration(
                DividerDecoration(context, viewTypes = decorTypes)
            )
        }
    }

    private fun observeViewModel() {
        contactsViewModel.addClick
            .observe(viewLifecycleOwner) {
                AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.CLICK_CONTACT_SEARCH)
                val context = context ?: return@observe
                // request code 2: contact search
                startActivityForResult(context.contactsSearchIntent(), 2)
            }

        contactsViewModel.contactDetail
            .observe(viewLifecycleOwner) { contact ->
                AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.CLICK_CONTACT_DETAIL)
                val context = context ?: return@observe
                // request code 0: contact detail
                startActivityForResult(
                    context.friendDetailIntent(contact)
                    , 0
                )
            }

        contactsViewModel.deviceSelect
            .observe(viewLifecycleOwner) { (entry, extra, pushExtra) ->
                AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.CLICK_MY_DEVICE)
                val device = entry.myDevice ?: return@observe
                val context = context ?: return@observe
                // request code 1: device detail
                startActivityForResult(
                    context.deviceDetailIntent(device, extra, pushExtra)
                    , 1
                )
            }

        contactsViewModel.syncDone
            .observe(viewLifecycleOwner) {
                AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.CLICK_CONTACT_INVITE)
                val context = context ?: return@observe
                // request code 3: contact invite
                startActivityForResult(
                    context.contactInviteActivity(),
                    3
                )
            }

        contactsViewModel.syncRequired
            .observe(viewLifecycleOwner) {
                val context = context ?: return@observe
                // The popup shows the title and description on two lines. Only the positive button
                // emits the dismiss event on the shared view model, and errors are logged.
                context.showCommonPopup(
                    "${context.getString(StringIds.autoSyncPopupTitle)}\n${context.getString(StringIds.autoSyncPopupDescription)}"
                ).doOnSuccess {
                    if (it == InputDialog.DialogButton.POSITIVE) {
                        NuguLogger.debug("auto sync confirmed")
                        homeViewModel.emitDismiss()
                    }
                }.subscribeBy(onError = NuguLogger::logException).addTo(pauseSubscriptions)
            }

        homeViewModel.showPopup
            .observe(viewLifecycleOwner) {
                contactsViewModel.loadContacts()
            }

        contactsViewModel.filtered
            .observe(viewLifecycleOwner) {
                AnalyticsTracker.logEvent("nugucall_service",
                    it.pick(ClickEventLabels.CLICK_FILTER_ON, ClickEventLabels.CLICK_FILTER_OFF))
                // Whenever the filter toggles, this logs the new state and then scrolls back to
                // the top.
                binding!!.recyclerView.scrollToTop(false)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Observers are registered and loading starts before inflation. LiveData only delivers
        // once the view lifecycle is at least started, which is after the binding below is set.
        observeViewModel()
        contactsViewModel.loadContacts()

        binding = FragmentContactsBinding.inflate(inflater, container, false).apply {
            setViewModel(contactsViewModel)
            lifecycleOwner = viewLifecycleOwner
            checkBox.buttonDrawable = context?.let {
                ContextCompat.getDrawable(it, DrawableIds.radioButton)
            }
            setupRecyclerView(recyclerView, divider)
        }

        return binding!!.root
    }

    /**
     * Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This is re-read on every resume, including on return from the launched activities.
        contactsViewModel.refreshSyncEnabled()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // contact detail, device detail, contact search
            0, 1, 2 -> {
                // RESULT_FIRST_USER (1) from a detail or search screen means contacts must be
                // reloaded, and any other result leaves the list as is.
                if (resultCode == Activity.RESULT_FIRST_USER) {
                    contactsViewModel.loadContacts()
                }
            }
            // contact invite
            3 -> {
                // The invite screen reports invitations with result code 2 and a string-array
                // extra. A missing extra returns without marking anything.
                if (resultCode == 2 && data != null) {
                    contactsViewModel.markInvited(
                        data.getStringArrayExtra("invited_contact_ids")
                            ?: return
                    )
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shows the top divider only while the list can still scroll up, that is, once the first row
     * has moved off the top.
     */
    private class RecyclerScrollListener(private val topLine: View) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            topLine.isVisible = recyclerView.canScrollVertically(-1)
        }
    }
}
