/*
 * Supplies the current call state, the session id, and an authorization step that may throw
 * AuthFailedException.
 */
package com.skt.nugumobilecall.call

import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilecall.call.state.CallAuthModel
import com.skt.nugumobilecall.call.state.CallBizModel

interface OutCallHost {
    fun getCallState(): CallBizModel?
    @Throws(AuthFailedException::class)
    fun authorize(request: Boolean): CallAuthModel?
    fun getSessionId(): String?
}
