/*
 * Builds the connecting screen from a Peer passed through the arguments under the "peer" key.
 * newInstance writes that key and onViewCreated reads it back, so the two must stay in step.
 */
package com.skt.nugumobilecall.ui.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.ui.call.model.Peer

/** The screen of an accepted call while it connects: who is calling, and ending it. */
class AcceptingCallFragment : BaseCallFragment() {
    companion object {
        fun newInstance(peer: Peer?) = AcceptingCallFragment().apply {
            // A null peer is stored as null, which leaves the name blank.
            arguments = Bundle().apply { putParcelable("peer", peer) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.callFragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one that is not a Peer, makes the safe cast null, so the name
        // text is set to null.
        view.findViewById<TextView>(R.id.nicknameTextView).text = (arguments?.get("peer") as? Peer)?.name
        // The number line shows a connecting notice instead of a phone number.
        view.findViewById<TextView>(R.id.phoneNumberTextView).setText(R.string.notification_connecting)
        view.findViewById<Button>(R.id.rejectButton).bindTo(::endCall)
    }
}
