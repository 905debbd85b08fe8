/*
 * Holds one recent-call row: the profile images, name, display time, missed flag, call category,
 * whether the user uses NUGU call, and a mutable device connection flag that may be unknown. Each
 * direction carries the drawable id of its icon.
 */
package com.skt.nugumobilecall.ui.home.recentcalls.model

import com.skt.nugumobilecall.DrawableIds

data class RecentCall(
    val id: Long,
    val type: CallDirection,
    val calleeProfileImage: Any?,
    val callerProfileImage: Any?,
    val name: String,
    val time: String,
    val isMissed: Boolean,
    val callCategory: CallCategory,
    val isNuguCallUser: Boolean,
    var isDeviceConnected: Boolean?
) {
    enum class CallDirection(val value: Int) {
        RECEIVE(DrawableIds.ic_call_receive),
        SEND(DrawableIds.ic_call_send),
        BOTH(DrawableIds.ic_call_both)
    }

    enum class CallCategory {
        D2D_SPEAKER_TO_SPEAKER,
        D2D_APP_TO_SPEAKER,
        D2D_SPEAKER_TO_APP,
        T114,
        OUT_CALL,
        N2N,
        GROUP
    }
}
