/*
 * Holds one personal contact row for the conference picker, as produced by UserContactMapper, with
 * value-based equals and hashCode over all twelve constructor properties and a readable toString.
 * The mutable enabled flag is left out of all three, so two rows that differ only in enabled
 * compare equal and hash the same.
 */
package com.skt.nugumobilecall.ui.voiceconference.picker.model

class UserContact(
    val contactId: String,
    val userId: String,
    val name: String,
    val isRecentlyActivated: Boolean,
    val profileImage: String,
    val isNuguCallUser: Boolean,
    val isConfCallAuth: Boolean,
    val showWarning: Boolean,
    val isBlocked: Boolean,
    val isMobileMdn: Boolean,
    val isMyMdn: Boolean,
    val mdn: String
) {
    /**
     * Every instance starts enabled, and any caller may reassign it.
     */
    var enabled: Boolean = true
        set

    /**
     * Properties are compared in declaration order, and the first difference returns false; a new
     * property must be added both here and in hashCode to keep equal objects hashing alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserContact) return false

        if (contactId != other.contactId) return false
        if (userId != other.userId) return false
        if (name != other.name) return false
        if (isRecentlyActivated != other.isRecentlyActivated) return false
        if (profileImage != other.profileImage) return false
        if (isNuguCallUser != other.isNuguCallUser) return false
        if (isConfCallAuth != other.isConfCallAuth) return false
        if (showWarning != other.showWarning) return false
        if (isBlocked != other.isBlocked) return false
        if (isMobileMdn != other.isMobileMdn) return false
        if (isMyMdn != other.isMyMdn) return false
        if (mdn != other.mdn) return false

        return true
    }

    // Booleans contribute 1 or 0 to the hash.
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next property's hash; for
        // example, a result of 5 before the isRecentlyActivated step becomes 31 * 5 + 1 = 156 when
        // that flag is true.
        var result = contactId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isRecentlyActivated) 1 else 0)
        result = 31 * result + profileImage.hashCode()
        result = 31 * result + (if (isNuguCallUser) 1 else 0)
        result = 31 * result + (if (isConfCallAuth) 1 else 0)
        result = 31 * result + (if (showWarning) 1 else 0)
        result = 31 * result + (if (isBlocked) 1 else 0)
        result = 31 * result + (if (isMobileMdn) 1 else 0)
        result = 31 * result + (if (isMyMdn) 1 else 0)
        result = 31 * result + mdn.hashCode()
        return result
    }

    /**
     * Properties appear in the same order that equals checks them.
     */
    override fun toString(): String {
        return "UserContact(contactId=$contactId, userId=$userId, " +
                "name=$name, isRecentlyActivated=$isRecentlyActivated, " +
                "profileImage=$profileImage, isNuguCallUser=$isNuguCallUser, " +
                "isConfCallAuth=$isConfCallAuth, showWarning=$showWarning, " +
                "isBlocked=$isBlocked, isMobileMdn=$isMobileMdn, " +
                "isMyMdn=$isMyMdn, mdn=$mdn)"
    }
}
