/*
 * Builds the intents that open VoiceConferenceGroupNameSettingActivity, either to rename an
 * existing group or to name a new group with its chosen members. Both put the mode and name under
 * fixed keys; only edit adds the group id and only create adds the members.
 */
package com.skt.nugumobilecall.ui.voiceconference.setting

import android.content.Context
import android.content.Intent
import com.skt.nugumobilecall.ui.voiceconference.picker.model.SelectedContact

fun Context.voiceConferenceGroupNameEditIntent(groupId: String, groupName: String): Intent {
    return Intent(this, VoiceConferenceGroupNameSettingActivity::class.java)
        .putExtra("extra_mode", GroupNameSettingViewModel.Mode.EDIT)
        .putExtra("extra_group_id", groupId)
        .putExtra("extra_group_name", groupName)
}

fun Context.voiceConferenceGroupNameSettingIntent(groupName: String?, members: List<SelectedContact>?): Intent {
    return Intent(this, VoiceConferenceGroupNameSettingActivity::class.java)
        .putExtra("extra_mode", GroupNameSettingViewModel.Mode.CREATE)
        .putExtra("extra_group_name", groupName)
        .putParcelableArrayListExtra("extra_members", members?.let { ArrayList(it) })
}
