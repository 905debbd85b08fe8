/*
 * Shows the recent-calls list and turns the view model's one-shot events into popups, dialogs,
 * service starts and detail screens. onCreateView subscribes to the view model's streams and
 * starts the first load before it inflates the binding, then wires the adapter, paging, a
 * scroll-dependent top line and dividers. Popup subscriptions are added to pauseSubscriptions.
 * Results from the contact and device detail screens come back through onActivityResult as
 * nickname updates on the view model, plus a popup request on the shared CallHomeEvents. Touches
 * outside the list clear the selection, and pausing leaves edit mode.
 */
package com.skt.nugumobilecall.ui.home.recentcalls

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.common.NuguException
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.ui2.showListDialog
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseRecyclerView
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.binding.FragmentRecentCallsBinding
import com.skt.nugumobilecall.call.nuguCallServiceStartIntent
import com.skt.nugumobilecall.calllog.NormalCallPopup
import com.skt.nugumobilecall.extension.displayNameOrUnknown
import com.skt.nugumobilecall.ui.device.deviceDetailIntent
import com.skt.nugumobilecall.ui.friend.detail.friendDetailContactIdIntent
import com.skt.nugumobilecall.ui.friend.detail.friendDetailIntent
import com.skt.nugumobilecall.ui.home.CallHomeEvents
import com.skt.nugumobilecall.ui.home.contacts.t114DetailIntent
import com.skt.nugumobilecall.ui.voiceconference.history.recentVoiceConferenceDetailIntent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RecentCallsFragment : BaseFragment() {

    private val viewModel: RecentCallsViewModel by viewModel()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so events sent here reach the
     * activity's other screens too.
     */
    private val callHomeEvents: CallHomeEvents by sharedViewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws if it is called
     * outside that window.
     */
    private var binding: FragmentRecentCallsBinding? = null
    private fun requireBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Observers are bound to viewLifecycleOwner, so each recreated view registers fresh ones
        // and drops the old ones; the load is likewise repeated on every view creation.
        observeEvents()
        observeErrors()
        viewModel.loadCallLogs()

        binding = FragmentRecentCallsBinding.inflate(inflater, container, false)
        requireBinding().run {
            setViewModel(this@RecentCallsFragment.viewModel)
            // Lets LiveData expressions in the layout update with the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
            emptyView.setEmptyDescription(StringIds.recent_calls_empty)

            setupRecyclerView(recyclerView, divider)
        }

        return requireBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Edit mode is not kept once the screen stops being in the foreground.
        viewModel.exitEdit()
    }

    override fun interceptTouch(event: MotionEvent?): Boolean {
        handleOutsideTouch(event)
        return super.interceptTouch(event)
    }

    // Clears the selected item when a touch starts outside the list
    private fun handleOutsideTouch(event: MotionEvent?) {
        // Only the start of a gesture counts, so a drag that begins inside the list and ends
        // outside keeps the selection.
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            val outRect = Rect()
            requireBinding().recyclerView.getGlobalVisibleRect(outRect)
            // The raw coordinates are screen-relative, which matches the global rect of the list;
            // for example, a tap above the list's top edge falls outside the rect and clears the
            // selection.
            if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                viewModel.setSelectedItem(null)
            }
        }
    }

    private fun setupRecyclerView(
        recyclerView: BaseRecyclerView,
        topLine: View
    ) {
        recyclerView.adapter = RecentCallsAdapter(viewLifecycleOwner, viewModel)
        // The second argument is a function reference, so canRefresh is checked anew each time the
        // list asks whether it may load more.
        recyclerView.setLoadMoreListener(
            { viewModel.loadCallLogs() },
            viewModel::canRefresh
        )

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The top line is shown only while the list is scrolled away from its top
                topLine.visibility =
                    if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
            }
        })

        // The divider is skipped when the fragment has no context; only rows of the ENTRY view
        // type get one.
        context?.let {
            val itemTypes =
                intArrayOf(
                    RecentCallsAdapter.ViewType.ENTRY.typeId()
                )

            recyclerView.addItemDecoration(
                DividerDecoration(
                    context = it,
                    viewTypes = itemTypes
                )
            )
        }
    }

    private fun observeErrors() {
        viewModel.getErrors().observe(viewLifecycleOwner) {
            // Two view-model exceptions are swapped for NuguExceptions carrying user-facing
            // messages; any other error is passed on unchanged.
            processCommonErrorConfirmPopup(
                when (it) {
                    is CallAlreadyStartedException -> NuguException(msgRes = StringIds.call_already_started)
                    is FriendUriNullOrEmptyException -> NuguException(msgRes = StringIds.friend_uri_empty)
                    else -> it
                }
            )
        }
    }

    private fun observeEvents() {
        viewModel.clearCallLogAction.observe(viewLifecycleOwner) { callback ->
            activity?.let {
                it.showCommonPopup(
                    StringIds.clear_call_log_title,
                    positiveButtonText = StringIds.clear_call_log_confirm
                ).doOnSuccess { button ->
                    if (button == InputDialog.DialogButton.POSITIVE) {
                        // The clear runs only on the positive button; any other button just closes
                        // the popup.
                        callback()
                    }
                }.subscribeBy(
                    onError = this@RecentCallsFragment::processCommonError
                ).addTo(pauseSubscriptions)
            }
        }

        viewModel.deviceSelectTrigger.observe(viewLifecycleOwner) { pair ->
            val (devices, onClick) = pair
            context?.let {
                // Rows are listed in the same order as devices, so the chosen index maps straight
                // back; picking the second row passes devices[1].
                it.showListDialog(devices.map { it.name.displayNameOrUnknown() }).doOnSuccess {
                    onClick(devices[it])
                }.subscribeBy(onError = NuguLogger::logException).addTo(pauseSubscriptions)
            }
        }

        viewModel.peerCallAction.observe(viewLifecycleOwner) { pair ->
            val (callRequestAction, peer) = pair
            context?.let {
                // The call is made by the call service, which is handed the request action and the
                // peer.
                val intent = it.nuguCallServiceStartIntent(callRequestAction, peer)
                it.startService(intent)
            }
        }

        viewModel.outCallAction.observe(viewLifecycleOwner) { mdn ->
            context?.let {
                // Plain number calls go through NormalCallPopup; its errors go to the common error
                // handling.
                NormalCallPopup(it)
                    .callNumber(mdn)
                    .subscribeBy(
                        onError = this@RecentCallsFragment::processCommonError
                    )
                    .addTo(pauseSubscriptions)
            }
        }

        viewModel.n2nCallTrigger.observe(viewLifecycleOwner) {
            // Uses the contact request code, so a changed nickname comes back through
            // onActivityResult.
            startActivityForResult(
                context?.let { context ->
                    context.friendDetailIntent(it)
                },
                REQUEST_CODE_CONTACT_DETAIL
            )
        }

        viewModel.outContactTrigger.observe(viewLifecycleOwner) {
            startActivityForResult(
                context?.let { context ->
                    context.friendDetailContactIdIntent(it)
                },
                REQUEST_CODE_CONTACT_DETAIL
            )
        }

        // The event carries three values, destructured here and passed to the device detail screen
        // with the device request code.
        viewModel.d2dCallTrigger.observe(viewLifecycleOwner) { (device, n2nId, call) ->
            startActivityForResult(
                context?.let { context ->
                    context.deviceDetailIntent(
                        device,
                        n2nId,
                        call
                    )
                },
                REQUEST_CODE_DEVICE_DETAIL
            )
        }

        viewModel.groupCallTrigger.observe(viewLifecycleOwner) {
            startActivity(context?.let { it1 -> it1.recentVoiceConferenceDetailIntent(it) })
        }

        callHomeEvents.batteryOptimization.observe(viewLifecycleOwner) {
            // Missed calls are reloaded whenever the shared battery-optimization event fires.
            viewModel.loadMissedCalls()
        }

        callHomeEvents.finish.observe(viewLifecycleOwner) {
            // The shared finish event triggers a full reload of the call logs.
            reloadCallLogs()
        }

        viewModel.refreshAction.observe(viewLifecycleOwner) {
            // A refresh asked for here is forwarded as a retry on the shared events.
            callHomeEvents.emitRetry()
        }

        viewModel.t114Trigger.observe(viewLifecycleOwner) {
            startActivity(context?.let { context -> context.t114DetailIntent(it) })
        }

        viewModel.getIntEvents().observe(viewLifecycleOwner) {
            // The int is passed to the resource-id overload of Toast.makeText, so it is used as a
            // string resource id.
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        }
    }

    private fun reloadCallLogs() {
        viewModel.reloadCallLogs()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CONTACT_DETAIL -> {
                // Only result code 1 counts as a change; any other result, including a cancel,
                // leaves the list as it is.
                if (resultCode == 1) {
                    val contactId = data?.getStringExtra("extra_contact_id")
                    val nickname = data?.getStringExtra("extra_nick_name")
                    // isHidden is null when no data came back, and false when the extra is
                    // missing.
                    val isHidden = data?.getBooleanExtra("extra_is_hidden", false)

                    viewModel.updateContactNickname(contactId, nickname, isHidden)
                    // After the list is updated, the shared events are asked to show a popup.
                    callHomeEvents.emitShowPopup()
                }
            }

            REQUEST_CODE_DEVICE_DETAIL -> {
                if (resultCode == 1) {
                    val deviceId = data?.getStringExtra("extra_device_id")
                    val deviceNickName = data?.getStringExtra("extra_device_nick_name")

                    // Both values may be null when the screen returned no data.
                    viewModel.updateDeviceNickname(deviceId, deviceNickName)
                    callHomeEvents.emitShowPopup()
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * These codes tell onActivityResult which detail screen returned; any other code goes to
         * the base class.
         */
        private const val REQUEST_CODE_CONTACT_DETAIL = 0
        private const val REQUEST_CODE_DEVICE_DETAIL = 1
    }

}
