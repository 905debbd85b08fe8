/*
 * Shows the voice-conference screen as a two-column grid, where group cells sit side by side and
 * every other row type spans the full width, all backed by VoiceConferenceViewModel. It also wires
 * the create and join buttons. onCreateView registers the observers first, then inflates the
 * binding and attaches the adapter, grid layout and scroll listener. Each observer turns a
 * view-model event into a toast, a popup or an activity launch. The shared home events object
 * links this fragment to others: onResume calls emitConfirm on it, and its confirm observer
 * reloads the groups.
 */
package com.skt.nugumobilecall.ui.home.voiceconference

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.recyclerview.BaseIndexFastScrollRecyclerView
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.FragmentVoiceConferenceBinding
import com.skt.nugumobilecall.ui.home.CallHomeEvents
import com.skt.nugumobilecall.ui.voiceconference.detail.voiceConferenceGroupDetailIntent
import com.skt.nugumobilecall.ui.voiceconference.detail.voiceConferenceRoomDetailIntent
import com.skt.nugumobilecall.ui.voiceconference.join.voiceConferenceJoinIntent
import com.skt.nugumobilecall.ui.voiceconference.picker.VoiceConferenceContactPickerActivity
import com.skt.nugumobilecall.ui.voiceconference.picker.voiceConferenceContactPickerIntent
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceConferenceListFragment : BaseFragment() {
    /**
     * Koin scopes this view model to the fragment.
     */
    private val roomViewModel by viewModel<VoiceConferenceViewModel>()
    /**
     * Koin's sharedViewModel scopes this to the host activity, so it is the same instance that
     * sibling fragments see.
     */
    private val homeViewModel by sharedViewModel<CallHomeEvents>()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view hierarchy is not kept past the
     * view's life.
     */
    private var binding: FragmentVoiceConferenceBinding? = null

    @SuppressLint("CheckResult")
    private fun observeViewModel() {

        // Every observer uses viewLifecycleOwner, so each registration ends when the view is
        // destroyed and is made again the next time the view is created.
        homeViewModel.confirm.observe(viewLifecycleOwner, {
            roomViewModel.loadGroups()
        })

        roomViewModel.getErrors().observe(viewLifecycleOwner, {
            processCommonError(it)
        })

        roomViewModel.getStringEvents().observe(viewLifecycleOwner, {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
        })

        // The event destructures into a string resource and the number formatted into it.
        roomViewModel.maxCountEvent.observe(viewLifecycleOwner, { (res, num) ->
            Toast.makeText(requireActivity(), getString(res, num), Toast.LENGTH_SHORT).show()
        })

        roomViewModel.roomEvent.observe(viewLifecycleOwner, { roomDetail ->
            context?.let { startActivity(it.voiceConferenceRoomDetailIntent(roomDetail.id, roomDetail.name)) }
        })

        // Request code 0 marks the new-group picker and 1 marks the group detail screen.
        roomViewModel.groupEvent.observe(viewLifecycleOwner, { groupDetail ->
            context?.let {

                // An empty id stands for the "new group" cell
                if (groupDetail.id.isEmpty()) {
                    startActivityForResult(
                        it.voiceConferenceContactPickerIntent(VoiceConferenceContactPickerActivity.Mode.NEW_GROUP),
                        0
                    )
                } else {
                    startActivityForResult(
                        it.voiceConferenceGroupDetailIntent(groupDetail.id, groupDetail.name),
                        1
                    )
                }
            }
        })

        roomViewModel.dialogEvent.observe(viewLifecycleOwner, { callback ->
            context?.let {
                // With the ad-tracking flag off, the callback runs at once and no popup is shown.
                if (!DeviceInfo2.isAdTracking()) {
                    callback()
                } else {
                    it.showCommonPopup(
                        R.string.voice_conference_popup_message,
                        null,
                        checkBoxInfo = InputDialog.CheckBoxInfo(getString(R.string.voice_conference_popup_checkbox))
                    ).doOnSuccess {
                        // A ticked checkbox sets the camera flag to false, whichever button was
                        // pressed.
                        if (it.checked) DeviceInfo2.setCameraAllowed(false)
                        // The callback runs only when the popup result equals the positive button.
                        if (it == InputDialog.DialogButton.POSITIVE) callback()
                    }.subscribeBy(onError = NuguLogger::logException)
                        .addTo(pauseSubscriptions)
                }
            }
        })

        // This popup only informs the user; its result is ignored and only errors are logged.
        roomViewModel.startEvent.observe(viewLifecycleOwner, {
            context?.run {
                showCommonPopup(
                    R.string.voice_conference_start_popup_message,
                    null
                ).subscribeBy(onError = NuguLogger::logException)
                    .addTo(pauseSubscriptions)
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Registered before inflating, because viewLifecycleOwner is already available while
        // onCreateView runs.
        observeViewModel()

        return FragmentVoiceConferenceBinding.inflate(inflater, container, false).also {
            binding = it
        }.apply {
            setModel(roomViewModel)
            // Lets LiveData used in the layout's binding expressions update with the view's
            // lifecycle.
            lifecycleOwner = this@VoiceConferenceListFragment.viewLifecycleOwner

            // The header and footer views act as edge lines that show whether more content lies
            // above or below.
            setupRecyclerView(contactList, headerView, footerView)
            bindButtons(leftButton, rightButton)

        }.root
    }

    private fun bindButtons(newGroupCallButton: Button, joinButton: Button) {

        newGroupCallButton.setOnClickListener {
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.CONFERENCE_MAKE)
            context?.let {
                startActivity(it.voiceConferenceContactPickerIntent(VoiceConferenceContactPickerActivity.Mode.NEW_GROUP_CALL))
            }
        }

        joinButton.setOnClickListener {
            AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.CONFERENCE_JOIN)
            context?.let {
                startActivity(it.voiceConferenceJoinIntent())
            }
        }
    }

    private fun setupRecyclerView(
        recyclerView: BaseIndexFastScrollRecyclerView,
        topLine: View,
        bottomLine: View
    ) {

        // The adapter gets the same view model, so its cells can send events that the observers
        // above handle.
        recyclerView.adapter = VoiceConferenceAdapter(viewLifecycleOwner, roomViewModel)

        val layoutManager = GridLayoutManager(context, 2)
        // Group cells share a row, every other row spans both columns
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: with a new-group cell, two group cells and then another row, the group
            // cells take span 1 each and pair up in rows. The other row takes span 2 and fills its
            // own row. With no adapter the type is null and falls to 2.
            override fun getSpanSize(position: Int): Int {
                val type = recyclerView.adapter?.getItemViewType(position)
                return when (type) {
                    VoiceConferenceAdapter.RowType.VOICE_CONFERENCE_GROUP.resId,
                    VoiceConferenceAdapter.RowType.VOICE_CONFERENCE_NEW_GROUP.resId -> 1
                    else -> 2
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true only when content lies above, so the top line
                // hides at the very top. These lines change only on scroll events.
                topLine.isVisible = recyclerView.canScrollVertically(-1)
                bottomLine.isVisible = recyclerView.canScrollVertically(1)
            }
        })
    }

    override fun onDestroyView() {
        // Cleared before super so no reference to the destroyed view outlives it.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the confirm observer reloads the groups
        // each time the screen becomes active.
        homeViewModel.emitConfirm()
    }
}
