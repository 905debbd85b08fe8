/*
 * Converts voice-conference domain data into the parcelable UI models: group content becomes a
 * VoiceConferenceGroup, and a contact becomes one GroupMember, with its user and device ids picked
 * by contact type.
 */
package com.skt.nugumobilecall.ui.home.conference.mapper

import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.home.conference.model.VoiceConferenceGroup
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceGroupContent

class VoiceConferenceMapper() {
    fun toGroup(from: VoiceConferenceGroupContent): VoiceConferenceGroup {
        return with(from) {
            VoiceConferenceGroup(
                id = groupId,
                name = groupName,
                memberCount = count
            )
        }
    }

    /**
     * A missing user id, nickname or availability falls back to "" or false, and the mdn comes
     * from the first entry only, so an empty mdns list gives null.
     */
    fun toMember(entity: ContactEntity): VoiceConferenceGroup.GroupMember {
        return with(entity) {
            VoiceConferenceGroup.GroupMember(
                contactId = id,
                userId = resolveUserId(entity) ?: "",
                name = nickname ?: "",
                deviceId = resolveDeviceId(entity),
                mdn = mdns.firstOrNull()?.mdn,
                isGroupCallAvailable = groupCallAvailable ?: false
            )
        }
    }

    private fun resolveUserId(entity: ContactEntity): String? {
        // For USER contacts the id comes from the first mdn entry, while other types use the
        // contact's own userId.
        return if (entity.type == ContactEntity.ContactType.USER) {
            entity.mdns.firstOrNull()?.userId
        } else {
            entity.userId
        }
    }

    private fun resolveDeviceId(entity: ContactEntity): String? {
        // Only COM_PUB contacts keep a device id, and every other type yields null.
        return if (entity.type == ContactEntity.ContactType.COM_PUB) {
            entity.deviceId
        } else {
            null
        }
    }
}
