/*
 * Shows the participants of a voice conference room as a three-column grid, with a title count and
 * an add button. The view model drives the screen: participant counts become the colored title,
 * participant items go to ParticipantAdapter, invite requests open the contact picker, and errors
 * go to the common handler. The room is loaded from the room id argument once every observer is
 * registered. The binding exists only between onCreateView and onDestroyView, so every later use
 * goes through a null-safe call.
 */
package com.skt.nugumobilecall.ui.call

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui.BaseFragment
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.binding.FragmentCallParticipantListBinding
import com.skt.nugumobilecall.ui.voiceconference.picker.voiceConferenceInviteContactIntent
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.HttpException

class CallParticipantFragment : BaseFragment() {

    companion object {

        const val ARG_ROOM_ID = "arg_room_id"

        /**
         * A null roomId is stored as is, and onViewCreated then skips loadRoom.
         */
        fun newInstance(roomId: String?): CallParticipantFragment {
            return CallParticipantFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ROOM_ID, roomId)
                }
            }
        }

    }

    interface ActionListener {
        fun onAddClicked()
    }

    private val viewModel: VoiceConferenceCallViewModel by viewModel()

    private var binding: FragmentCallParticipantListBinding? = null
    private var listener: ActionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentCallParticipantListBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val roomId = arguments?.getString(ARG_ROOM_ID)
        // The adapter shares this fragment's view model and uses the fragment as its lifecycle
        // owner.
        val adapter = ParticipantAdapter(this, viewModel)
        binding?.apply {
            setViewModel(this@CallParticipantFragment.viewModel)
            lifecycleOwner = this@CallParticipantFragment
            list.layoutManager = GridLayoutManager(requireContext(), 3)
            list.adapter = adapter
            // The click is logged even when no listener is attached, in which case nothing else
            // happens.
            icon.setOnClickListener {
                // tracking
                AnalyticsTracker.logEvent(
                    eventName = "nugucall_service",
                    parameters = ClickEventLabels.addParticipantClickTag
                )
                this@CallParticipantFragment.listener?.onAddClicked()
            }
        }

        observe(viewModel.participantCounts) {
            it ?: return@observe
            // For counts (2, 5) the text is "(2/5)": startIndex is 2 and lastIndex is 4, so the
            // exclusive span colors "/5" and leaves the closing parenthesis plain.
            val text = "(${it.first}/${it.second})".let { c ->
                val startIndex = c.indexOf("/")
                val endIndex = c.lastIndex
                SpannableStringBuilder(c).apply {
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.v2_AC010F)),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            binding?.titleText?.text = text
        }
        observe(viewModel.participantItems) {
            // A null list is submitted as empty, which clears the grid.
            adapter.submitParticipants(it.orEmpty())
        }

        observe(viewModel.inviteRequests) {
            val (from, members, sttLang) = it
            val (roomName, roomMdn) = from
            startActivity(
                requireContext().voiceConferenceInviteContactIntent(
                    roomName,
                    roomMdn,
                    members,
                    sttLang.map { item ->
                        item.first + item.second
                    }
                )
            )
        }

        observe(viewModel.getErrors()) {
            // HTTP 400 errors are ignored here, and every other error goes to processCommonError.
            if (it is HttpException && it.code() == 400) {
                // 400 responses are left unhandled
            } else {
                processCommonError(it)
            }
        }

        // Without a room id nothing is loaded, and the observers only react to whatever the view
        // model already holds or emits later.
        roomId?.let {
            viewModel.loadRoom(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns late title updates into no-ops.
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement ActionListener leaves listener null instead of
            // failing the attach.
            listener = context as ActionListener
        } catch (ignored: ClassCastException) {
        }

    }

}
