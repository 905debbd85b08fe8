/*
 * Builds an Intent that opens VoiceConferenceRoomDetailActivity, passing the room id and name as
 * string extras under fixed keys.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import android.content.Context
import android.content.Intent

fun Context.voiceConferenceRoomDetailIntent(roomId: String, roomName: String): Intent {
    return Intent(this, VoiceConferenceRoomDetailActivity::class.java)
        .putExtra("extra_room_id", roomId)
        .putExtra("extra_room_name", roomName)
}
