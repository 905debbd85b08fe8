/*
 * Builds explicit intents that open VoiceConferenceContactPickerActivity in one of its modes, with
 * the data for that mode passed as string-keyed extras. The generic builder accepts any mode and
 * an optional group. The add and invite builders fix the mode and attach the ids the picker should
 * treat as already present.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker

import android.content.Context
import android.content.Intent

import java.util.ArrayList

/**
 * A null groupId or groupName is still written, so the intent carries that key with a null value.
 */
fun Context.voiceConferenceContactPickerIntent(
    mode: VoiceConferenceContactPickerActivity.Mode,
    groupId: String? = null,
    groupName: String? = null
) = Intent(this, VoiceConferenceContactPickerActivity::class.java)
    .putExtra("extra_mode", mode)
    .putExtra("extra_group_id", groupId)
    .putExtra("extra_group_name", groupName)

/**
 * The lists are copied into ArrayList because putStringArrayListExtra accepts only that type. The
 * group keys match those of the generic builder.
 */
fun Context.voiceConferenceAddContactIntent(
    groupId: String,
    groupName: String,
    groupUserContactIds: List<String>,
    groupDeviceIds: List<String>,
) = Intent(this, VoiceConferenceContactPickerActivity::class.java)
    .putExtra(
        "extra_mode",
        VoiceConferenceContactPickerActivity.Mode.ADD_CONTACT
    )
    .putExtra("extra_group_id", groupId)
    .putExtra("extra_group_name", groupName)
    .putStringArrayListExtra(
        "extra_already_added_contact_ids",
        ArrayList(groupUserContactIds)
    )
    .putStringArrayListExtra(
        "extra_already_added_device_ids",
        ArrayList(groupDeviceIds)
    )

/**
 * Carries room id and password instead of group extras, but shares the device-id key with the add
 * builder.
 */
fun Context.voiceConferenceInviteContactIntent(
    roomId: String,
    roomPassword: String,
    alreadyAddedUserIds: List<String>,
    alreadyAddedDeviceIds: List<String>
) = Intent(this, VoiceConferenceContactPickerActivity::class.java)
    .putExtra(
        "extra_mode",
        VoiceConferenceContactPickerActivity.Mode.INVITE_CONTACT
    )
    .putExtra("extra_room_id", roomId)
    .putExtra("extra_room_password", roomPassword)
    .putStringArrayListExtra(
        "extra_already_added_user_ids",
        ArrayList(alreadyAddedUserIds)
    )
    .putStringArrayListExtra(
        "extra_already_added_device_ids",
        ArrayList(alreadyAddedDeviceIds)
    )
