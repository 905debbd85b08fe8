/*
 * Participant details as nullable strings: account name, display name, number and organization.
 */
package app.call.model

/**
 * ParticipantInfo
 */
class ParticipantInfo {
    var accountName: String? = null
    var displayName: String? = null
    var userNumber: String? = null
    val organization: String? = null

}
