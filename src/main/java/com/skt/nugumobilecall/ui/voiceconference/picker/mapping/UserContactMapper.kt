/*
 * Builds a picker UserContact from a ContactEntity, reading every number-related field only from
 * the contact's first mdn and using empty strings or false when that entry or its value is absent.
 * Three private helpers work out the warning flag, whether the display number is a valid cell
 * number, and whether the number matches this device's own.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker.mapping

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.isValidCellPhoneNumber
import com.skt.nugumobilebase.ui2.toNormalizedCellPhoneNumber
import com.skt.nugumobilecall.contact.domain.model.ContactEntity
import com.skt.nugumobilecall.ui.voiceconference.picker.model.UserContact

class UserContactMapper {
    // Warn when an unblocked contact still has to change its nickname, or its first number is not valid.
    private fun ContactEntity.isNotUsable(): Boolean {
        // A blocked contact skips the nickname check but still gets a warning when its first
        // number is invalid, and a contact with no numbers at all always gets one.
        return (!block && nicknameChangeRequired) || mdns.firstOrNull()?.valid != true
    }
    private fun ContactEntity.hasDisplayMdn(): Boolean {
        return mdns.firstOrNull()?.displayMdn?.isValidCellPhoneNumber() == true
    }

    private fun isCurrentUserMdn(mdn: String): Boolean {
        // Both sides go through the same normalization, so formatting differences alone do not
        // stop a match.
        return DeviceInfo2.getRegion()?.toNormalizedCellPhoneNumber() == mdn.toNormalizedCellPhoneNumber()
    }

    fun toUserContact(contact: ContactEntity): UserContact {
        // The same mdn is both stored and used for the own-number check.
        val mdn = contact.mdns.firstOrNull()?.mdn ?: ""
        return UserContact(
            contactId = contact.id,
            userId = contact.mdns.firstOrNull()?.userId ?: "",
            name = contact.nickname ?: "",
            isRecentlyActivated = contact.mdns.firstOrNull()?.recentActivated == true,
            profileImage = contact.mdns.firstOrNull()?.profile ?: "",
            isNuguCallUser = contact.mdns.firstOrNull()?.activation == true,
            isConfCallAuth = contact.groupCallAvailable == true,
            showWarning = contact.isNotUsable(),
            isBlocked = contact.block,
            isMobileMdn = contact.hasDisplayMdn(),
            isMyMdn = isCurrentUserMdn(mdn),
            mdn = mdn
        )
    }
}
