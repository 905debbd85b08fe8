/*
 * Runs the in-call screen and picks one of three layouts from the `Peer` argument: device profile,
 * conference room, or ordinary profile image. `onAttach` stores the host as a `CallListener`, and
 * `onCreate` restores saved call data. `onViewCreated` then reads the arguments when nothing was
 * saved, picks the layout, binds the buttons and starts a one-second duration ticker. In
 * conference calls, room broadcasts update `roomId` and the participant counts, which
 * `updateConfTitle` renders into the title. `onResume` refreshes the mic and audio-route buttons,
 * and `sendRecentCallsInvalidated` marks the call as ended and disables the controls.
 */
package com.skt.nugumobilecall.ui.call

import android.annotation.SuppressLint
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.call.model.FeedbackIntents
import app.call.model.MediaDirectionHolder
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.addSpan
import com.skt.nugumobilebase.ui2.localBroadcastReceiver
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.ColorIds
import com.skt.nugumobilecall.LayoutIds
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ViewIds
import com.skt.nugumobilecall.call.CallState
import com.skt.nugumobilecall.call.audio.AppRTCAudioManager
import com.skt.nugumobilecall.call.state.AudioRoute
import com.skt.nugumobilecall.extension.formatDuration
import com.skt.nugumobilecall.extension.setDeviceProfileImageInside
import com.skt.nugumobilecall.extension.setProfileImageData
import com.skt.nugumobilecall.ui.call.model.Peer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp
import org.jetbrains.anko.textColorResource

/**
 * Call Fragment
 * Shows the call status
 */
class CallFragment : BaseCallFragment() {

    /**
     * Implemented by the hosting context; the add-participant button calls it with the current
     * room id.
     */
    interface CallListener {
        fun onJoinRoom(roomId: String?)
    }

    /**
     * Set in `onAttach` only when the context implements `CallListener`, and cleared in
     * `onDetach`, so calls through it must stay null-safe.
     */
    private var listener : CallListener? = null
    private var peer: Peer? = null
    private var confName : String? = null
    /**
     * Starts empty, then is replaced by the argument, the saved state or the latest room
     * broadcast, whichever came last.
     */
    private var roomId : String? = ""
    /**
     * Zero or below means the count is unknown, and `updateConfTitle` shows "-" for it.
     */
    private var connectedCount : Int = 0
    private var totalCount : Int = 0

    /**
     * True only when the peer exists and its participant contact id list is non-null; this alone
     * decides whether room broadcasts are listened to.
     */
    private fun hasContactIds(peer:Peer?) : Boolean {
        return peer?.participantContactIds != null
    }

    private fun listenConfNotify() {
        NuguLogger.debug("confcall: listen conf notify")

        val filter = IntentFilter().apply {
            addAction(FeedbackIntents.getConfcallRoomNotifyAction())
        }

        // Each local broadcast carries a `MediaDirectionHolder` under the feedback extra key; a
        // missing or differently typed extra yields null and is skipped by the `let` below.
        ForegroundAwareApplication.instance.localBroadcastReceiver(filter)
                .doOnNext { intent ->
                    val confDirection = intent.getSerializableExtra(FeedbackIntents.getExtraKey()) as? MediaDirectionHolder

                    val conf = confDirection?.direction
                    NuguLogger.debug("confcall: confId: ${conf?.callId}")
                    NuguLogger.debug("confcall: event type: ${conf?.state}")
                    NuguLogger.debug("confcall: connected user count: ${conf?.mediaCode}")
                    NuguLogger.debug("confcall: total user count: ${conf?.statusCode}")

                    // The direction fields are reused here: `callId` becomes the room id,
                    // `mediaCode` the connected count and `statusCode` the total count, and the
                    // title is then redrawn.
                    conf?.let {
                        roomId = it.callId
                        connectedCount = it.mediaCode
                        totalCount = it.statusCode
                        updateConfTitle()
                    }
                }
                .subscribeBy(
                        onError = { NuguLogger.logException(it) },
                )
                .addTo(destroySubscriptions)
    }

