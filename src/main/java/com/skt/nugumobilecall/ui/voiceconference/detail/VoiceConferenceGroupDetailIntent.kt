/*
 * Builds an Intent that opens VoiceConferenceGroupDetailActivity, passing the group id and name as
 * string extras under fixed keys.
 */
package com.skt.nugumobilecall.ui.voiceconference.detail

import android.content.Context
import android.content.Intent

fun Context.voiceConferenceGroupDetailIntent(groupId: String, groupName: String): Intent {
    return Intent(this, VoiceConferenceGroupDetailActivity::class.java)
        .putExtra("extra_group_id", groupId)
        .putExtra("extra_group_name", groupName)
}
