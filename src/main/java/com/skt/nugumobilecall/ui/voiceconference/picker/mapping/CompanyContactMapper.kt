/*
 * Converts a domain company-contact entity into the picker's CompanyContact model, copying each
 * field one to one except that the entity's pocImage becomes the model's image.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker.mapping

import com.skt.nugumobilecall.ui.voiceconference.picker.model.CompanyContact
import com.skt.nugumobilecall.voiceconference.domain.model.VoiceConferenceCompanyContactEntity

class CompanyContactMapper {
    fun toCompanyContact(device: VoiceConferenceCompanyContactEntity): CompanyContact {
        return CompanyContact(
            contactId = device.contactId,
            userId = device.userId,
            deviceId = device.deviceId,
            deviceGroupName = device.deviceGroupName,
            deviceName = device.deviceName,
            image = device.pocImage
        )
    }
}
