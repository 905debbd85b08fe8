/*
 * A callback that receives an incoming call push together with the CallStateSource it arrived
 * through.
 */
package com.skt.nugumobilecall.call.push.listener

import com.skt.nugumobilecall.CallStateSource
import com.skt.nugumobilecall.call.domain.model.IncomingCallPush

internal interface IncomingCallListener {
    fun onIncomingCall(callStateSource: CallStateSource, push: IncomingCallPush)
}
