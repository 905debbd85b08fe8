/*
 * Incoming-call screen that shows the caller as the ringing screen does and adds mute, reject and
 * accept buttons. The peer from the arguments decides which bind method fills in the name, the
 * picture and the subtitle. The ringingMicOn stream drives the selected state of the mute button,
 * and a mute click sends that state back through setMuted. Accepting subscribes to the view
 * model's micEnabled. Every button click first logs an analytics event whose label depends on
 * whether the peer is a conference room. All subscriptions are held in destroySubscriptions.
 */
package com.skt.nugumobilecall.ui.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.call.NuguCallDataManager
import com.skt.nugumobilecall.extension.setDeviceProfileImageInside
import com.skt.nugumobilecall.extension.setProfileImageData
import com.skt.nugumobilecall.ui.call.model.Peer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.synthetic.main.f_call_fragment_3.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource

class IncomingCallFragment : BaseCallFragment() {

    companion object {
        fun newInstance(peer: Peer?): IncomingCallFragment {
            return IncomingCallFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable("peer", peer)
                }
            }
        }
    }

    /**
     * The flag is emitted to NuguCallDataManager.micOnSubject unchanged, with no inversion here.
     */
    private fun setMuted(isMuted: Boolean) {
        NuguCallDataManager.micOnSubject.emit(isMuted)
    }

    /**
     * Sends whatever selected state the mute button holds when called; this method does not toggle
     * the button.
     */
    private fun syncMuteState() {
        setMuted(muteButton.isSelected)
    }

    private fun observeCallStatus() {
        // Errors are only logged; the subscription is disposed with destroySubscriptions.
        viewModel.micEnabled
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroySubscriptions)
    }

    /**
     * Used for conference rooms: a fixed group drawable replaces any profile URL on the peer.
     */
    private fun bindPlaceholderPeer(peer: Peer) {
        nicknameTextView.text = peer.name

        // Each bind method hides the other image container, so only one of profileImageView and
        // profileDeviceImageLayout is ever visible.
        profileDeviceImageLayout.visibility = View.GONE

        profileImageView.apply {
            visibility = View.VISIBLE
            setImageData(
                R.drawable.dr_voicetalk_default_group_profile_02_h_40,
                centerCrop = true
            )
        }

        // A conference room shows a fixed subtitle where the other peers show a phone number.
        phoneNumberTextView.textResource = R.string.CallApp_M2Q17_M2Q19_SubTitle
    }

    /**
     * Device peers get no subtitle from this method; phoneNumberTextView keeps its layout text.
     */
    private fun bindDevicePeer(peer: Peer) {
        nicknameTextView.text = peer.name

        // Hiding the person picture leaves only the device container visible.
        profileImageView.visibility = View.GONE

        profileDeviceImageLayout.visibility = View.VISIBLE
        // The dp values are scaled by display density: at density 3.0, a 20dp margin is 60px and a
        // 134dp size is 402px.
        profileDeviceImageView.setDeviceProfileImageInside(
            targetLayout = profileDeviceImageLayout,
            peer = peer,
            activated = true,
            padding = requireActivity().dip(20),
            imageSize = requireActivity().dip(134)
        )

    }

    /**
     * Person peers take their picture from profileImageUrl, with the default picture for a null,
     * blank or failed URL, and use originalMdn as the subtitle.
     */
    private fun bindProfilePeer(peer: Peer) {
        nicknameTextView.text = peer.name

        profileDeviceImageLayout.visibility = View.GONE

        profileImageView.apply {
            visibility = View.VISIBLE
            setProfileImageData(
                url = peer.profileImageUrl,
                activated = true
            )
        }

        phoneNumberTextView.text = peer.originalMdn
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.f_call_fragment_3, container, false)
    }

    /**
     * The peer is captured by the three click handlers below, so they all see the value read here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast gives null when the argument is missing or not a Peer, and then no profile
        // fields are bound.
        val peer = arguments?.get("peer") as? Peer
        // 원격 프로필정보 적용
        if (peer != null) {
            // The device check runs first, so a peer flagged both as device and as conference room
            // gets the device layout.
            if (isDevice(peer)) {
                bindDevicePeer(peer)
            } else if (isConfRoom(peer)) {
                bindPlaceholderPeer(peer)
            } else {
                bindProfilePeer(peer)
            }
        }

        // The stream is inverted before it reaches the button, so a selected mute button means the
        // ringing mic is off.
        NuguCallDataManager.ringingMicOn
            .map { !it }
            .doOnNext(muteButton::setSelected)
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(destroySubscriptions)

        // 음소거 클릭
        muteButton.bindTo {
            // tracking
            val isConfCall = peer != null && isConfRoom(peer)
            // All three buttons share this event name. Only the label parameter tells mute, reject
            // and accept apart, and conference calls from one-to-one calls.
            AnalyticsTracker.logEvent(
                eventName = "nugucall_service",
                parameters = isConfCall.pick(
                    ClickEventLabels.conferenceMuteClickTag,
                    ClickEventLabels.callMuteClickTag
                )
            )
            // Passes the selected flag of the mute button at click time, as last set by the
            // ringingMicOn stream or by the button itself.
            syncMuteState()
        }

        // 거절 클릭
        rejectButton.bindTo {
            // isConfCall is recomputed on each click from the captured peer; a null peer counts as
            // a one-to-one call.
            val isConfCall = peer != null && isConfRoom(peer)
            // tracking
            AnalyticsTracker.logEvent(
                eventName = "nugucall_service",
                parameters = isConfCall.pick(
                    ClickEventLabels.conferenceRejectClickTag,
                    ClickEventLabels.callRejectClickTag
                )
            )
            resumeCall()
        }

        // 수락 클릭
        acceptButton.bindTo {
            val isConfCall = peer != null && isConfRoom(peer)
            // tracking
            AnalyticsTracker.logEvent(
                eventName = "nugucall_service",
                parameters = isConfCall.pick(
                    ClickEventLabels.conferenceAcceptClickTag,
                    ClickEventLabels.callAcceptClickTag
                )
            )
            // Each accept click subscribes to micEnabled again, and every such subscription is
            // kept in destroySubscriptions.
            observeCallStatus()
        }
    }
}
