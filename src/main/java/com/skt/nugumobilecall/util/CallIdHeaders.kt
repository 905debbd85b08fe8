package com.skt.nugumobilecall.util

import com.skt.nugumobilecall.call.CallState

/**
 * 'Call-Id' 값을 헤더로 설정하기 위해 사용하는 헤더 유틸
 */
object CallIdHeaders {

    /**
     * 'Call-Id' 값이 있을 때만 헤더에 추가한다.
     * {Call-Id : CallState.callId}
     */
    fun getCallIdHeaders(): Map<String, String>
        = mutableMapOf<String, String>().apply { CallState.callId?.let { put("Call-Id", it) } }
}
