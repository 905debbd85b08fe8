/*
 * Ringing screen that shows who the call is with and lets the user end it. onViewCreated reads the
 * Peer from the arguments and picks one of three bind methods, using isDevice and isConfRoom from
 * BaseCallFragment. Each bind method fills in the name, shows one of the two image containers and
 * sets the subtitle. The reject button is the only control wired here.
 */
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
import com.skt.nugumobilecall.extension.setDeviceProfileImageInside
import com.skt.nugumobilecall.extension.setProfileImageData
import com.skt.nugumobilecall.ui.call.model.Peer
import org.jetbrains.anko.dip
import org.jetbrains.anko.textResource

/**
 * Needs its peer passed through Factory.newInstance; created any other way, it shows no profile.
 */
class CallRingingFragment: BaseCallFragment() {
    companion object Factory {
        /**
         * The peer is stored under the "peer" key that onViewCreated reads back.
         */
        fun newInstance(peer: Peer?): CallRingingFragment {
            val fragment = CallRingingFragment()

            val args = Bundle()
            // Keeping the peer in the arguments lets it survive the fragment being recreated by
            // the system.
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
        // Every lookup goes through requireView, which throws before the view exists or after it
        // is destroyed; onViewCreated is the only caller.
        requireView().findViewById<TextView>(R.id.nicknameTextView).text = peer.name
        requireView().findViewById<ImageView>(R.id.profileImageView).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout).visibility = View.GONE
        // The conference picture is a fixed drawable; any profileImageUrl on the peer is ignored.
        requireView().findViewById<ImageView>(R.id.profileImageView).setImageData(
            data = R.drawable.defaultProfile,
            centerCrop = true
        )
        // Conference calls show a fixed label where other calls show the number.
        requireView().findViewById<TextView>(R.id.phoneNumberTextView).textResource = R.string.conferenceCallLabel
    }

    /**
     * Device peers get no subtitle from this method, so phoneNumberTextView keeps whatever text
     * the layout holds.
     */
    private fun bindDeviceView(peer: Peer) {
        requireView().findViewById<TextView>(R.id.nicknameTextView).text = peer.name
        requireView().findViewById<ImageView>(R.id.profileImageView).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout).visibility = View.VISIBLE
        // At density 2.0, the 20dp padding is 40px and the 134dp image is 268px. activated is true
        // and enabled keeps its default of true, so the background shows at full opacity. A peer
        // without an image URL gets the default device image and 1dp padding.
        requireView().findViewById<ImageView>(R.id.profileDeviceImageView)
            .setDeviceProfileImageInside(requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout),
                peer,
                activated = true,
                padding = requireActivity().dip(20),
                imageSize = requireActivity().dip(134)
            )
    }

    private fun bindPersonView(peer: Peer) {
        requireView().findViewById<TextView>(R.id.nicknameTextView).text = peer.name
        requireView().findViewById<ImageView>(R.id.profileImageView).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.profileDeviceImageLayout).visibility = View.GONE
        // A null or blank URL, or a failed load, leaves the default profile picture.
        requireView().findViewById<ImageView>(R.id.profileImageView).setProfileImageData(
            url = peer.profileImageUrl,
            activated = true
        )
        // originalMdn is shown as stored; this method does not format it.
        requireView().findViewById<TextView>(R.id.phoneNumberTextView).text = peer.originalMdn
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Shares the callFragment layout with AcceptingCallFragment.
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
                // Any peer that is neither a device nor a conference room is treated as a person
                // with a phone number.
                bindPersonView(it)
            }
        }

        // Rejecting ends the call, which also closes the screen once the state reaches NONE or
        // after the timeout.
        requireView().findViewById<Button>(R.id.rejectButton).bindTo(::endCall)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