    /**
     * Swaps the single-peer profile views for the conference layout and wires the conference
     * button row instead of the normal one.
     */
    private fun showParticipantLayout(peer:Peer) {
        view!!.findViewById<TextView>(ViewIds.nicknameTextView).apply {
            visibility = View.GONE
        }

        view!!.findViewById<FrameLayout>(ViewIds.profileDeviceImageLayout).apply {
            visibility = View.GONE
        }
        view!!.findViewById<ImageView>(ViewIds.profileImageView).visibility = View.GONE
        view!!.findViewById<FrameLayout>(ViewIds.profileImageParentLayout).apply {
            visibility = View.GONE
        }
        view!!.findViewById<ConstraintLayout>(ViewIds.confLayout).apply {
            visibility = View.VISIBLE
        }

        // `confName` must be set before `updateConfTitle`, since the title is built from it.
        confName = peer.name
        updateConfTitle()

        // enable button layout
        view!!.findViewById<ConstraintLayout>(ViewIds.confButtonLayout).visibility = View.VISIBLE
        // The visibility of `confButtonLayout` set here is what `onResume` later reads to tell
        // `bindAudioModeButton` whether this is a conference screen.
        view!!.findViewById<ConstraintLayout>(ViewIds.buttonLayout).apply {
            visibility = View.GONE
        }

        view!!.findViewById<Button>(ViewIds.confMicButton).apply {
            bindTo { toggleMic() }
        }

        view!!.findViewById<Button>(ViewIds.confAudioModeButton).apply {
            bindTo { showAudioDeviceMenu() }
        }

        view!!.findViewById<Button>(ViewIds.confAddParticipantButton).apply {
            this.isEnabled = true
            bindTo {
                AnalyticsTracker.logEvent("nugucall_service", ClickEventLabels.confAddParticipant)
                // The analytics event is logged on every click, but the listener only gets the
                // room id when background use is allowed; otherwise a short toast is shown.
                if (DeviceInfo2.isBackgroundAllowed()) {
                    listener?.onJoinRoom(roomId)
                } else {
                    Toast.makeText(requireActivity(), StringIds.addParticipantNotAllowed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    /**
     * Shows the peer as a device: the name, the device image frame instead of the plain profile
     * image, and the normal button row.
     */
    private fun showDeviceProfile(peer: Peer) {
        view!!.findViewById<TextView>(ViewIds.nicknameTextView).apply {
            text = peer.name
        }

        view!!.findViewById<ImageView>(ViewIds.profileImageView).visibility = View.GONE
        view!!.findViewById<FrameLayout>(ViewIds.profileDeviceImageLayout).visibility = View.VISIBLE

        // Both sizes go through `dip`, which converts 20 and 134 into pixels for the current
        // screen density.
        view!!.findViewById<ImageView>(ViewIds.profileDeviceImageView).setDeviceProfileImageInside(
            view!!.findViewById<FrameLayout>(ViewIds.profileDeviceImageLayout),
            peer,
            true,
            false,
            requireActivity().dip(20),
            requireActivity().dip(134)
        )

        // enable button layout
        view!!.findViewById<ConstraintLayout>(ViewIds.confButtonLayout).apply {
            visibility = View.GONE
        }

        view!!.findViewById<ConstraintLayout>(ViewIds.buttonLayout).apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Default layout for a peer that is neither a device nor a conference room: the name, the
     * profile image loaded from the peer's URL, and the normal button row.
     */
    private fun showProfileImage(peer: Peer) {
        view!!.findViewById<TextView>(ViewIds.nicknameTextView).apply {
            text = peer.name
        }

        view!!.findViewById<FrameLayout>(ViewIds.profileDeviceImageLayout).visibility = View.GONE
        view!!.findViewById<ImageView>(ViewIds.profileImageView).apply {
            visibility = View.VISIBLE

            setProfileImageData(
                peer.profileImageUrl,
                true
            )
        }

        // enable button layout
        view!!.findViewById<ConstraintLayout>(ViewIds.confButtonLayout).apply {
            visibility = View.GONE
        }
        view!!.findViewById<ConstraintLayout>(ViewIds.buttonLayout).apply {
            visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateConfTitle() {
        // Builds "name (connected/total)". For example, 2 connected and 0 total gives "name
        // (2/-)", where "(2" and ")" are highlighted and "/-" is dimmed, all at 13sp.
        var countString = "-"
        if (connectedCount > 0) {
            countString = connectedCount.toString()
        }

        var totalString = "-"
        if (totalCount > 0) {
            totalString = totalCount.toString()
        }

        // the view does not exist yet when called while restoring state in onCreate
        view?.findViewById<TextView>(ViewIds.confTitle)?.apply {
            // Each `addSpan` call targets a substring of the built text, so the pieces passed in
            // must match the text exactly.
            text = SpannableString(confName + " ("+ countString + "/" + totalString + ")").addSpan(context,
                "(" + countString, ColorIds.colorHighlight, requireActivity().sp(13))
                .addSpan(context,
                    "/" + totalString, ColorIds.colorDim, requireActivity().sp(13))
                .addSpan(context,
                    ")", ColorIds.colorHighlight, requireActivity().sp(13))
        }

    }

    /**
     * Mutes or unmutes, then re-reads the real mic state so both mic buttons agree with the audio
     * manager.
     */
    private fun toggleMic() {
        AppRTCAudioManager.toggleMute()
        updateMicState()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.callFragment, container, false)
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    /**
     * Route changes reach this screen through the `selectedAudioDevice` subscription in
     * `onResume`, not through this callback.
     */
    override fun onAudioDeviceChanged(audioDevice: AudioRoute) {
        // no-op
    }

    /**
     * Both the normal and the conference mic buttons are updated, whichever row is visible.
     */
    private fun updateMicState() {
        val isMicOn = AppRTCAudioManager.isMicOn()
        view!!.findViewById<Button>(ViewIds.micButton).isSelected = isMicOn
        view!!.findViewById<Button>(ViewIds.confMicButton).isSelected = isMicOn
    }

    override fun onResume() {
        super.onResume()

        updateMicState()

        // Each route the audio manager reports rebinds both audio-mode buttons; the subscription
        // is added to `pauseSubscriptions`.
        AppRTCAudioManager.selectedAudioDevice()
            .doOnNext {
                val audioDevice = it
                view!!.findViewById<Button>(ViewIds.audioModeButton).apply {
                    bindAudioModeButton(this, audioDevice, view!!.findViewById<ConstraintLayout>(ViewIds.confButtonLayout).visibility == View.VISIBLE)
                }
                view!!.findViewById<Button>(ViewIds.confAudioModeButton).apply {
                    bindAudioModeButton(this, audioDevice, view!!.findViewById<ConstraintLayout>(ViewIds.confButtonLayout).visibility == View.VISIBLE)
                }
            }
            .subscribeBy(
                onError = { NuguLogger.logException(it) },
            )
            .addTo(pauseSubscriptions)
    }

    /**
     * Uses the same keys as `newInstance` and `onCreate`, so saved state and arguments are read
     * the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("peer", peer)
        outState.putString("room_id", roomId)
        outState.putInt("connected_participant_count", connectedCount)
        outState.putInt("total_participant_count", totalCount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read only when there is no saved state, which onCreate has already restored.
        // A missing room id keeps the current value.
        arguments?.takeIf { savedInstanceState == null }?.let {
            // A missing count argument reads as 0, which the title renders as "-".
            roomId = it.getString("room_id") ?: roomId
            connectedCount = it.getInt("connected_participant_count")
            totalCount = it.getInt("total_participant_count")

            updateConfTitle()
        }

        // The peer is always taken from the arguments, even when saved state was restored in
        // `onCreate`.
        peer = arguments?.get("peer") as? Peer

        peer?.let {
            // `isDevice` is checked first, so a peer that is both a device and a conference room
            // gets the device layout.
            when {
                isDevice(it) -> showDeviceProfile(it)
                isConfRoom(it) -> showParticipantLayout(it)
                else -> showProfileImage(it)
            }
        }

        view!!.findViewById<Button>(ViewIds.micButton).apply {
            bindTo { toggleMic() }
        }

        view!!.findViewById<Button>(ViewIds.audioModeButton).apply {
            bindTo { showAudioDeviceMenu() }
        }

        view!!.findViewById<Button>(ViewIds.endButton).apply {
            bindTo { endCall() }
        }

        // Ticker
        view!!.findViewById<TextView>(
            when {
                // Conference rooms tick in their own duration view; all other peers use the shared
                // `durationTextView`.
                peer != null && isConfRoom(peer!!) -> ViewIds.confDurationTextView
                else -> ViewIds.durationTextView
            }
        ).apply {
            // Emits at once and then every second. Each tick becomes whole seconds since
            // `CallState.timestamp`: for example, 65,000 ms elapsed gives 65, which is formatted
            // for display and also spoken as the accessibility description.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map { (System.currentTimeMillis() - CallState.timestamp) / 1000 }
                .doOnNext { duration ->
                    text = duration.formatDuration()
                    contentDescription = DateUtils.formatDurationFromContext(context, duration.toInt())
                }
                .subscribeBy(
                    onError = { NuguLogger.logException(it) },
                )
                .addTo(destroySubscriptions)
        }

        // register the conf listener
        if (hasContactIds(peer)) {
            // Only peers with contact ids subscribe, so conference counts stay at their argument
            // or saved values otherwise.
            listenConfNotify()
        }
    }

    /**
     * Replaces the duration in `durationTextView` with the ended text in a dimmed colour.
     */
    override fun sendRecentCallsInvalidated() {
        view!!.findViewById<TextView>(ViewIds.durationTextView).apply {
            text = getString(StringIds.callEnded)
            textColorResource = ColorIds.colorDim
        }
        // Disables the mic, audio and end buttons of both rows, so nothing can act on the finished
        // call whichever layout is shown.
        arrayOf(
            view!!.findViewById<Button>(ViewIds.micButton),
            view!!.findViewById<Button>(ViewIds.audioModeButton),
            view!!.findViewById<Button>(ViewIds.endButton),
            view!!.findViewById<Button>(ViewIds.confMicButton),
            view!!.findViewById<Button>(ViewIds.confAudioModeButton))
                .forEach {
                    it.isEnabled = false
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            peer = it.getParcelable<Peer>("peer")
            // A missing room id becomes an empty string here, while the argument path in
            // `onViewCreated` keeps the old value instead.
            roomId = it.getString("room_id", "")
            connectedCount = it.getInt("connected_participant_count")
            totalCount = it.getInt("total_participant_count")

            updateConfTitle()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that does not implement `CallListener` is allowed; the listener then stays null
        // and add-participant requests go nowhere.
        try {
            listener = context as CallListener
        } catch (ex: ClassCastException) {
            // ignore
        }
    }

    companion object {
        /**
         * Packs the peer, the room id and both counts under the keys that `onViewCreated` reads
         * when there is no saved state.
         */
        fun newInstance(peer: Peer?, roomId:String?, connectedCount: Int, totalCount: Int) : CallFragment {
            return CallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("peer", peer)
                    putString("room_id", roomId)
                    putInt("connected_participant_count", connectedCount)
                    putInt("total_participant_count", totalCount)
                }
            }
        }
    }
}
