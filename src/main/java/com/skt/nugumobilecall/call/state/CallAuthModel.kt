/*
 * Holds a user URI, device ID and user ID, with value equality, hashing and a text form built from
 * all three fields.
 */
package com.skt.nugumobilecall.call.state

class CallAuthModel(
    val userUri: String,
    val deviceId: String,
    val userId: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other is CallAuthModel) {
            return userUri == other.userUri && deviceId == other.deviceId && userId == other.userId
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the field hashes as (userUri*31 + deviceId)*31 + userId, using the same fields
        // that equals compares.
        var result = userUri.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + userId.hashCode()
        return result
    }

    override fun toString(): String {
        return "NuguCallAuthModel(userUri=$userUri, deviceId=$deviceId, userId=$userId)"
    }
}
