/*
 * Holds one company device entry for the picker, with value-based equality over its six
 * constructor properties. The mutable enabled flag is left out of equals, hashCode and toString,
 * so changing it never changes equality or the hash.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker.model

class CompanyContact(
    val contactId: String,
    val userId: String,
    val deviceId: String,
    val deviceGroupName: String,
    val deviceName: String,
    val image: String?
) {
    /**
     * Every instance starts enabled, and any caller may reassign it.
     */
    var enabled: Boolean = true
        set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompanyContact) return false

        // Properties are compared in declaration order, and the first difference returns false; a
        // new property must be added both here and in hashCode so that equal objects still hash
        // alike.
        if (contactId != other.contactId) return false
        if (userId != other.userId) return false
        if (deviceId != other.deviceId) return false
        if (deviceGroupName != other.deviceGroupName) return false
        if (deviceName != other.deviceName) return false
        if (image != other.image) return false

        return true
    }

    override fun hashCode(): Int {
        var result = contactId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + deviceGroupName.hashCode()
        result = 31 * result + deviceName.hashCode()
        // A null image adds 0, which matches equals treating two null images as equal.
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CompanyContact(contactId=$contactId, userId=$userId, " +
                "deviceId=$deviceId, deviceGroupName=$deviceGroupName, " +
                "deviceName=$deviceName, image=$image)"
    }
}
