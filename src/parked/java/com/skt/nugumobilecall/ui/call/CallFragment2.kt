package com.skt.nugumobilecall.ui.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.extension.setPeerProfileImage
import com.skt.nugumobilecall.extension.setProfileImageData
import com.skt.nugumobilecall.ui.call.model.Peer
import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource

class CallFragment2: BaseCallFragment() {
    companion object Factory {
        /**
         * The peer is stored under the "peer" key that onViewCreated reads back.
         */
        fun newInstance(peer: Peer): CallFragment2 {
            val fragment = CallFragment2()

            val args = Bundle()
            args.putParcelable("peer", peer)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Each bind method sets both profileImageView and profileDeviceImageLayout visibility, so only
     * one of them is ever shown.
     */
    private fun bindConferenceView(peer: Peer) {
        requireView().findViewById<TextView>(R.id.nicknameTextView).text = peer.name
        requireView().findViewById<ImageView>(R.id.profileImageView).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.profileImageView).setImageData(
            res = R.drawable.defaultProfile,
            isCircle = true
        )
        // Conference calls show a fixed label where other calls show the number.
        requireView().findViewById<TextView>(R.id.phoneNumberTextView).textResource = R.string.conferenceCallLabel
    }

    private fun bindDeviceView(peer: Peer) {
        requireView().findViewById<TextView>(R.id.nicknameTextView).text = peer.name
        requireView().findViewById<ImageView>(R.id.profileImageView).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.profileDeviceImageView)
            .setPeerProfileImage(requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout),
                peer,
                isBorder = true,
                badgeSizeDip = requireActivity().dip(20),
                deviceIconSizeDip = requireActivity().dip(134)
            )
    }

    private fun bindPersonView(peer: Peer) {
        requireView().findViewById<TextView>(R.id.nicknameTextView).text = peer.name
        requireView().findViewById<ImageView>(R.id.profileImageView).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.profileImageView).setProfileImageData(
            urlStr = peer.profileImageUrl,
            isImageCircle = true
        )
        requireView().findViewById<TextView>(R.id.phoneNumberTextView).text = peer.originalMdn
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.callFragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (arguments?.get("peer") as? Peer)?.let {
            // The device check runs first, so a peer with both did and participantContactIds is
            // shown as a device.
            if (isDevice(it)) {
                bindDeviceView(it)
            } else if (isConfRoom(it)) {
                bindConferenceView(it)
            } else {
                bindPersonView(it)
            }
        }

        // Rejecting ends the call, which also closes the screen once the state reaches NONE or
        // after the timeout.
        requireView().findViewById<Button>(R.id.rejectButton).bindSingleClick(::endCall)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
