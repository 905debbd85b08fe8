/*
 * Exception for a failed conference room creation, carrying a message and an integer code.
 */
package com.skt.nugumobilecall.voiceconference.domain.exception

import com.skt.nugumobilebase.common.NuguException

class ConferenceCreateRoomFailedException(errorMsg: String, code: Int) :
    NuguException(errorMsg, code)
