/*
 * Holds one member's user name, device id, display name, role and account type, with the companion
 * naming five string keys for these values.
 */
package app.call.model

class MemberInfo {
    var userName: String? = null
    var deviceId: String? = null
    var displayName: String? = null
    /**
     * A new member is a PARTI of type USER until these are assigned.
     */
    var role: MemberRole = MemberRole.PARTI
    var participantType: AccountType = AccountType.USER

    /**
     * Keys are case-sensitive: displayname is all lowercase, unlike deviceId and groupType.
     */
    companion object {
        val usernameKey = "username"
        val displayNameKey = "displayname"
        val deviceIdKey = "deviceId"
        val typeKey = "type"
        val groupTypeKey = "groupType"
    }
}
