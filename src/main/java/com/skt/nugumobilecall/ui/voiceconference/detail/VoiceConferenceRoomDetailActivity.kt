/*
 * Shows the participants of one conference room and closes itself when a join succeeds or the room
 * turns out to be inactive. onCreate binds the layout with the view model as its handler and
 * attaches an attendee adapter under a sticky layout manager. It then asks the view model to open
 * the room named in the intent extras. The attendee, join and error streams are observed
 * afterwards, each through a small function object.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.skt.nugumobilebase.ui.BaseActivity
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.CommonAppBarLayout
import com.skt.nugumobilebase.widget.recyclerview.adapter.decoration.DividerDecoration
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.binding.ActivityRoomDetailBinding
import com.skt.nugumobilecall.ui.voiceconference.detail.participant.RoomDetailParticipant
import com.skt.nugumobilecall.voiceconference.domain.exception.ConferenceRoomNotActiveException
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel

class VoiceConferenceRoomDetailActivity : BaseActivity() {

    private val viewModelLazy = viewModel<VoiceConferenceRoomDetailViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityRoomDetailBinding>(this, LayoutIds.activityRoomDetail).also {
            // Gives the layout's bindings the view model. This is also the first access to the
            // lazy view model.
            it.setHandler(viewModel)
            it.lifecycleOwner = this
        }
        val adapter = AttendeeListAdapter(this, viewModel)
        binding.listView.adapter = adapter
        // Dividers are drawn only for member rows.
        binding.listView.addItemDecoration(
            DividerDecoration(
                this, viewTypes = intArrayOf(AttendeeListAdapter.AttendeeRowType.MEMBER.typeId())
            )
        )
        // StickyLayoutManager receives the same adapter so it can read the adapter's header data.
        binding.listView.layoutManager = StickyLayoutManager(this, adapter)

        val roomId = intent.getStringExtra("extra_room_id")
        // Without a room id, nothing is loaded and the list stays empty. Only a debug log line
        // records the case.
        if (roomId != null) {
            // A missing room name is passed on as an empty string.
            val groupName = intent.getStringExtra("extra_room_name") ?: ""
            viewModel.openRoom(roomId, groupName)
        } else {
            NuguLogger.debug("no room id")
        }

        // Null attendee lists are ignored, so the adapter keeps its last rows.
        observe(viewModel.attendees) { it?.let(AttendeesObserver(adapter)) }
        // Every join-success event closes the screen.
        observe(viewModel.joinSuccess, FinishObserver())
        observe(viewModel.getErrors(), ErrorObserver())
    }

    override fun setupAppBar(appBar: CommonAppBarLayout) {
        super.setupAppBar(appBar)
        appBar.setNavigationBack { finish() }
    }

    private val viewModel: VoiceConferenceRoomDetailViewModel get() = viewModelLazy.value

    private class AttendeesObserver(private val adapter: AttendeeListAdapter) :
        (List<RoomDetailParticipant>) -> Unit {
        override fun invoke(attendees: List<RoomDetailParticipant>) {
            adapter.updateAttendees(attendees)
        }
    }

    private inner class ErrorObserver : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            // Any error other than an inactive room goes to the shared error handling.
            when (t) {
                is ConferenceRoomNotActiveException -> {
                    // The room is no longer active: tell the user, then close the screen
                    this@VoiceConferenceRoomDetailActivity.showCommonPopup(
                        StringIds.conferenceRoomNotActiveMessage,
                        null
                    ).doOnSuccess {
                        finish()
                    }
                        .subscribeBy(onError = ErrorReporter(NuguLogger))
                        .addTo(destroyDisposables)
                }
                else -> this@VoiceConferenceRoomDetailActivity.processCommonError(t)
            }
        }
    }

    /**
     * Errors raised by the popup itself are reported through the logger instead of propagating.
     */
    private class ErrorReporter(private val logger: NuguLogger) : (Throwable) -> Unit {
        override fun invoke(error: Throwable) = logger.reportError(error)
    }

    private inner class FinishObserver : (Unit) -> Unit {
        /**
         * The emitted Unit carries no data, and each emission finishes the activity.
         */
        override fun invoke(unit: Unit) = finish()
    }

}
